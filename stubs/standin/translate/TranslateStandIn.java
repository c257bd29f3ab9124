// Stand-in for the machine translation service (the token service behind
// SoltatorTranslateTokenRestInterface and the text service behind SoltatorTranslateRestInterface),
// a cloud service that no package can replace. A small HTTP server on 127.0.0.1: POST issueToken
// issues a token, GET languages lists the languages it takes, and POST translate, with a token it
// issued, hands each text back unchanged as its "translation", with the given source language as the
// detected one. Start it with TranslateStandIn.start(), and point the app's translate settings at
// baseUrl().
package standin.translate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TranslateStandIn {

    private static final String[] LANGUAGES = {"en", "da", "de", "es", "fr", "it", "pt"};

    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private TranslateStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static TranslateStandIn start() throws IOException {
        TranslateStandIn standIn = new TranslateStandIn(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        standIn.server.createContext("/", standIn::handle);
        standIn.server.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        boolean signed = authorization != null && tokens.contains(authorization.replaceFirst("^Bearer ", ""));
        if (path.endsWith("/issueToken") && "POST".equals(exchange.getRequestMethod())) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            answer(exchange, 200, token);
        } else if (!signed) {
            answer(exchange, 401, "{\"error\":{\"code\":401000,\"message\":\"The request is not authorized.\"}}");
        } else if (path.endsWith("/languages")) {
            JsonObject translation = new JsonObject();
            for (String language : LANGUAGES) {
                translation.add(language, null);
            }
            JsonObject languages = new JsonObject();
            languages.add("translation", translation);
            answer(exchange, 200, languages.toString());
        } else if (path.endsWith("/translate") && "POST".equals(exchange.getRequestMethod())) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!java.util.Arrays.asList(LANGUAGES).contains(query.get("to"))) {
                answer(exchange, 400, "{\"error\":{\"code\":400036,\"message\":\"The target language is not valid.\"}}");
                return;
            }
            String from = query.getOrDefault("from", "");
            JsonArray results = new JsonArray();
            for (JsonElement item : JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject given = item.getAsJsonObject();
                JsonObject text = new JsonObject();
                text.add("text", given.has("text") ? given.get("text") : given.get("Text"));
                text.addProperty("to", query.get("to"));
                JsonArray translations = new JsonArray();
                translations.add(text);
                JsonObject detected = new JsonObject();
                // Unlike a real translation service, which detects the source language from the
                // text itself, this stub never reads the text for detection: it reports the
                // request's from parameter as the detected language, or en when from is absent or
                // empty, always with a score of 1.0.
                detected.addProperty("language", from.isEmpty() ? "en" : from);
                detected.addProperty("score", 1.0);
                JsonObject result = new JsonObject();
                result.add("detectedLanguage", detected);
                result.add("translations", translations);
                results.add(result);
            }
            answer(exchange, 200, results.toString());
        } else {
            answer(exchange, 404, "{\"error\":{\"code\":404000,\"message\":\"Not found.\"}}");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") || body.startsWith("[") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
