/*
 * Stand-in for the app's API server: a small local replacement (JDK HttpServer on 127.0.0.1) that serves
 * stubserver/data.json with real filtering, sorting and paging, and plain placeholder image files; not the real server.
 */
package com.lorvivia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String RESOURCES = "/stubserver/";
    private static final int MAX_LIMIT = 100;
    private static final int DEFAULT_LIMIT = 30;

    private final HttpServer mServer;
    private final JsonObject mData;
    private final List<JsonObject> mImages = new ArrayList<>();
    /** Popularity posts received, keyed "imageId:type". */
    private final Map<String, Integer> mPopularity = new ConcurrentHashMap<>();
    /** Requests received, as decoded "path?query" strings, in arrival order. */
    private final List<String> mRequests = new CopyOnWriteArrayList<>();

    /** A request the server refuses; answered with the JSON error body. */
    private static class ApiException extends Exception {
        final int mCode;
        final String mType;

        ApiException(int code, String type, String message) {
            super(message);
            mCode = code;
            mType = type;
        }
    }

    private ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(RESOURCES + "data.json")) {
            mData = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement image : mData.getAsJsonArray("images")) {
            mImages.add(image.getAsJsonObject());
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        server.mServer.start();
        return server;
    }

    /** The base URL to hand to the app (system property "lorvivia.api.url"), e.g. "http://127.0.0.1:PORT/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** How many popularity posts of the type ("download" or "set") the image has received. */
    public int getPopularityCount(int imageId, String type) {
        return mPopularity.getOrDefault(imageId + ":" + type, 0);
    }

    /** The requests received so far, e.g. "/images?limit=60&offset=0&...". */
    public List<String> getRequests() {
        return mRequests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        mRequests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String[] parts = path.split("/");
        boolean get = "GET".equals(exchange.getRequestMethod());
        try {
            Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject body;
            if (get && parts[0].equals("files") && parts.length == 3) {
                sendFile(exchange, findImage(parts[1]));
                return;
            } else if (get && path.equals("images/is-exist")) {
                body = new JsonObject();
                body.addProperty("is_exist", isSupported(getScreen(query)));
            } else if (get && path.equals("categories")) {
                body = categories(query);
            } else if (get && path.equals("images")) {
                body = images(query, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            } else if (get && path.equals("tags")) {
                body = tags(query);
            } else if ("POST".equals(exchange.getRequestMethod()) && parts.length == 3
                    && parts[0].equals("images") && parts[2].equals("popularity")) {
                body = popularity(findImage(parts[1]), exchange.getRequestBody());
            } else {
                throw new ApiException(404, "not_found", "No such resource: " + exchange.getRequestMethod() + " /" + path);
            }
            send(exchange, 200, body);
        } catch (ApiException e) {
            send(exchange, e.mCode, error(e.mType, e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, error("server_error", String.valueOf(e)));
        }
    }

    private JsonObject categories(Map<String, List<String>> query) throws ApiException {
        getScreen(query);
        String newTimeFrom = param(query, "new_time_from");
        Date from = newTimeFrom == null ? null : parseDate(newTimeFrom);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            int countNew = 0;
            for (JsonObject image : mImages) {
                if (from != null && categoryId(image) == category.get("id").getAsInt()
                        && parseDate(image.get("uploaded_at").getAsString()).after(from)) {
                    countNew++;
                }
            }
            JsonObject item = new JsonObject();
            item.add("id", category.get("id"));
            item.add("title", category.get("title"));
            item.addProperty("count_new", countNew);
            items.add(item);
        }
        return page(items, query);
    }

    private JsonObject tags(Map<String, List<String>> query) throws ApiException {
        getScreen(query);
        int categoryId = intParam(query, "category_id", -1);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (categoryId == -1 || category.get("id").getAsInt() == categoryId) {
                for (JsonElement tag : category.getAsJsonArray("tags")) {
                    items.add(tag.getAsJsonObject());
                }
            }
        }
        return page(items, query);
    }

    private JsonObject images(Map<String, List<String>> query, String baseUrl) throws ApiException {
        int[] screen = getScreen(query);
        String sort = param(query, "sort") == null ? "date" : param(query, "sort");
        Comparator<JsonObject> comparator;
        switch (sort) {
            case "date":
                // The data file's dates are all UTC, so their strings sort chronologically.
                comparator = Comparator.comparing(image -> image.get("uploaded_at").getAsString());
                break;
            case "rating":
                comparator = Comparator.comparing(image -> image.get("rating").getAsFloat());
                break;
            case "download":
                comparator = Comparator.comparing(image -> image.get("downloads").getAsInt());
                break;
            default:
                throw new ApiException(400, "invalid_parameter", "Unknown sort: " + sort);
        }
        int categoryId = intParam(query, "category_id", -1);
        List<String> ids = query.get("ids[]");
        String text = param(query, "query") == null ? null : normalize(param(query, "query"));

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject image : mImages) {
            if ((categoryId == -1 || categoryId(image) == categoryId)
                    && (ids == null || ids.contains(image.get("id").getAsString()))
                    && (text == null || matches(image, text))) {
                found.add(image);
            }
        }
        found.sort(comparator.thenComparing(image -> image.get("id").getAsInt()).reversed());

        List<JsonObject> items = new ArrayList<>();
        for (JsonObject image : found) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "category_id", "description", "rating", "downloads", "uploaded_at"}) {
                item.add(key, image.get(key));
            }
            // Each file name holds the image id, as the app keeps the name of a saved original.
            String id = image.get("id").getAsString();
            String url = baseUrl + "files/" + id + "/" + id + "_";
            String name = fileName(image);
            String ext = name.substring(name.lastIndexOf('.'));
            JsonObject original = image.getAsJsonObject("original");
            JsonObject variations = new JsonObject();
            variations.add("original", variation(url + "original" + ext,
                    original.get("width").getAsInt(), original.get("height").getAsInt()));
            variations.add("adapted", variation(url + "adapted" + ext, screen[0], screen[1]));
            variations.add("adapted_landscape", variation(url + "adapted_landscape" + ext, screen[0] * 2, screen[1]));
            variations.add("preview_small", variation(url + "preview_small" + ext, screen[0] / 3, screen[1] / 3));
            item.add("variations", variations);
            items.add(item);
        }
        return page(items, query);
    }

    private JsonObject popularity(JsonObject image, InputStream requestBody) throws ApiException {
        JsonObject request;
        try {
            request = new JsonParser().parse(new InputStreamReader(requestBody, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(400, "invalid_body", "The body must be a JSON object");
        }
        String type = request.has("type") ? request.get("type").getAsString() : null;
        if (!"download".equals(type) && !"set".equals(type)) {
            throw new ApiException(400, "invalid_parameter", "Unknown popularity type: " + type);
        }
        if (type.equals("download")) {
            image.addProperty("downloads", image.get("downloads").getAsInt() + 1);
        }
        mPopularity.merge(image.get("id").getAsString() + ":" + type, 1, Integer::sum);
        return new JsonObject();
    }

    private void sendFile(HttpExchange exchange, JsonObject image) throws IOException {
        String name = fileName(image);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ApiServer.class.getResourceAsStream(RESOURCES + name)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    /** Total count, the limit/offset page of the items and the response time. */
    private JsonObject page(List<JsonObject> items, Map<String, List<String>> query) throws ApiException {
        int limit = intParam(query, "limit", DEFAULT_LIMIT);
        int offset = intParam(query, "offset", 0);
        if (limit < 0 || limit > MAX_LIMIT) {
            throw new ApiException(400, "invalid_parameter", "limit must be from 0 to " + MAX_LIMIT);
        }
        if (offset < 0) {
            throw new ApiException(400, "invalid_parameter", "offset must not be negative");
        }
        JsonArray page = new JsonArray();
        for (JsonObject item : items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size()))) {
            page.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", items.size());
        body.add("items", page);
        body.addProperty("response_time", dateFormat().format(new Date()));
        return body;
    }

    /** A tag of the image equals the text, or the description contains it as whole words. */
    private static boolean matches(JsonObject image, String text) {
        for (JsonElement tag : image.getAsJsonArray("tags")) {
            if (normalize(tag.getAsString()).equals(text)) {
                return true;
            }
        }
        return !text.isEmpty() && (" " + normalize(image.get("description").getAsString()) + " ").contains(" " + text + " ");
    }

    private static String normalize(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    private boolean isSupported(int[] screen) {
        for (JsonElement element : mData.getAsJsonArray("resolutions")) {
            JsonObject resolution = element.getAsJsonObject();
            if (Math.min(screen[0], screen[1]) == resolution.get("width").getAsInt()
                    && Math.max(screen[0], screen[1]) == resolution.get("height").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    private JsonObject findImage(String id) throws ApiException {
        for (JsonObject image : mImages) {
            if (image.get("id").getAsString().equals(id)) {
                return image;
            }
        }
        throw new ApiException(404, "not_found", "No image with id " + id);
    }

    /** The placeholder file of the image's category. */
    private String fileName(JsonObject image) {
        for (JsonElement category : mData.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("id").getAsInt() == categoryId(image)) {
                return category.getAsJsonObject().get("file").getAsString();
            }
        }
        throw new IllegalStateException("No category for image " + image.get("id"));
    }

    private static int categoryId(JsonObject image) {
        return image.get("category_id").getAsInt();
    }

    /** Declared sizes are estimates from the pixel count; the files served are small placeholders. */
    private static JsonObject variation(String url, int width, int height) {
        JsonObject resolution = new JsonObject();
        resolution.addProperty("width", width);
        resolution.addProperty("height", height);
        JsonObject variation = new JsonObject();
        variation.addProperty("url", url);
        variation.add("resolution", resolution);
        variation.addProperty("size", (long) width * height / 5);
        return variation;
    }

    private static int[] getScreen(Map<String, List<String>> query) throws ApiException {
        int width = intParam(query, "screen[width]", -1);
        int height = intParam(query, "screen[height]", -1);
        if (width <= 0 || height <= 0) {
            throw new ApiException(400, "invalid_parameter", "screen[width] and screen[height] must be positive");
        }
        return new int[]{width, height};
    }

    private static String param(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null ? null : values.get(0);
    }

    private static int intParam(Map<String, List<String>> query, String name, int defaultValue) throws ApiException {
        String value = param(query, name);
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiException(400, "invalid_parameter", name + " must be an integer");
        }
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, List<String>> result = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            result.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
        }
        return result;
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static Date parseDate(String date) throws ApiException {
        try {
            return dateFormat().parse(date);
        } catch (ParseException e) {
            throw new ApiException(400, "invalid_parameter", "Dates must look like 2017-05-01T10:00:00+0000: " + date);
        }
    }

    private static JsonObject error(String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
