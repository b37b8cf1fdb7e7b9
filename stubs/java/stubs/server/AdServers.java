// Stands in for the ad and media servers that the news app reaches over plain HTTP: the Pelrinor interstitial ad
// server (JSON ad, view callbacks, images), DFP's VAST preroll server (gampad/ads), the AdPay classifieds feed (XML),
// and the media files (video, audio, WebVTT captions) that stories and prerolls name.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data folder layout (read on each request):
 * <pre>
 * ads/pelrinor/campaigns.json  [{"device": "phone"|"tablet"|"any", "slot", "title", "action",
 *                               "apps": [{"url", "title", "description", "image", "image_large", "category",
 *                               "rating", "rating_num"}]}]; images name files in ads/pelrinor/images/
 * ads/dfp/units.json           {"/{NetworkID}{TopLevel}": {"title", "media", "type", "duration", "clickThrough"}}:
 *                              the ad unit (iu) whose path is the longest prefix of the requested one serves;
 *                              "media" names a file in media/
 * adpay/ads.json               [AdPayAd element values by name, "featured", "images": [urls]]; dates "M/d/yyyy HH:mm:ss a"
 * media/{file}                 video, audio and .vtt files
 * </pre>
 * <ul>
 * <li>{@code /ads/pelrinor?platform=android&device=&...}: the next campaign for the device, with a new impression
 * id and a view callback ({@code /ads/pelrinor/view?impression_id=}, counted); {@code null} when none fits.</li>
 * <li>{@code /ads/dfp/gampad/ads?iu=&sz=&output=vast&correlator=}: a VAST 2.0 InLine ad for the unit, with an
 * impression URL ({@code /ads/dfp/impression?...}, counted); an empty VAST when no unit matches.</li>
 * <li>{@code /adpay/feed[?category=&keyword=&start=&count=]}: the running ads (start date past, end date to come)
 * of the class code or parent class code, whose title or content holds the keyword, as {@code <feed recordcount>}
 * of {@code <ad featured>}, paged.</li>
 * <li>{@code /media/{file}}.</li>
 * </ul>
 */
public class AdServers {
    static final String[] PREFIXES = { "/ads/", "/adpay/", "/media/" };
    private static final String[] AD_FIELDS = { "adpaySiteId", "adId", "adTitle", "parentClassCode", "classCode",
            "adContent", "itemPrice", "itemStreetAddress1", "itemStreetAddress2", "itemCity", "itemRegion",
            "itemPostalCode", "itemLatitude", "itemLongitude", "adpayUrl", "adpayThumbnailUrl", "adStartDate",
            "adEndDate", "userEmail", "userPhone" };

    /** The feed's date format, as the AdPay service writes it: hours 0-23 with the marker ("3/5/2014 14:30:00 PM"). */
    private static final String FEED_DATE = "M/d/yyyy HH:mm:ss a";

    private final LocalServer server;
    private final AtomicInteger nextCampaign = new AtomicInteger();
    /** Pelrinor impression ids given out; view callbacks and DFP impressions received, by path. */
    private final Set<String> impressions = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();

    AdServers(LocalServer server) {
        this.server = server;
    }

    static boolean serves(String path) {
        for (String prefix : PREFIXES) {
            if (path.startsWith(prefix)) return true;
        }
        return false;
    }

    /** How many valid calls the view callback ({@code /ads/pelrinor/view}) or DFP impression URL had. */
    public int hits(String path) {
        Integer n = hits.get(path);
        return n == null ? 0 : n;
    }

