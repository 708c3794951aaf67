/*
 * Base for every server call in the package. Each action gathers a JSON body that starts with the
 * current user id and adds name/value pairs from its subclass. On execute, it posts that body to
 * the server address from resources plus a path, then parses the response into the action's type
 * with a shared Gson.
 */
package com.up91.android.exercise.action;

import com.google.gson.Gson;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.up91.android.exercise.R;

import java.io.*;
import java.lang.reflect.Type;
import java.net.*;
import java.util.*;

class ExerciseAction<T> implements Action<T> {
    static final Gson GSON = new Gson();
    private final String path;
    private final Type answerType;
    /**
     * Seeded with "uid" at construction; a pair that is also named "uid" replaces it.
     */
    private final Map<String, Object> body = new HashMap<>(Map.of("uid", AssistModule.INSTANCE.getUserState().getUserId()));

    /**
     * namesAndValues alternates name and value, so it must have even length with a String at every
     * even index; for example ("raceId", 5) adds raceId=5.
     */
    ExerciseAction(String path, Type answerType, Object... namesAndValues) {
        this.path = path;
        this.answerType = answerType;
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    @Override
    public T execute() throws IOException {
        return request();
    }

    <A> A request() throws IOException {
        // The path is appended directly to the configured server string, so that string must end
        // where the path begins.
        URLConnection connection = new URL(AppContextHolder.getContext().getString(R.string.exercise_server) + path).openConnection();
        // For an HTTP URL, enabling output turns the request into a POST.
        connection.setDoOutput(true);
        // Closing the writer sends the complete body before the response stream is opened.
        try (Writer out = new OutputStreamWriter(connection.getOutputStream())) {
            GSON.toJson(body, out);
        }
        return GSON.fromJson(new InputStreamReader(connection.getInputStream()), answerType);
    }
}
