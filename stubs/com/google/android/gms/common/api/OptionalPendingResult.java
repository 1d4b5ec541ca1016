// Stub: plain stand-in for Play services OptionalPendingResult (not served here): a result that is ready or is handed to the callback.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> {
    private final R result;
    private final boolean done;

    public OptionalPendingResult(R result, boolean done) { this.result = result; this.done = done; }

    public boolean isDone() { return done; }

    public R get() { return result; }

    public void setResultCallback(ResultCallback<? super R> callback) { callback.onResult(result); }
}
