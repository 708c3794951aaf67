// Stands in for the exercise server: one race and its paper from paper.json beside this file, on the loopback address.
package exerciseserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseServer {
    static class Paper { int paperId; String title; int completionSeconds; }
    static class Question { int id; int baseQuestionType; String content; List<String> options; String key; int score; int completionSeconds; String explanation; }
    static class Result { long uid; int score; int costSeconds; }
    static class Data { int raceId; Paper paper; List<Question> questions; Map<String, String> users; List<Result> results; }
    static class Answer { int questionId; String answer; int costSeconds; }
    /** Every field that a request may carry. */
    static class Request { long uid; int raceId, paperId, questionId, size; boolean explain; List<Integer> questionIds; List<Answer> answers; }

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;

    public ExerciseServer(int port) throws IOException {
        try (FileReader file = new FileReader("stubs/server/exerciseserver/paper.json")) {
            data = gson.fromJson(file, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Request request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Request.class);
            body = gson.toJson(answer(exchange.getRequestURI().getPath().substring(1), request));
        } catch (RuntimeException e) {
            status = 400;
            body = e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object answer(String path, Request request) {
        if (path.equals("rank")) {
            return rank(request);
        }
        if (path.equals("question")) {
            JsonObject question = gson.toJsonTree(question(request.questionId)).getAsJsonObject();
            if (!request.explain) {
                question.remove("key");
                question.remove("explanation");
            }
            return question;
        }
        if (request.raceId != data.raceId) {
            throw new IllegalArgumentException("No race " + request.raceId);
        }
        List<Integer> ids = new ArrayList<>();
        List<Map<String, Integer>> scores = new ArrayList<>();
        for (Question question : data.questions) {
            ids.add(question.id);
            Map<String, Integer> score = new HashMap<>();
            score.put("questionId", question.id);
            score.put("score", question.score);
            scores.add(score);
        }
        switch (path) {
            case "paperInfo":
                Map<String, Object> info = new HashMap<>();
                info.put("questionIds", ids);
                info.put("questionScoreList", scores);
                return info;
            case "check":
                return ids.equals(request.questionIds);
            case "commit":
                return commit(request);
            default:
                throw new IllegalArgumentException("No such request: " + path);
        }
    }

    /** Grades the answers and records the result; outside explain mode, the subjective questions are left to be self-graded. */
    private List<Integer> commit(Request request) {
        Result result = new Result();
        result.uid = request.uid;
        List<Integer> subjective = new ArrayList<>();
        for (Answer answer : request.answers) {
            Question question = question(answer.questionId);
            result.costSeconds += answer.costSeconds;
            if (answer.answer == null) {
                continue;
            }
            if (question.key == null) {
                int grade = Integer.parseInt(question.options.get(answer.answer.charAt(0) - 'A'));
                result.score += request.explain ? Math.min(grade, question.score) : 0;
            } else if (question.key.equals(answer.answer)) {
                result.score += question.score;
            }
        }
        for (Question question : data.questions) {
            if (question.key == null && !request.explain) {
                subjective.add(question.id);
            }
        }
        data.results.removeIf(earlier -> earlier.uid == request.uid);
        data.results.add(result);
        return subjective;
    }

    /** The results by score, then by cost time: the first rows, and the asking user's own when there is one. */
    private Map<String, Object> rank(Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> rank = new HashMap<>();
        rank.put("rows", rows);
        if (request.paperId != data.paper.paperId) {
            return rank;
        }
        data.results.sort((a, b) -> a.score != b.score ? b.score - a.score : a.costSeconds - b.costSeconds);
        for (int i = 0; i < data.results.size(); i++) {
            Result result = data.results.get(i);
            String nickName = data.users.get(String.valueOf(result.uid));
            if (i < request.size) {
                Map<String, Object> row = new HashMap<>();
                row.put("position", i + 1);
                row.put("nickName", nickName);
                row.put("score", result.score);
                row.put("costSeconds", result.costSeconds);
                rows.add(row);
            }
            if (result.uid == request.uid) {
                Map<String, Object> mine = new HashMap<>();
                mine.put("nickName", nickName);
                mine.put("userPosition", i + 1);
                mine.put("userScore", result.score);
                mine.put("userCostSeconds", result.costSeconds);
                rank.put("mine", mine);
            }
        }
        return rank;
    }

    private Question question(int id) {
        for (Question question : data.questions) {
            if (question.id == id) {
                return question;
            }
        }
        throw new IllegalArgumentException("No question " + id);
    }
}
