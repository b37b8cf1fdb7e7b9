// Stands in for the AdPay classifieds services of the legacy app (com.norlezo.common: ChannelManager.getAdPayFeed,
// AdPayClassifiedsActivity's Settings.AdPay.SearchUrlFormat, CategoryParser and DataSource.uploadAd): the ads feed
// by category, its keyword search, the category tree and the upload of a new ad with its images. Served by
// LegacyPortal under /portal/adpay/; see the README. Posted ads are kept in memory (not written to the data folder)
// and are listed by later feed reads.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Data folder layout (read on each request):
 * <pre>
 * legacy/adpay/{paperId}/categories.json   [{"id", "desc", "children": [...]}]
 * legacy/adpay/{paperId}/ads.json          [{"id", "catId", "adTitle", "adContent", "userEmail", "userPhone", "price",
 *                                             "zip", "itemLatitude", "itemLongitude", "images": [url]}]
 * </pre>
 * Calls: feed.ashx?paperId=&amp;category=[&amp;count=&amp;start=&amp;keyword=][&amp;ad=] (ads of the category and its
 * sub-categories, newest posted first, or the one ad (an ad's adpayUrl), each " near "-separated part of the keyword in the title, text or zip),
 * upload/GetMobileCats?paperId= (the category tree), POST upload/InsertMobileAd (form; images as base64 XML),
 * images/{n}.jpg (an uploaded image).
 */
class LegacyAdPay {

    private final File root;
    private final String base;
    /** Ads posted since the server started, by paper. */
    private final Map<String, List<JsonObject>> posted = new ConcurrentHashMap<String, List<JsonObject>>();
    private final List<byte[]> images = new CopyOnWriteArrayList<byte[]>();

    LegacyAdPay(File legacyRoot, int port) {
        this.root = new File(legacyRoot, "adpay");
        this.base = "http://127.0.0.1:" + port + LegacyPortal.PREFIX + "adpay/";
    }

    void handle(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        if (path.equals("feed.ashx")) {
            sendFeed(ex, q);
        } else if (path.equals("upload/GetMobileCats")) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><categories><lastUpdate>")
                    .append(LocalServer.xml(LocalServer.required(q, "lastUpdate"))).append("</lastUpdate>");
            appendCategories(sb, categories(LocalServer.required(q, "paperId")));
            send(ex, sb.append("</categories>").toString());
        } else if (path.equals("upload/InsertMobileAd") && ex.getRequestMethod().equals("POST")) {
            insert(ex);
        } else if (path.startsWith("images/")) {
            int n = index(path.substring("images/".length()).replace(".jpg", ""));
            LocalServer.send(ex, 200, "image/jpeg", images.get(n));
        } else {
            throw new LocalServer.HttpError(404, "Not found: " + LegacyPortal.PREFIX + "adpay/" + path);
        }
    }

    private int index(String s) throws LocalServer.HttpError {
        try {
            int n = Integer.parseInt(s);
            if (n >= 0 && n < images.size()) return n;
        } catch (NumberFormatException e) {
            // falls through to 404
        }
        throw new LocalServer.HttpError(404, "No image " + s);
    }

    private void sendFeed(HttpExchange ex, Map<String, String> q) throws Exception {
        String paperId = LocalServer.required(q, "paperId");
        String category = q.containsKey("category") ? q.get("category").trim() : "";
        List<Integer> ids = new ArrayList<Integer>();
        if (!category.isEmpty()) {
            JsonObject cat = find(categories(paperId), Integer.parseInt(category));
            if (cat == null) throw new LocalServer.HttpError(404, "No category " + category);
            collectIds(cat, ids);
        }
        String keyword = q.containsKey("keyword") ? q.get("keyword").toLowerCase(Locale.US).trim() : "";
        List<JsonObject> all = new ArrayList<JsonObject>(posted.getOrDefault(paperId, List.of()));
        java.util.Collections.reverse(all);
        for (JsonElement el : LocalServer.readJson(new File(paperDir(paperId), "ads.json")).getAsJsonArray()) {
            all.add(el.getAsJsonObject());
        }
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject ad : all) {
            if (!ids.isEmpty() && !ids.contains(ad.get("catId").getAsInt())) continue;
            if (!matches(ad, keyword)) continue;
            if (q.containsKey("ad") && !q.get("ad").equals(LocalServer.str(ad, "id"))) continue;
            hits.add(ad);
        }
        int start = q.containsKey("start") ? Integer.parseInt(q.get("start")) : 0;
        int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : hits.size();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><feed>");
        for (JsonObject ad : hits.subList(Math.min(start, hits.size()), Math.min(start + count, hits.size()))) {
            sb.append("<ad>");
            for (String f : new String[] { "adTitle", "adContent", "userEmail", "userPhone", "itemLatitude", "itemLongitude" }) {
                if (ad.has(f)) sb.append('<').append(f).append('>').append(LocalServer.xml(LocalServer.str(ad, f))).append("</").append(f).append('>');
            }
            sb.append("<adpayUrl>").append(LocalServer.xml(base + "feed.ashx?paperId=" + paperId + "&ad=" + LocalServer.str(ad, "id"))).append("</adpayUrl>");
            sb.append("<images>");
            for (JsonElement image : ad.has("images") ? ad.getAsJsonArray("images") : new JsonArray()) {
                sb.append("<image>").append(LocalServer.xml(image.getAsString())).append("</image>");
            }
            sb.append("</images></ad>");
        }
        send(ex, sb.append("</feed>").toString());
    }

    /** Every " near "-separated part of the keyword is in the title, the text or the zip code. */
    private static boolean matches(JsonObject ad, String keyword) {
        if (keyword.isEmpty()) return true;
        String text = (LocalServer.str(ad, "adTitle") + " " + LocalServer.str(ad, "adContent").replaceAll("<[^>]*>", " ")
                + " " + LocalServer.str(ad, "zip")).toLowerCase(Locale.US);
        for (String part : keyword.split(" near ")) {
            if (!part.trim().isEmpty() && !text.contains(part.trim())) return false;
        }
        return true;
    }

    /** Stores the posted ad (its images decoded and served from images/) for later feed reads. */
    private void insert(HttpExchange ex) throws Exception {
        Map<String, String> form = LocalServer.parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String paperId = LocalServer.required(form, "paperId");
        String catId = LocalServer.required(form, "catId");
        if (find(categories(paperId), Integer.parseInt(catId)) == null) throw new LocalServer.HttpError(400, "No category " + catId);
        JsonObject ad = new JsonObject();
        List<JsonObject> paper = posted.computeIfAbsent(paperId, k -> new CopyOnWriteArrayList<JsonObject>());
        ad.addProperty("id", "posted-" + (paper.size() + 1));
        ad.addProperty("catId", Integer.parseInt(catId));
        ad.addProperty("adTitle", LocalServer.required(form, "adTitle"));
        ad.addProperty("adContent", LocalServer.required(form, "desc"));
        ad.addProperty("userEmail", LocalServer.required(form, "email"));
        ad.addProperty("price", form.getOrDefault("price", ""));
        ad.addProperty("zip", form.getOrDefault("locationZip", ""));
        if (!form.getOrDefault("phone", "").isEmpty()) ad.addProperty("userPhone", form.get("phone"));
        JsonArray urls = new JsonArray();
        String xml = form.getOrDefault("images", "");
        if (!xml.isEmpty()) {
            NodeList contents = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getElementsByTagName("content");
            for (int i = 0; i < contents.getLength(); i++) {
                images.add(Base64.getMimeDecoder().decode(((Element) contents.item(i)).getTextContent().trim()));
                urls.add(new JsonPrimitive(base + "images/" + (images.size() - 1) + ".jpg"));
            }
        }
        ad.add("images", urls);
        paper.add(ad);
        System.out.println("LegacyAdPay: paper " + paperId + " ad " + ad);
        send(ex, "<?xml version=\"1.0\" encoding=\"utf-8\"?><boolean>true</boolean>");
    }

    private JsonArray categories(String paperId) throws Exception {
        return LocalServer.readJson(new File(paperDir(paperId), "categories.json")).getAsJsonArray();
    }

    private static void appendCategories(StringBuilder sb, JsonArray cats) {
        for (JsonElement el : cats) {
            JsonObject c = el.getAsJsonObject();
            sb.append("<category id=\"").append(c.get("id").getAsInt()).append("\" desc=\"")
                    .append(LocalServer.xml(LocalServer.str(c, "desc"))).append("\">");
            if (c.has("children")) appendCategories(sb, c.getAsJsonArray("children"));
            sb.append("</category>");
        }
    }

    private static JsonObject find(JsonArray cats, int id) {
        for (JsonElement el : cats) {
            JsonObject c = el.getAsJsonObject();
            if (c.get("id").getAsInt() == id) return c;
            JsonObject found = c.has("children") ? find(c.getAsJsonArray("children"), id) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static void collectIds(JsonObject cat, List<Integer> ids) {
        ids.add(cat.get("id").getAsInt());
        for (JsonElement el : cat.has("children") ? cat.getAsJsonArray("children") : new JsonArray()) {
            collectIds(el.getAsJsonObject(), ids);
        }
    }

    private File paperDir(String paperId) throws LocalServer.HttpError {
        File dir = LocalServer.inside(root, paperId);
        if (dir == null || !dir.isDirectory()) throw new LocalServer.HttpError(404, "Unknown paper " + paperId);
        return dir;
    }

    private static void send(HttpExchange ex, String body) throws Exception {
        LocalServer.send(ex, 200, "application/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
