/*
 * The tests implement it, storing the listener to replay lifecycle calls and printing or queuing
 * each event.
 */
package play.games.plugin;

/**
 * The container that loads the plug-in: it forwards the Activity's lifecycle to its listener and
 * receives every event.
 */
public interface PluginHost {
    void setContainerListener(ContainerListener listener);

    /** Hands an event, its name and its JSON text, to the container. */
    void dispatchEvent(String name, String data);
}
