/*
 * Every event leaves through host.dispatchEvent as a name and a string; the JSON and error helpers
 * only build that string.
 */
package play.games.plugin;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Holds the container's Activity and host, and hands events to the host.
 */
public abstract class PluginBase {
    protected final Activity activity;
    protected final PluginHost host;

    protected PluginBase(Activity activity, PluginHost host) {
        this.activity = activity;
        this.host = host;
    }

    final void dispatchEvent(String name, String data) {
        this.host.dispatchEvent(name, data);
    }

    final void dispatchJsonEvent(String name, JSONObject data) {
        this.dispatchEvent(name, data.toString());
    }

    /**
     * The error data holds just errorId and message; e.g. (LOAD_AUTH_TOKEN_FAILED, Not signed in,
     * 404) sends that name with errorId 404 and message Not signed in.
     */
    final void dispatchErrorEvent(String name, String message, int errorId) {
        JSONObject data = new JSONObject();
        JsonHelper.put(data, "errorId", errorId);
        JsonHelper.put(data, "message", message);
        this.dispatchJsonEvent(name, data);
    }
}
