// Stands in for the exercise server, serving paper.json beside it on the loopback address.
package exerciseserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.util.*;

public class ExerciseServer {
    static class Question { int baseQuestionType, score, completionSeconds; String content, key, explanation; List<String> options; }
    static class Result { long uid; String nickName; int userPosition, userScore, userCostSeconds; }
    static class Data { int paperId; Map<Integer, Question> questions; Map<Long, String> users; List<Result> results; }
    static class Request { long uid; int paperId, questionId, size, costSeconds; boolean explain; String answer; List<Integer> questionIds; List<Request> answers; }

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;

    public ExerciseServer(int port) throws IOException {
        data = gson.fromJson(new FileReader("stubs/server/exerciseserver/paper.json"), Data.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Object answer = answer(exchange.getRequestURI().getPath(), gson.fromJson(new InputStreamReader(exchange.getRequestBody()), Request.class));
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(gson.toJson(answer).getBytes());
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private Object answer(String path, Request request) {
        List<Integer> ids = new ArrayList<>(data.questions.keySet());
        List<Object> scores = new ArrayList<>();
        if (path.equals("/question")) {
            Question question = gson.fromJson(gson.toJson(data.questions.get(request.questionId)), Question.class);
            if (!request.explain) {
                question.key = question.explanation = null;
            }
            return question;
        } else if (path.equals("/rank")) {
            List<Result> results = request.paperId == data.paperId ? data.results : new ArrayList<>();
            results.sort(Comparator.comparingInt((Result result) -> -result.userScore).thenComparingInt(result -> result.userCostSeconds));
            Map<String, Object> rank = new HashMap<>(Map.of("rows", results.subList(0, Math.min(request.size, results.size()))));
            for (Result result : results) {
                result.userPosition = results.indexOf(result) + 1;
                if (result.uid == request.uid) {
                    rank.put("user", result);
                }
            }
            return rank;
        } else if (path.equals("/paperInfo")) {
            data.questions.forEach((id, question) -> scores.add(Map.of("questionId", id, "score", question.score)));
            return Map.of("questionIds", ids, "questionScoreList", scores);
        } else if (path.equals("/check")) {
            return ids.equals(request.questionIds);
        }
        Result result = new Result();
        result.uid = request.uid;
        result.nickName = data.users.get(request.uid);
        for (Request answer : request.answers) {
            Question question = data.questions.get(answer.questionId);
            result.userCostSeconds += answer.costSeconds;
            if (answer.answer != null && question.key == null && request.explain) {
                result.userScore += Math.min(question.score, Integer.parseInt(question.options.get(answer.answer.charAt(0) - 'A')));
            } else if (answer.answer != null && answer.answer.equals(question.key)) {
                result.userScore += question.score;
            }
        }
        data.results.removeIf(earlier -> earlier.uid == request.uid);
        data.results.add(result);
        ids.removeIf(id -> request.explain || data.questions.get(id).key != null);
        return ids;
    }
}
