/*
 * Stand-in for AndroidEventBus's EventBus (org.simple.eventbus), written here because no
 * registry reachable from this project serves that library. It keeps only what the app calls.
 *
 * register(obj) finds every @Subscriber method with one parameter on obj's class and its
 * superclasses (private ones too; framework classes in java.*, javax.*, android.* and androidx.*
 * are not searched). post(event, tag) calls each one whose tag equals tag and whose parameter
 * type accepts the event, a primitive parameter taking its boxed type. post(event) uses
 * Subscriber.DEFAULT_TAG. Delivery runs on the main thread: at once when post is called there,
 * otherwise through a Handler on the main looper; an object unregistered before such a delivery
 * runs is skipped. An exception thrown by a subscriber is printed and rethrown to the caller.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private static final Map<Class<?>, Class<?>> BOXED = new HashMap<>();

    static {
        BOXED.put(boolean.class, Boolean.class);
        BOXED.put(byte.class, Byte.class);
        BOXED.put(char.class, Character.class);
        BOXED.put(short.class, Short.class);
        BOXED.put(int.class, Integer.class);
        BOXED.put(long.class, Long.class);
        BOXED.put(float.class, Float.class);
        BOXED.put(double.class, Double.class);
    }

    /** One subscriber method of one registered object. */
    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final Class<?> eventType;

        Subscription(Object target, Method method, String tag, Class<?> eventType) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.eventType = eventType;
        }
    }

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        List<Subscription> found = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1 || overridden(found, m)) {
                    continue;
                }
                m.setAccessible(true);
                Class<?> type = m.getParameterTypes()[0];
                Class<?> boxed = BOXED.get(type);
                found.add(new Subscription(subscriber, m, annotation.tag(), boxed != null ? boxed : type));
            }
        }
        subscriptions.addAll(found);
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> gone = new ArrayList<>();
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) {
                gone.add(s);
            }
        }
        subscriptions.removeAll(gone);
    }

    public void post(Object event) {
        post(event, Subscriber.DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        final List<Subscription> matching = new ArrayList<>();
        for (Subscription s : subscriptions) {
            if (s.tag.equals(tag) && s.eventType.isInstance(event)) {
                matching.add(s);
            }
        }
        if (matching.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(matching, event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(matching, event));
        }
    }

    private void deliver(List<Subscription> matching, Object event) {
        for (Subscription s : matching) {
            if (!subscriptions.contains(s)) {
                continue; // unregistered since the post
            }
            try {
                s.method.invoke(s.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                cause.printStackTrace();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) {
                return true;
            }
        }
        return false;
    }

    /** True when a subclass method already found overrides m, so it must not be called twice. */
    private static boolean overridden(List<Subscription> found, Method m) {
        if (Modifier.isPrivate(m.getModifiers())) {
            return false;
        }
        for (Subscription s : found) {
            if (!Modifier.isPrivate(s.method.getModifiers())
                    && s.method.getName().equals(m.getName())
                    && s.method.getParameterTypes()[0] == m.getParameterTypes()[0]) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("android.") || name.startsWith("androidx.");
    }
}