    void handle(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        File data = server.dataDir;
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.equals("/ads/pelrinor")) {
            sendJson(ex, pelrinorAd(q, base + "/ads/pelrinor"));
        } else if (path.equals("/ads/pelrinor/view") || path.equals("/ads/dfp/impression")) {
            String id = LocalServer.required(q, path.endsWith("view") ? "impression_id" : "iu");
            if (path.endsWith("view") && !impressions.contains(id)) throw new LocalServer.HttpError(404, "Unknown impression");
            hits.merge(path, 1, Integer::sum);
            LocalServer.send(ex, 200, "text/plain", new byte[0]);
        } else if (path.startsWith("/ads/pelrinor/images/")) {
            sendFile(ex, new File(data, "ads/pelrinor/images"), path.substring("/ads/pelrinor/images/".length()));
        } else if (path.equals("/ads/dfp/gampad/ads")) {
            // Any output other than vast gets a 400 here, while the DFP ad server also answers
            // other output values, such as other VAST versions.
            if (!"vast".equals(q.get("output"))) throw new LocalServer.HttpError(400, "Only output=vast is served");
            String body = vast(LocalServer.required(q, "iu"), q.get("correlator"), base);
            LocalServer.send(ex, 200, "application/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/adpay/feed")) {
            LocalServer.send(ex, 200, "application/xml; charset=utf-8", adPayFeed(q).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/")) {
            sendFile(ex, new File(data, "media"), path.substring("/media/".length()));
        } else {
            throw new LocalServer.HttpError(404, "Unknown ad call " + path);
        }
    }

    private JsonElement pelrinorAd(Map<String, String> q, String base) throws Exception {
        if (!"android".equals(q.get("platform"))) throw new LocalServer.HttpError(400, "Unknown platform");
        File file = new File(server.dataDir, "ads/pelrinor/campaigns.json");
        List<JsonObject> fitting = new ArrayList<JsonObject>();
        for (JsonElement el : file.isFile() ? LocalServer.readJson(file).getAsJsonArray() : new JsonArray()) {
            String device = LocalServer.str(el.getAsJsonObject(), "device");
            if (device.equals("any") || device.equals(q.get("device"))) fitting.add(el.getAsJsonObject());
        }
        if (fitting.isEmpty()) return JsonNull.INSTANCE;
        JsonObject campaign = fitting.get(Math.floorMod(nextCampaign.getAndIncrement(), fitting.size()));
        String impression = UUID.randomUUID().toString();
        impressions.add(impression);
        JsonObject ad = new JsonObject();
        ad.addProperty("slot", LocalServer.str(campaign, "slot"));
        ad.addProperty("impression_id", impression);
        ad.addProperty("view_callback", base + "/view?impression_id=" + impression);
        ad.addProperty("user_id", q.containsKey("user_id") ? q.get("user_id") : UUID.randomUUID().toString());
        ad.addProperty("title", LocalServer.str(campaign, "title"));
        ad.addProperty("action", LocalServer.str(campaign, "action"));
        JsonArray apps = new JsonArray();
        for (JsonElement el : campaign.getAsJsonArray("apps")) {
            JsonObject app = new JsonParser().parse(el.toString()).getAsJsonObject();
            for (String image : new String[] { "image", "image_large" }) {
                if (app.has(image)) app.addProperty(image, base + "/images/" + LocalServer.str(app, image));
            }
            apps.add(app);
        }
        JsonObject products = new JsonObject();
        products.add("apps", apps);
        ad.add("products", products);
        return ad;
    }

