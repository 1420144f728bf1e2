package callback;

/**
 * Held by app.mainthread.EventDispatcher, which uses no member of it.
 */
public class CallbackRegistry {
}
