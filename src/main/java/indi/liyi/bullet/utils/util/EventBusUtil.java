/*
 * Static wrappers over the process-wide default EventBus instance.
 */
package indi.liyi.bullet.utils.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps the default EventBus.
 */
public class EventBusUtil {

    /**
     * The isRegistered check makes repeated register calls harmless; EventBus itself throws when
     * the same subscriber registers twice.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Unregistering a subscriber that is not registered does nothing.
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Sticky events stay stored for later subscribers until removeAllStickyEvents clears them.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