    private String vast(String iu, String correlator, String base) throws Exception {
        File file = new File(server.dataDir, "ads/dfp/units.json");
        JsonObject units = LocalServer.readJsonOrEmpty(file);
        String unit = null;
        for (Map.Entry<String, JsonElement> entry : units.entrySet()) {
            String name = entry.getKey();
            // The unit is chosen by path alone: the longest key equal to iu, or a parent path of
            // it, wins. For example, iu /123/news/sports with keys /123 and /123/news serves
            // /123/news, and a key /123/ne matches nothing. DFP itself picks among line items by
            // targeting and priority, which this stub does not do.
            if ((iu.equals(name) || iu.startsWith(name + "/")) && (unit == null || name.length() > unit.length())) unit = name;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"2.0\"")
                .append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"vast.xsd\">");
        if (unit != null) {
            JsonObject ad = units.getAsJsonObject(unit);
            String impression = base + "/ads/dfp/impression?iu=" + java.net.URLEncoder.encode(unit, StandardCharsets.UTF_8)
                    + "&correlator=" + (correlator == null ? "" : correlator);
            sb.append("<Ad id=\"").append(LocalServer.xml(unit)).append("\"><InLine><AdSystem>LocalServer</AdSystem><AdTitle>")
                    .append(LocalServer.xml(LocalServer.str(ad, "title"))).append("</AdTitle><Impression><![CDATA[")
                    .append(impression).append("]]></Impression><Creatives><Creative sequence=\"1\"><Linear><Duration>")
                    .append(LocalServer.str(ad, "duration")).append("</Duration><VideoClicks><ClickThrough><![CDATA[")
                    .append(LocalServer.str(ad, "clickThrough")).append("]]></ClickThrough></VideoClicks><MediaFiles>")
                    .append("<MediaFile delivery=\"progressive\" type=\"").append(LocalServer.str(ad, "type"))
                    .append("\"><![CDATA[").append(base).append("/media/").append(LocalServer.str(ad, "media"))
                    .append("]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad>");
        }
        return sb.append("</VAST>").toString();
    }

    private String adPayFeed(Map<String, String> q) throws Exception {
        File file = new File(server.dataDir, "adpay/ads.json");
        String category = q.get("category");
        String keyword = q.containsKey("keyword") ? q.get("keyword").toLowerCase(Locale.US) : "";
        Date now = new Date();
        List<JsonObject> running = new ArrayList<JsonObject>();
        for (JsonElement el : file.isFile() ? LocalServer.readJson(file).getAsJsonArray() : new JsonArray()) {
            JsonObject ad = el.getAsJsonObject();
            if (date(ad, "adStartDate").after(now) || date(ad, "adEndDate").before(now)) continue;
            if (category != null && !category.isEmpty() && !category.equals(LocalServer.str(ad, "classCode"))
                    && !category.equals(LocalServer.str(ad, "parentClassCode"))) continue;
            String text = (LocalServer.str(ad, "adTitle") + " " + LocalServer.str(ad, "adContent")).toLowerCase(Locale.US);
            if (text.contains(keyword)) running.add(ad);
        }
        int start = intParam(q, "start", 0);
        int count = intParam(q, "count", running.size());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><feed recordcount=\"")
                .append(running.size()).append("\">");
        for (JsonObject ad : running.subList(Math.min(start, running.size()), Math.min(start + count, running.size()))) {
            sb.append("<ad featured=\"").append(ad.has("featured") && ad.get("featured").getAsBoolean()).append("\">");
            for (String field : AD_FIELDS) {
                if (!ad.has(field)) continue;
                sb.append('<').append(field).append('>').append(LocalServer.xml(LocalServer.str(ad, field))).append("</").append(field).append('>');
            }
            if (ad.has("images")) {
                sb.append("<images>");
                for (JsonElement image : ad.getAsJsonArray("images")) {
                    sb.append("<image>").append(LocalServer.xml(image.getAsString())).append("</image>");
                }
                sb.append("</images>");
            }
            sb.append("</ad>");
        }
        return sb.append("</feed>").toString();
    }

    private static Date date(JsonObject ad, String field) throws ParseException {
        return new SimpleDateFormat(FEED_DATE, Locale.US).parse(LocalServer.str(ad, field));
    }

    private static int intParam(Map<String, String> q, String name, int fallback) throws LocalServer.HttpError {
        try {
            return q.containsKey(name) ? Math.max(0, Integer.parseInt(q.get(name))) : fallback;
        } catch (NumberFormatException e) {
            throw new LocalServer.HttpError(400, "Bad " + name);
        }
    }

    private static void sendJson(HttpExchange ex, JsonElement body) throws Exception {
        LocalServer.send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, File dir, String name) throws Exception {
        File file = LocalServer.inside(dir, name);
        if (file == null || !file.isFile()) throw new LocalServer.HttpError(404, "No file " + name);
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".vtt") ? "text/vtt; charset=utf-8" : ContentApi.mimeType(name);
        LocalServer.send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }
}
