/*
 * Stands in for the tour API (https://api.tourapp.example), which can't be reached here: a small
 * HTTP server on loopback that serves the destinations in stubs/destinations.json and keeps the
 * feedbacks that it receives. Runs and tests point the app at it with the setting tourapp.api.
 */
package tourapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TourApiServer {
    private final JsonArray destinations;
    private final HttpServer server;
    /** Each feedback received, as its form fields. */
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();

    public TourApiServer() throws IOException {
        destinations = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/destinations.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/destinations", this::destinations);
        server.createContext("/v2/feedbacks", this::feedback);
        server.start();
    }

    /** The address to give the setting tourapp.api. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every destination, or with ?id=X the tours of X. */
    private void destinations(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        JsonElement data = destinations;
        if (query.containsKey("id")) {
            data = new JsonArray();
            for (JsonElement destination : destinations) {
                if (destination.getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
                    data = destination.getAsJsonObject().get("tours");
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        answer(exchange, body);
    }

    private void feedback(HttpExchange exchange) throws IOException {
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        feedbacks.add(fields);
        JsonObject body = new JsonObject();
        body.addProperty("success", !blank(fields.get("feedback")) && !blank(fields.get("idfv")));
        answer(exchange, body);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] nameValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
