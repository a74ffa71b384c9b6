package event;

/**
 * The event a `app.listener.Callback2` is handed; no caller reads a member of it.
 */
public class ListenerEvent {
}
