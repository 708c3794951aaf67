// Stands in for the commons library.
package com.nd.hy.android.commons.cache;

import android.content.Context;

import java.io.*;

import lombok.SneakyThrows;

public class ObjectCache<T> {
    private final File folder;

    public ObjectCache(Context context, String name, Class<T> type) {
        folder = new File(context.getFilesDir(), name);
    }

    @SneakyThrows
    public void put(String key, T value) {
        folder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, key)))) {
            out.writeObject(value);
        }
    }

    public T get(String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(folder, key)))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public void remove(String key) {
        new File(folder, key).delete();
    }
}
