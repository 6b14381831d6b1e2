// Replacement for the tag and ad-config service that ConfigClient posts to through NetWorkHelper
// (the real service cannot be had here). It runs on the JDK's HTTP server on 127.0.0.1 and speaks
// through the pass-through stand-in of pluginbase: a request body is {"params": <the JSON text>}, an
// answer is plain JSON, Brotli-compressed (Debian's brotli command) when the request says v: 4.
package com.plugin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigServer {
    public static final String TAG_PATH = "/tag";
    public static final String AD_PATH = "/ad";

    private final HttpServer http;
    private volatile int failStatus;
    /** The ad configuration /ad answers with: the one shipped beside this class while null. */
    public volatile String adConfigJson;
    /** The parameters of each ad-config request, in the order they came. */
    public final List<JSONObject> adRequests = new CopyOnWriteArrayList<>();

    private ConfigServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(TAG_PATH, exchange -> serve(exchange, false));
        http.createContext(AD_PATH, exchange -> serve(exchange, true));
        http.start();
    }

    /** Serves on 127.0.0.1 at that port, or at a free one for 0. */
    public static ConfigServer start(int port) throws IOException {
        return new ConfigServer(port);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** Answers every request with that HTTP status and no body from now on; 0 serves again. */
    public void failWith(int status) {
        failStatus = status;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange, boolean adConfig) throws IOException {
        String json;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject params = new JSONObject(new JSONObject(body).getString("params"));
            if (adConfig) {
                adRequests.add(params);
                json = adConfigJson;
                if (json == null) {
                    try (InputStream in = ConfigServer.class.getResourceAsStream("ad_config.json")) {
                        json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
            } else {
                json = tags(params);
            }
        } catch (JSONException e) {
            answer(exchange, 400, null);
            return;
        }
        answer(exchange, failStatus == 0 ? 200 : failStatus, json);
    }

    /** What the service knows of the requesting app, as {"data": {tag key: value}}. */
    private static String tags(JSONObject params) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("platform", params.optString("platform"));
        data.put("version_code", params.optString("versionCode"));
        return new JSONObject().put("data", data).toString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        if (status != 200) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        if ("4".equals(exchange.getRequestHeaders().getFirst("v"))) {
            body = brotli(body);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] brotli(byte[] data) throws IOException {
        Process process = new ProcessBuilder("brotli", "-c").start();
        // The configuration is a few kilobytes, well within the pipe's buffer.
        try (OutputStream in = process.getOutputStream()) {
            in.write(data);
        }
        try (InputStream out = process.getInputStream()) {
            return out.readAllBytes();
        }
    }
}
