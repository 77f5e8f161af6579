package com.base.core.messenger;

import com.base.core.command.BindingAction;
import com.base.core.command.BindingConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App-wide message hub. A recipient registers commands under a token; a sender sends that token,
 * with or without a message, and every command registered under it runs. unregister(recipient)
 * removes all of that recipient's commands.
 */
public class Messenger {

    private static volatile Messenger defaultInstance;

    /**
     * Commands run on the thread that sends. The list is copied before delivery, so a command may
     * register or unregister while it runs; a command unregistered meanwhile is not run.
     */
    private final List<Registration> registrations = new ArrayList<>();

    public static Messenger getDefault() {
        if (defaultInstance == null) {
            synchronized (Messenger.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Messenger();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Runs action when sendNoMsg(token) is called. A second registration of the same recipient and
     * token replaces the first, so a screen that registers on every view creation still runs once.
     */
    public void register(Object recipient, String token, BindingAction action) {
        add(new Registration(recipient, token, null, action, null));
    }

    /**
     * Runs consumer with the message of send(message, token) when the message is an instance of
     * tClass; messages of other types sent under the same token are not delivered to it.
     */
    public <T> void register(Object recipient, String token, Class<T> tClass, BindingConsumer<T> consumer) {
        add(new Registration(recipient, token, wrap(tClass), null, consumer));
    }

    /**
     * Delivers message to the consumers registered under token whose type accepts it.
     */
    public <T> void send(T message, String token) {
        for (Registration r : snapshot()) {
            if (r.consumer != null && equal(r.token, token) && r.type.isInstance(message) && isActive(r)) {
                deliver(r, message);
            }
        }
    }

    /**
     * Runs the actions registered under token.
     */
    public void sendNoMsg(String token) {
        for (Registration r : snapshot()) {
            if (r.action != null && equal(r.token, token) && isActive(r)) {
                r.action.call();
            }
        }
    }

    /**
     * Removes every command of recipient; later sends no longer reach it.
     */
    public void unregister(Object recipient) {
        synchronized (registrations) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                if (it.next().recipient == recipient) {
                    it.remove();
                }
            }
        }
    }

    private void add(Registration registration) {
        synchronized (registrations) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Registration r = it.next();
                if (r.recipient == registration.recipient && equal(r.token, registration.token)
                        && r.type == registration.type) {
                    it.remove();
                }
            }
            registrations.add(registration);
        }
    }

    private List<Registration> snapshot() {
        synchronized (registrations) {
            return new ArrayList<>(registrations);
        }
    }

    /**
     * A command removed by an earlier command of the same send is skipped.
     */
    private boolean isActive(Registration r) {
        synchronized (registrations) {
            return registrations.contains(r);
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Registration r, Object message) {
        ((BindingConsumer<Object>) r.consumer).call(message);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Kotlin's Int::class.java is the primitive int class, which no boxed message is an instance
     * of, so primitive types are matched through their wrappers.
     */
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    private static final class Registration {
        final Object recipient;
        final String token;
        /** Null for actions. */
        final Class<?> type;
        final BindingAction action;
        final BindingConsumer<?> consumer;

        Registration(Object recipient, String token, Class<?> type, BindingAction action, BindingConsumer<?> consumer) {
            this.recipient = recipient;
            this.token = token;
            this.type = type;
            this.action = action;
            this.consumer = consumer;
        }
    }
}
