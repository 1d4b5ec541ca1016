// Stub: small working replacement for AndroidX LifecycleEventObserver (not served here); used by lifecycleScope.
package androidx.lifecycle;

public interface LifecycleEventObserver extends LifecycleObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
