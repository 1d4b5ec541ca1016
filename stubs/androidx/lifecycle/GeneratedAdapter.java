// Stub: small working replacement for AndroidX GeneratedAdapter (not served here); called by LifecycleRegistry.
package androidx.lifecycle;

public interface GeneratedAdapter {
    void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger);
}
