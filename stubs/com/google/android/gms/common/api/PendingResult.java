// Stand-in for Google Play services (PendingResult): the in-memory game server has answered at once,
// so the result is delivered as soon as a callback is set.
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
