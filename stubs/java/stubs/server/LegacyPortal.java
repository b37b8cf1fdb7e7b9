// Stands in for the legacy app's portal (com.norlezo.common.network.DataSource): the XML app manifest with its session
// cookie and version status, the ad strategy, the data.ashx calls the start makes, RSS channels, assets and images;
// through LegacyCalls the alert, alert setup and feedback calls, through Uploads the UGC upload.
// Served by LocalServer under /portal/ from the data folder's legacy/ folder; see the README.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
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
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * The legacy portal. Data folder layout (read on each request):
 * <pre>
 * legacy/apps/{appID}/manifest.xml            the AppManifest XML, sent as stored; Last-Modified is the file's time
 * legacy/apps/{appID}/app.json                {"VersionManagement": {"{versionName}": status, "*": status}}
 * legacy/apps/{appID}/adstrategy.json         [{"ID", "CodeName", "Replaces", "Keys": {name: value}}]
 * legacy/apps/{appID}/alertpreferences.json   [{"AlertSourceID", "Name", "Selected", "Type", "Condition"}]
 * legacy/apps/{appID}/alerts.json             see LegacyCalls (alerts, alert setup, feedback); Uploads (UGC)
 * legacy/apps/{appID}/assets/{file}           /portal/assets/{appID}/{file}
 * legacy/channels/{ChannelID}.xml             RSS 2.0 channel, /portal/feeds/rss.ashx?ChannelID=
 * legacy/images/{file}                        /portal/images/{file}
 * </pre>
 */
class LegacyPortal {

    static final String PREFIX = "/portal/";
    private static final long SESSION_MILLIS = 60L * 60 * 1000;
    private static final int TEASE_LENGTH = 250;

    private final File root;
    /** The weather feed tokens (x-belvilia-authtoken) handed out with manifests; LegacyWeather checks them. */
    final java.util.Set<String> weatherTokens = ConcurrentHashMap.newKeySet();
    /** The LogAdStats calls received, "status networks=... times=..." each. */
    final List<String> adStats = java.util.Collections.synchronizedList(new ArrayList<String>());
    final LegacyCalls calls;
    private final Uploads uploads;
    /** Sessions handed out with manifests, by cookie "name=value". */
    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    /** One session: what a manifest request gave out. */
    private static class Session {
        final String appId;
        final String deviceId;
        final Date expires;

        Session(String appId, String deviceId, Date expires) {
            this.appId = appId;
            this.deviceId = deviceId;
            this.expires = expires;
        }
    }

    private final LegacyAdPay adPay;

    LegacyPortal(LocalServer server) {
        this.root = new File(server.dataDir, "legacy");
        this.calls = new LegacyCalls(root);
        this.uploads = server.uploads;
        this.adPay = new LegacyAdPay(root, LocalServer.PORT);
    }

