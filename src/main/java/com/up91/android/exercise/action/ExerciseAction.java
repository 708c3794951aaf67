package com.up91.android.exercise.action;

import com.google.gson.Gson;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.up91.android.exercise.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * An action that is one request to the exercise server: its fields are posted as JSON and the
 * answer is read as JSON.
 */
abstract class ExerciseAction<T> implements Action<T> {
    static final Gson GSON = new Gson();

    <A> A post(String path, Type answerType) throws IOException {
        URL url = new URL(AppContextHolder.getContext().getString(R.string.exercise_server) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        try (Writer body = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8)) {
            GSON.toJson(this, body);
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            try (InputStream error = connection.getErrorStream()) {
                throw new IOException(new Scanner(error, "UTF-8").useDelimiter("\\A").next());
            }
        }
        try (InputStreamReader answer = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(answer, answerType);
        }
    }
}
