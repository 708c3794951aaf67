// Stands in for the exercise server: one race and its paper from paper.json beside this file, on the loopback address.
package exerciseserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.util.*;

public class ExerciseServer {
    static class Question { int baseQuestionType, score, completionSeconds; String content, key, explanation; List<String> options; }
    static class Result { long uid; int score, costSeconds; }
    static class Data { int raceId, paperId; Map<Integer, Question> questions; Map<Long, String> users; List<Result> results; }
    static class Request { long uid; int raceId, paperId, questionId, size, costSeconds; boolean explain; String answer; List<Integer> questionIds; List<Request> answers; }

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;

    public ExerciseServer(int port) throws IOException {
        data = gson.fromJson(new FileReader("stubs/server/exerciseserver/paper.json"), Data.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            int status = 200;
            String body;
            try {
                body = gson.toJson(answer(exchange.getRequestURI().getPath(), gson.fromJson(new InputStreamReader(exchange.getRequestBody()), Request.class)));
            } catch (RuntimeException e) {
                status = 400;
                body = "" + e.getMessage();
            }
            exchange.sendResponseHeaders(status, 0);
            exchange.getResponseBody().write(body.getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private Object answer(String path, Request request) {
        List<Integer> ids = new ArrayList<>(data.questions.keySet());
        List<Object> rows = new ArrayList<>();
        if (path.equals("/question")) {
            Question question = gson.fromJson(gson.toJson(data.questions.get(request.questionId)), Question.class);
            if (!request.explain) {
                question.key = question.explanation = null;
            }
            return question;
        } else if (path.equals("/rank")) {
            // by score, then by cost time: the first rows, then the asking user's own result
            data.results.sort(Comparator.comparingInt((Result result) -> -result.score).thenComparingInt(result -> result.costSeconds));
            for (int i = 0; i < data.results.size() && request.paperId == data.paperId; i++) {
                Result result = data.results.get(i);
                String nickName = data.users.get(result.uid);
                if (i < request.size) {
                    rows.add(Map.of("position", i + 1, "nickName", nickName, "score", result.score, "costSeconds", result.costSeconds));
                }
                if (result.uid == request.uid) {
                    rows.add(Map.of("userPosition", i + 1, "nickName", nickName, "userScore", result.score, "userCostSeconds", result.costSeconds));
                }
            }
            return rows;
        } else if (request.raceId != data.raceId) {
            throw new IllegalArgumentException("No race " + request.raceId);
        } else if (path.equals("/paperInfo")) {
            data.questions.forEach((id, question) -> rows.add(Map.of("questionId", id, "score", question.score)));
            return Map.of("questionIds", ids, "questionScoreList", rows);
        } else if (path.equals("/check")) {
            return ids.equals(request.questionIds);
        }
        // commit: grades and records the answers; outside explain mode the subjective ones wait for self-grades
        Result result = new Result();
        result.uid = request.uid;
        for (Request answer : request.answers) {
            Question question = data.questions.get(answer.questionId);
            result.costSeconds += answer.costSeconds;
            if (answer.answer != null && question.key == null && request.explain) {
                result.score += Math.min(question.score, Integer.parseInt(question.options.get(answer.answer.charAt(0) - 'A')));
            } else if (answer.answer != null && answer.answer.equals(question.key)) {
                result.score += question.score;
            }
        }
        data.results.removeIf(earlier -> earlier.uid == request.uid);
        data.results.add(result);
        ids.removeIf(id -> request.explain || data.questions.get(id).key != null);
        return ids;
    }
}
