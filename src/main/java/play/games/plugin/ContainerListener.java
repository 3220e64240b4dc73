/*
 * The host calls these on the listener passed to PluginHost.setContainerListener; onActivityResult
 * passes only the request and result codes, never the returned Intent.
 */
package play.games.plugin;

import android.content.res.Configuration;

/**
 * The container's Activity lifecycle and results, as the container forwards them.
 */
public interface ContainerListener {
    void onStart();

    void onStop();

    void onRestart();

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode);

    void onConfigurationChanged(Configuration configuration);
}
