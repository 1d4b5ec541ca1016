// Stub: small working replacement for AndroidX LifecycleOwner (not served here); called members only.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