    /** Handles a request whose path is below PREFIX. */
    void handle(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        if (path.equals("services/manifest.ashx")) {
            sendManifest(ex, q);
        } else if (path.equals("services/adstrategy.ashx")) {
            sendAdStrategy(ex, q);
        } else if (Uploads.isUploadCall(path)) {
            sendXml(ex, uploads.handle(ex, path, session(ex).appId, q));
        } else if (path.equals("services/alertitem.ashx")) {
            sendXml(ex, calls.alertItem(session(ex).appId, LocalServer.required(q, "id")));
        } else if (path.equals("services/feedback.ashx")) {
            Session session = session(ex);
            calls.feedback(session.appId, session.deviceId, ex.getRequestBody().readAllBytes());
            sendXml(ex, LocalServer.dsr("xsd:boolean", "true"));
        } else if (path.startsWith("services/data.ashx/")) {
            Session session = session(ex);
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            String method = path.substring("services/data.ashx/".length());
            if (method.equals("GetAlertPreferences")) {
                sendXml(ex, LocalServer.dsr("ArrayOfDeviceAlertPreferences", calls.alertPreferences(session.appId, session.deviceId)));
            } else if (method.equals("SetAlertPreferences")) {
                calls.setAlertPreferences(session.appId, session.deviceId, ex.getRequestBody().readAllBytes());
                sendXml(ex, LocalServer.dsr("xsd:boolean", "true"));
            } else if (method.equals("GetAlerts")) {
                sendXml(ex, LocalServer.dsr("ArrayOfAlertDetail", calls.alerts(session.appId)));
            } else if (method.equals("GetGeoAdZone")) {
                sendXml(ex, LegacyDeals.geoAdZone(appDir(session.appId), q));
            } else if (method.equals("LogAdStats")) {
                String status = LocalServer.required(q, "status");
                if (!status.equals("Success") && !status.equals("Failed") && !status.equals("UserInterrupt")) {
                    throw new LocalServer.HttpError(400, "Bad status " + status);
                }
                adStats.add(status + " networks=" + q.get("networks") + " times=" + q.get("times"));
                System.out.println("LegacyPortal: ad stats app " + session.appId + " device " + session.deviceId + ": " + status
                        + " networks [" + q.get("networks") + "] times [" + q.get("times") + "]");
                sendXml(ex, LocalServer.dsr("xsd:boolean", "true"));
            } else {
                throw new LocalServer.HttpError(404, "Unknown call " + method);
            }
        } else if (path.startsWith("adpay/")) {
            adPay.handle(ex, path.substring("adpay/".length()), q);
        } else if (path.equals("feeds/rss.ashx")) {
            sendChannel(ex, q);
        } else if (path.startsWith("assets/")) {
            String[] parts = path.substring("assets/".length()).split("/", 2);
            File file = parts.length == 2 ? LocalServer.inside(appDir(parts[0]), "assets/" + parts[1]) : null;
            sendFile(ex, file, path);
        } else if (path.startsWith("images/")) {
            sendFile(ex, LocalServer.inside(new File(root, "images"), path.substring("images/".length())), path);
        } else {
            throw new LocalServer.HttpError(404, "Not found: " + PREFIX + path);
        }
    }

    /**
     * The stored manifest with a new session: Set-Cookie, Expires (when the session ends), Last-Modified, Date,
     * X-NS-VersionManagement (the stored status for the version asked about) and x-belvilia-authtoken. An
     * If-Modified-Since not older than the stored manifest gets 304 with the same headers.
     */
    private void sendManifest(HttpExchange ex, Map<String, String> q) throws Exception {
        String appId = LocalServer.required(q, "appID");
        File dir = appDir(appId);
        File file = new File(dir, "manifest.xml");
        if (!file.isFile()) throw new LocalServer.HttpError(404, "No manifest for app " + appId);

        Date now = new Date();
        Date expires = new Date(now.getTime() + SESSION_MILLIS);
        String cookie = "NSSession=" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(cookie, new Session(appId, q.get("deviceID"), expires));

        SimpleDateFormat cookieDate = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss zzz", Locale.US);
        cookieDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Set-Cookie", cookie + "; expires=" + cookieDate.format(expires) + "; path=/");
        ex.getResponseHeaders().set("Expires", httpDate(expires));
        ex.getResponseHeaders().set("Date", httpDate(now));
        ex.getResponseHeaders().set("X-NS-VersionManagement", versionStatus(dir, q.get("version")));
        String weatherToken = UUID.randomUUID().toString();
        weatherTokens.add(weatherToken);
        ex.getResponseHeaders().set("x-belvilia-authtoken", weatherToken);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        sendIfModified(ex, file, "application/xml; charset=utf-8", Files.readAllBytes(file.toPath()));
    }

    /**
     * The stored status for the version: its own entry, else "*", else "Pass". The app glues a cache-buster
     * ("_" + millis) to the version value, which is cut off first.
     */
    private static String versionStatus(File appDir, String version) throws Exception {
        JsonObject app = LocalServer.readJsonOrEmpty(new File(appDir, "app.json"));
        JsonObject statuses = app.has("VersionManagement") ? app.getAsJsonObject("VersionManagement") : new JsonObject();
        String name = version == null ? "" : version.replaceFirst("_\\d+$", "");
        String status = LocalServer.str(statuses, name);
        if (status.isEmpty()) status = LocalServer.str(statuses, "*");
        return status.isEmpty() ? "Pass" : status;
    }

