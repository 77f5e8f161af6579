package com.base.core.common;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus.
 */
public class EventBusUtil {

    /**
     * A subscriber that is already registered is not registered twice, since EventBus throws on
     * that.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The event is kept by EventBus and also delivered to sticky subscribers registered later.
     */
    public static void sendStickyEvent(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
