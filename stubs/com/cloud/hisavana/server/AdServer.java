// Stand-in for the ad server that AdRequester and ConfigManager talk to: an HTTP server on 127.0.0.1 (free port).
package com.cloud.hisavana.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers /config with the code seats and offline ads it was given, /ads with the ads given for the request's
 * code seat (none for an unknown one), after the set latency; anything else (tracking, status) is acknowledged.
 */
public class AdServer {

    private final HttpServer server;
    private final JsonArray codeSeats = new JsonArray();
    private final JsonArray offlineAds = new JsonArray();
    private final Map<String, JsonArray> ads = new HashMap<>();
    private volatile long latencyMs;
    private volatile String lastAdRequest = "";

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void addCodeSeat(String codeSeatJson) {
        codeSeats.add(JsonParser.parseString(codeSeatJson));
    }

    public synchronized void addAd(String codeSeatId, String adJson, boolean offline) {
        JsonObject ad = JsonParser.parseString(adJson).getAsJsonObject();
        ad.addProperty("codeSeatId", codeSeatId);
        (offline ? offlineAds : ads.computeIfAbsent(codeSeatId, k -> new JsonArray())).add(ad);
    }

    public void setLatency(long latencyMs) {
        this.latencyMs = latencyMs;
    }

    public String getLastAdRequest() {
        return lastAdRequest;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        String answer = "{}";
        synchronized (this) {
            if (path.equals("/config")) {
                JsonObject config = new JsonObject();
                config.add("codeSeats", codeSeats);
                config.add("offlineAds", offlineAds);
                answer = config.toString();
            } else if (path.equals("/ads")) {
                lastAdRequest = body;
                JsonElement codeSeatId = JsonParser.parseString(body).getAsJsonObject().get("codeSeatId");
                JsonArray found = codeSeatId == null || codeSeatId.isJsonNull() ? null : ads.get(codeSeatId.getAsString());
                answer = found == null ? "[]" : found.toString();
            }
        }
        if (path.equals("/ads") && latencyMs > 0) {
            try {
                Thread.sleep(latencyMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