    /** The stored ad strategy as AdStrategy XML, with Last-Modified and If-Modified-Since. */
    private void sendAdStrategy(HttpExchange ex, Map<String, String> q) throws Exception {
        String appId = LocalServer.required(q, "appID");
        File file = new File(appDir(appId), "adstrategy.json");
        if (!file.isFile()) throw new LocalServer.HttpError(404, "No ad strategy for app " + appId);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><AdStrategy>");
        for (JsonElement el : LocalServer.readJson(file).getAsJsonArray()) {
            JsonObject n = el.getAsJsonObject();
            sb.append("<Network ID=\"").append(LocalServer.xml(LocalServer.str(n, "ID"))).append("\" CodeName=\"")
                    .append(LocalServer.xml(LocalServer.str(n, "CodeName"))).append('"');
            if (n.has("Replaces")) sb.append(" Replaces=\"").append(LocalServer.xml(LocalServer.str(n, "Replaces"))).append('"');
            sb.append('>');
            if (n.has("Keys")) {
                for (Map.Entry<String, JsonElement> k : n.getAsJsonObject("Keys").entrySet()) {
                    sb.append("<Key Name=\"").append(LocalServer.xml(k.getKey())).append("\">")
                            .append(LocalServer.xml(k.getValue().getAsString())).append("</Key>");
                }
            }
            sb.append("</Network>");
        }
        sb.append("</AdStrategy>");
        sendIfModified(ex, file, "application/xml; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A stored RSS channel. item={guid} keeps only that item (404 if there is none); teases=true cuts each item's
     * description to its plain text, at most TEASE_LENGTH characters.
     */
    private void sendChannel(HttpExchange ex, Map<String, String> q) throws Exception {
        String id = LocalServer.required(q, "ChannelID");
        File file = LocalServer.inside(new File(root, "channels"), id + ".xml");
        if (file == null || !file.isFile()) throw new LocalServer.HttpError(404, "No channel " + id);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(file);
        String guid = q.get("item");
        boolean teases = "true".equals(q.get("teases"));
        NodeList items = doc.getElementsByTagName("item");
        List<Element> all = new ArrayList<Element>();
        for (int i = 0; i < items.getLength(); i++) all.add((Element) items.item(i));
        int kept = 0;
        for (Element item : all) {
            if (guid != null && !guid.equals(childText(item, "guid"))) {
                item.getParentNode().removeChild(item);
                continue;
            }
            kept++;
            Element description = child(item, "description");
            if (teases && description != null) {
                String text = description.getTextContent().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                description.setTextContent(text.length() > TEASE_LENGTH ? text.substring(0, TEASE_LENGTH) : text);
            }
        }
        if (guid != null && kept == 0) throw new LocalServer.HttpError(404, "No item " + guid + " in channel " + id);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(doc), new StreamResult(out));
        LocalServer.send(ex, 200, "application/rss+xml; charset=utf-8", out.toByteArray());
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName())) return (Element) n;
        }
        return null;
    }

    private static String childText(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }

    /** The session named by the first name=value pair of the Cookie header, if it was given out and is still valid. */
    private Session session(HttpExchange ex) throws LocalServer.HttpError {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Session s = cookie == null ? null : sessions.get(cookie.split(";")[0].trim());
        if (s == null || s.expires.before(new Date())) throw new LocalServer.HttpError(401, "No valid session");
        return s;
    }

    private File appDir(String appId) throws LocalServer.HttpError {
        File dir = LocalServer.inside(new File(root, "apps"), appId);
        if (dir == null || !dir.isDirectory()) throw new LocalServer.HttpError(404, "Unknown app " + appId);
        return dir;
    }

    /** 304 without a body when If-Modified-Since is not older than the file (to the second), else 200 with it. */
    private static void sendIfModified(HttpExchange ex, File file, String type, byte[] body) throws Exception {
        long modified = file.lastModified() / 1000 * 1000;
        ex.getResponseHeaders().set("Last-Modified", httpDate(new Date(modified)));
        String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null) {
            try {
                if (modified <= httpDateFormat().parse(since.trim()).getTime()) {
                    ex.sendResponseHeaders(304, -1);
                    ex.close();
                    return;
                }
            } catch (ParseException e) {
                // Not a date: answer in full.
            }
        }
        LocalServer.send(ex, 200, type, body);
    }

    private static void sendFile(HttpExchange ex, File file, String path) throws Exception {
        if (file == null || !file.isFile()) throw new LocalServer.HttpError(404, "Not found: " + PREFIX + path);
        LocalServer.send(ex, 200, ContentApi.mimeType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static void sendXml(HttpExchange ex, String body) throws Exception {
        LocalServer.send(ex, 200, "application/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static SimpleDateFormat httpDateFormat() {
        SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df;
    }

    private static String httpDate(Date date) {
        return httpDateFormat().format(date);
    }
}
