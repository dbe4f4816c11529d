package com.garnolix.androidsdk.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers each request with the next of its answers, "status body", the last one again once they
 * run out, and keeps each request's body.
 */
public class ScriptedServer {
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    private final String[] answers;
    private final HttpServer server;

    public ScriptedServer(int port, String... answers) throws IOException {
        this.answers = answers;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    private void answer(HttpExchange ex) throws IOException {
        bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer = answers[Math.min(bodies.size(), answers.length) - 1];
        byte[] body = answer.substring(4).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(Integer.parseInt(answer.substring(0, 3)), body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
