package app.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Publishes app events on the process-wide EventBus, where subscribers registered with
 * EventBus.getDefault() receive them.
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void publish(Object event) {
        EventBus.getDefault().post(event);
    }
}
