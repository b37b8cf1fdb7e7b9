// Stands in for the school closings service that a Closings display's Settings.Closings.ServiceUrl names
// (here http://127.0.0.1:8765/closings/{feed}); the app reads {ServiceUrl}/all as JSON (snake_case).
package stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Closings feeds in the data folder:
 * <pre>
 * closings/{feed}.json  [{"name", "provider_id", "closed": true|false, "status", "publication_date"}, ...]
 * </pre>
 * {@code /closings/{feed}/all} answers {"institutions": {letter: [...]}, "closed_institutions": {letter: [...]},
 * "count": {"count", "publication_date"}}: every stored institution filed under the first letter of its name, the
 * closed ones again, their number and the latest publication date among them.
 */
class ClosingsApi {
    static final String PREFIX = "/closings/";

    private final LocalServer server;

    ClosingsApi(LocalServer server) {
        this.server = server;
    }

    void handle(HttpExchange ex, String path) throws Exception {
        String[] parts = path.split("/");
        File file = parts.length == 2 ? LocalServer.inside(new File(server.dataDir, "closings"), parts[0] + ".json") : null;
        if (file == null || !file.isFile() || !parts[1].equals("all")) {
            throw new LocalServer.HttpError(404, "Unknown closings call " + path);
        }
        TreeMap<String, JsonArray> all = new TreeMap<>();
        TreeMap<String, JsonArray> closed = new TreeMap<>();
        String latest = null;
        for (JsonElement el : LocalServer.readJson(file).getAsJsonArray()) {
            JsonObject institution = el.getAsJsonObject();
            String letter = LocalServer.str(institution, "name").substring(0, 1).toUpperCase(Locale.ROOT);
            all.computeIfAbsent(letter, k -> new JsonArray()).add(institution);
            if (institution.has("closed") && institution.get("closed").getAsBoolean()) {
                closed.computeIfAbsent(letter, k -> new JsonArray()).add(institution);
                String date = LocalServer.str(institution, "publication_date");
                if (latest == null || date.compareTo(latest) > 0) latest = date;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("count", closed.values().stream().mapToInt(JsonArray::size).sum());
        count.addProperty("publication_date", latest);
        JsonObject out = new JsonObject();
        out.add("institutions", byLetter(all));
        out.add("closed_institutions", byLetter(closed));
        out.add("count", count);
        byte[] body = new GsonBuilder().serializeNulls().create().toJson(out).getBytes(StandardCharsets.UTF_8);
        LocalServer.send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static JsonObject byLetter(TreeMap<String, JsonArray> map) {
        JsonObject out = new JsonObject();
        map.forEach(out::add);
        return out;
    }
}
