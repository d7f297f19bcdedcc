/*
 * Stand-in for the plant's API server, which can't be had here: a small working server (JDK
 * HttpServer + Gson) for the calls of the app's Api.ApiService, on the users, shifts, assembly
 * lines and parts of stubs/plant-data.json. Submitted entries are kept in memory while it runs.
 * Start: see README.md.
 */
package plantserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlantServer {
    private static final DateTimeFormatter ENTRY_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final JsonArray entries = new JsonArray();
    private final HttpServer server;

    /** Serves on localhost; port 0 takes a free one. */
    public PlantServer(int port, String dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PlantServer server = new PlantServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/plant-data.json");
        System.out.println("Plant API stand-in at http://localhost:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps an entry as it was submitted, with the date it was received and its user. */
    public synchronized void addEntry(JsonObject entry, String userCode) {
        entry.addProperty("EntryDate", LocalDateTime.now().format(ENTRY_DATE));
        entry.addProperty("UserCode", userCode);
        entries.add(entry);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        String body = read(exchange.getRequestBody());
        int status = 200;
        Object answer;
        try {
            if (call.equals("Login")) {
                answer = login(params(body));
            } else {
                JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst("SessionId"));
                if (user == null) {
                    throw new ApiError(403, "Invalid Session. Please try to login again.");
                }
                answer = answer(call, params(exchange.getRequestURI().getRawQuery()), body, user);
            }
        } catch (ApiError e) {
            status = e.status;
            answer = Collections.singletonMap("Message", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = Collections.singletonMap("Message", "Bad request: " + e.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject login(Map<String, String> params) throws ApiError {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("UserCode").getAsString().equals(params.get("UserCode"))
                    && user.get("Password").getAsString().equals(params.get("Password"))) {
                String sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, user);
                JsonObject answer = new JsonObject();
                answer.addProperty("SessionId", sessionId);
                answer.add("EmployeeName", user.get("EmployeeName"));
                answer.add("EmployeeImage", user.get("EmployeeImage"));
                answer.add("AssyParentStation", user.get("AssyParentStation"));
                return answer;
            }
        }
        throw new ApiError(400, "Invalid User Code or Password");
    }

    private Object answer(String call, Map<String, String> params, String body, JsonObject user) throws ApiError {
        switch (call) {
            case "GetShift":
                return data.get("shifts");
            case "GetAssemblyLines":
                return matching(data.getAsJsonArray("lines"), "ParentStation", params.get("ParentStation"));
            case "GetPartDeatils":
                JsonElement parts = data.getAsJsonObject("parts").get(params.get("StoreCode"));
                return parts == null ? new JsonArray() : parts;
            case "SealantWeightEntry":
                addEntry(gson.fromJson(body, JsonObject.class), user.get("UserCode").getAsString());
                return new JsonObject();
            case "SealantWeightEntry_Select":
                LocalDate from = LocalDate.parse(params.get("FromDate"), QUERY_DATE);
                LocalDate to = LocalDate.parse(params.get("ToDate"), QUERY_DATE);
                JsonArray found = new JsonArray();
                for (JsonElement entry : matching(matching(entries, "StoreCode", params.get("StoreCode")),
                        "ItemCode", params.get("ItemCode"))) {
                    LocalDate date = LocalDateTime.parse(entry.getAsJsonObject().get("EntryDate").getAsString(), ENTRY_DATE).toLocalDate();
                    if (!date.isBefore(from) && !date.isAfter(to)) {
                        found.add(entry);
                    }
                }
                return found;
            default:
                throw new ApiError(404, "Unknown call " + call);
        }
    }

    private static JsonArray matching(JsonArray items, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            JsonElement got = item.getAsJsonObject().get(field);
            if (got != null && got.getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
