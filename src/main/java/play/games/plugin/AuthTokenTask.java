/*
 * Calls the owner's getAuthToken on AsyncTask's worker thread, ignoring the execute arguments; the
 * returned String becomes the task's result.
 */
package play.games.plugin;

import android.os.AsyncTask;

/**
 * Fetches the auth token off the main thread; getAuthToken sends the event.
 */
final class AuthTokenTask extends AsyncTask<Object, Void, String> {
    final GamesPlugin owner;

    AuthTokenTask(GamesPlugin plugin) {
        this.owner = plugin;
    }

    @Override
    protected final String doInBackground(Object... params) {
        return this.owner.getAuthToken();
    }
}
