// Stands in for the commons library's event bus: calls the registered objects' @ReceiveEvents methods on the main thread.
package com.nd.hy.android.commons.bus;

import android.os.*;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {
    private static final List<Object> RECEIVERS = new CopyOnWriteArrayList<>();

    public static void register(Object receiver) {
        RECEIVERS.add(receiver);
    }

    public static void unregister(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void postEvents(String[] names) {
        for (String name : names) {
            postEvent(name, null);
        }
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    public static void postEvent(String name, Object data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> postEvent(name, data));
            return;
        }
        for (Object receiver : RECEIVERS) {
            for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    ReceiveEvents events = method.getAnnotation(ReceiveEvents.class);
                    if (events != null && events.name().equals(name)) {
                        method.setAccessible(true);
                        try {
                            method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : new Object[]{data});
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }
}
