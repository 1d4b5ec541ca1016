// Stub: small working replacement for AndroidX LifecycleObserver (not served here); marker interface.
package androidx.lifecycle;

public interface LifecycleObserver {
}
