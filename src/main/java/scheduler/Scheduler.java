package scheduler;

/**
 * Held by app.mainthread.EventDispatcher, which uses no member of it.
 */
public class Scheduler {
}
