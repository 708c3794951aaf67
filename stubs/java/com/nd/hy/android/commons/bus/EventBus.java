// Stands in for the commons library.
package com.nd.hy.android.commons.bus;

import android.os.*;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;

public final class EventBus {
    private static final List<Object> RECEIVERS = new CopyOnWriteArrayList<>();

    public static void register(Object receiver) {
        RECEIVERS.add(receiver);
    }

    public static void unregister(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void postEvents(String[] names) {
        Arrays.stream(names).forEach(EventBus::postEvent);
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    public static void postEvent(String name, Object data) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(name, data));
    }

    @SneakyThrows
    private static void deliver(String name, Object data) {
        for (Object receiver : RECEIVERS) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                ReceiveEvents events = method.getAnnotation(ReceiveEvents.class);
                if (events != null && events.name().equals(name)) {
                    method.setAccessible(true);
                    method.invoke(receiver, Arrays.copyOf(new Object[]{data}, method.getParameterCount()));
                }
            }
        }
    }
}
