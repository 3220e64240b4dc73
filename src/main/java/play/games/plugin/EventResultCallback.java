/*
 * Base of the callbacks for Play Games calls: the constructor stores requestId in a JSON object,
 * subclasses add their arguments in their constructors and override putData, and onResult sends
 * exactly one event named by the prefix plus _SUCCEEDED or _FAILED.
 */
package play.games.plugin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import org.json.JSONObject;

/**
 * As LoadScoresCallback: status 0 sends event_SUCCEEDED with the data, others event_FAILED.
 */
class EventResultCallback<R extends Result>
implements ResultCallback<R> {
    final String event;
    final GamesPlugin owner;
    final JSONObject object = new JSONObject();

    EventResultCallback(GamesPlugin plugin, String event, int requestId) {
        this.owner = plugin;
        this.event = event;
        JsonHelper.put(this.object, "requestId", requestId);
    }

    /** Adds the result's data to the success event. A plain status carries none. */
    void putData(R result) {
    }

    @Override
    public final void onResult(R result) {
        int statusCode = result.getStatus().getStatusCode();
        // putData runs only on status 0, so loaded data never reaches a failure event; a failure
        // gets the status code and the object as the constructors built it.
        if (statusCode == 0) {
            this.putData(result);
            this.owner.dispatchJsonEvent(this.event + "_SUCCEEDED", this.object);
            return;
        }
        GamesPlugin.dispatchError(this.owner, this.event + "_FAILED", statusCode, this.object);
    }
}
