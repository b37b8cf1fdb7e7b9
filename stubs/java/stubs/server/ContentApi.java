// Stands in for the content API (channels, stories, images; JSON in snake_case) that the news app reads under the NS
// admin feed base (/feeds/{appID}) and under each enabled Urls.ExternalApis BaseUrl of the stored manifests.
package stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.Map;

/**
 * Content store in the data folder, shared by every base:
 * <pre>
 * content/channels/{id}.json  a channel's fields plus "stories": [story ids, newest first]
 * content/stories/{id}.json   a full story (teaser fields are taken from it)
 * content/images/{id}.png     image bytes (.png, .jpg or .gif)
 * </pre>
 * Under an external API base the "key" parameter must be that API's Key. Stories outside their valid_from/valid_to
 * window are left out of channels.
 */
class ContentApi {

    private static final String[] TEASER_FIELDS = { "id", "creation_date", "publication_date", "display_type",
            "teaser_title", "teaser_text", "valid_from", "valid_to", "image", "stream", "media" };
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final LocalServer server;

    ContentApi(LocalServer server) {
        this.server = server;
    }

    void handle(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        String rest = apiPath(path, q);
        File content = new File(server.dataDir, "content");
        String[] parts = rest.split("/", 2);
        if (parts.length < 2 || parts[1].isEmpty()) throw new LocalServer.HttpError(404, "Unknown content call " + rest);
        String id = parts[1];
        if (parts[0].equals("channel")) {
            JsonObject channel = load(content, "channels/" + id + ".json");
            sendJson(ex, channel(content, channel, Boolean.parseBoolean(q.get("includeFull")), q));
        } else if (parts[0].equals("story")) {
            sendJson(ex, load(content, "stories/" + id + ".json"));
        } else if (parts[0].equals("image")) {
            for (String ext : new String[] { ".png", ".jpg", ".gif" }) {
                File file = LocalServer.inside(content, "images/" + id + ext);
                if (file != null && file.isFile()) {
                    LocalServer.send(ex, 200, mimeType(file.getName()), Files.readAllBytes(file.toPath()));
                    return;
                }
            }
            throw new LocalServer.HttpError(404, "No image " + id);
        } else {
            throw new LocalServer.HttpError(404, "Unknown content call " + rest);
        }
    }

    /**
     * The path below the content base the request is under ("channel/x", ...), after checking its key.
     */
    private String apiPath(String path, Map<String, String> q) throws Exception {
        if (path.startsWith(LocalServer.FEEDS)) {
            String[] parts = path.substring(LocalServer.FEEDS.length()).split("/", 2);
            server.appDir(parts[0]);
            return parts.length == 2 ? parts[1] : "";
        }
        File[] apps = new File(server.dataDir, "apps").listFiles();
        if (apps != null) {
            for (File app : apps) {
                File manifest = new File(app, "manifest.json");
                JsonObject urls = manifest.isFile() ? LocalServer.readJson(manifest).getAsJsonObject().getAsJsonObject("Urls") : null;
                if (urls == null || !urls.has("ExternalApis")) continue;
                for (JsonElement el : urls.getAsJsonArray("ExternalApis")) {
                    JsonObject api = el.getAsJsonObject();
                    String base = URI.create(LocalServer.str(api, "BaseUrl")).getPath().replaceAll("/*$", "/");
                    if (api.has("Enabled") && api.get("Enabled").getAsBoolean() && path.startsWith(base)) {
                        if (!LocalServer.str(api, "Key").equals(q.containsKey("key") ? q.get("key") : "")) {
                            throw new LocalServer.HttpError(403, "Wrong key for " + base);
                        }
                        return path.substring(base.length());
                    }
                }
            }
        }
        throw new LocalServer.HttpError(404, "Not found: " + path);
    }

    /** The channel with one page of its current stories, as teasers and (with includeFull) as full stories. */
    private JsonObject channel(File content, JsonObject stored, boolean includeFull, Map<String, String> q) throws Exception {
        JsonObject out = stored;
        JsonArray ids = out.has("stories") ? out.remove("stories").getAsJsonArray() : new JsonArray();
        JsonArray current = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement id : ids) {
            File file = LocalServer.inside(content, "stories/" + id.getAsString() + ".json");
            if (file == null || !file.isFile()) continue;
            JsonObject story = LocalServer.readJson(file).getAsJsonObject();
            Long from = millis(story.get("valid_from"));
            Long to = millis(story.get("valid_to"));
            if ((from == null || from <= now) && (to == null || to > now)) current.add(story);
        }
        int page = Math.max(1, intParam(q, "page", 1));
        int pageSize = Math.max(1, intParam(q, "pageSize", DEFAULT_PAGE_SIZE));
        JsonArray teasers = new JsonArray();
        JsonArray full = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(current.size(), page * pageSize); i++) {
            JsonObject story = current.get(i).getAsJsonObject();
            JsonObject teaser = new JsonObject();
            for (String field : TEASER_FIELDS) {
                if (story.has(field)) teaser.add(field, story.get(field));
            }
            teasers.add(teaser);
            full.add(story);
        }
        out.addProperty("page", page);
        out.addProperty("page_size", pageSize);
        out.add("stories", teasers);
        if (includeFull) out.add("stories_full", full);
        return out;
    }

    /** A date field as epoch millis: an ISO-8601 string or a number of milliseconds; null if absent. */
    private static Long millis(JsonElement value) {
        if (value == null || value.isJsonNull()) return null;
        if (value.getAsJsonPrimitive().isNumber()) return value.getAsLong();
        String s = value.getAsString();
        return s.endsWith("Z") ? Instant.parse(s).toEpochMilli() : OffsetDateTime.parse(s).toInstant().toEpochMilli();
    }

    private static int intParam(Map<String, String> q, String name, int fallback) throws LocalServer.HttpError {
        try {
            return q.containsKey(name) ? Integer.parseInt(q.get(name)) : fallback;
        } catch (NumberFormatException e) {
            throw new LocalServer.HttpError(400, "Bad " + name);
        }
    }

    private static JsonObject load(File dir, String relative) throws Exception {
        File file = LocalServer.inside(dir, relative);
        if (file == null || !file.isFile()) throw new LocalServer.HttpError(404, "Not found: " + relative);
        return LocalServer.readJson(file).getAsJsonObject();
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws Exception {
        byte[] bytes = new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        LocalServer.send(ex, 200, "application/json; charset=utf-8", bytes);
    }

    static String mimeType(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".gif") ? "image/gif" : "application/octet-stream";
    }
}
