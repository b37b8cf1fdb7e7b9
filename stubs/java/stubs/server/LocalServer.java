// Stands in for the apps' servers: the NS admin service (manifest.ashx, apppreview.ashx, adstrategy.ashx, data.ashx
// session calls), through ContentApi the content API and through LegacyPortal the legacy app's portal (/portal/).
// Serves on 127.0.0.1:8765 from a data folder; see the README.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ixmeren.ns.manifest.ManifestV2;
import com.squareup.wire.WireTypeAdapterFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Local replacement server. Data folder layout (all read on each request):
 * <pre>
 * apps/{appID}/app.json         {"SportsNginUserAuth": "...", "SportsNginVersion": "...", "SessionSeconds": n (else 3600)}
 * apps/{appID}/manifest.json    ManifestV2 as JSON (Wire field names), sent as Wire protobuf
 * apps/{appID}/previews/{code}-{live|staging}.json   preview manifests
 * apps/{appID}/adstrategy.json  [{"ID", "CodeName", "Replaces", "Keys": {name: value}}]
 * apps/{appID}/alerts.json      [AlertDetail fields, e.g. "AlertID", "AlertText", "ExpiresUtc", ...]
 * apps/{appID}/assets/{file}    files under the manifest's Urls.AssetRoot (/assets/{appID}/)
 * content/...                   see ContentApi
 * legacy/...                    see LegacyPortal (LegacyAds for legacy/ads/, LegacyWeather for legacy/weather/, radar/)
 * legacy/...                    see LegacyPortal
 * sports/...                    see SportsApi
 * closings/...                  see ClosingsApi
 * weather/...                   see WeatherApis
 * </pre>
 */
public class LocalServer {

    public static final int PORT = 8765;
    /** The same server over TLS on the next port, for the clients that force https; its key and self-signed
     * certificate (127.0.0.1) are in stubs/local-tls.p12, which the test JVM takes as its trust store. */
    static final File TLS_KEYSTORE = new File("stubs/local-tls.p12");
    static final char[] TLS_PASSWORD = "localserver".toCharArray();
    static final String SERVICES = "/services/";
    static final String FEEDS = "/feeds/";
    static final String ASSETS = "/assets/";
    private static final long SESSION_MILLIS = 60L * 60 * 1000;
    private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    final File dataDir;
    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ContentApi content;
    private final LegacyPortal legacy;
    private final LegacyAds legacyAds;
    private final LegacyWeather legacyWeather;
    /** The user uploads of both apps (news services and legacy portal). */
    final Uploads uploads = new Uploads();
    private final AdServers ads;
    /** The admin session calls and their stores (alert read state, preferences, push, feedback). */
    public final AdminCalls admin = new AdminCalls(this);
    private final SportsApi sports = new SportsApi(this);
    private final ClosingsApi closings = new ClosingsApi(this);
    private final WeatherApis weather;
    private final Gson wireGson = new GsonBuilder().registerTypeAdapterFactory(new WireTypeAdapterFactory()).create();
    /** Sessions handed out with manifests, by cookie "name=value". */
    final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    /** One session: what a manifest request gave out. */
    static class Session {
        final String cookie;
        final String appId;
        final String deviceId;
        final String sportsNginToken;
        final Date expires;

        Session(String cookie, String appId, String deviceId, String sportsNginToken, Date expires) {
            this.cookie = cookie;
            this.appId = appId;
            this.deviceId = deviceId;
            this.sportsNginToken = sportsNginToken;
            this.expires = expires;
        }
    }

    /** An error answer: HTTP status and message. */
    static class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private LocalServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.content = new ContentApi(this);
        this.legacy = new LegacyPortal(this);
        this.legacyAds = new LegacyAds(this);
        this.legacyWeather = new LegacyWeather(this, legacy);
        this.ads = new AdServers(this);
        this.weather = new WeatherApis(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", port + 1), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.createContext("/", this::handle);
        tlsServer.setExecutor(server.getExecutor());
    }

    private static SSLContext tlsContext() throws IOException {
        try (FileInputStream in = new FileInputStream(TLS_KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, TLS_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, TLS_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static LocalServer start(File dataDir, int port) throws IOException {
        if (!new File(dataDir, "apps").isDirectory()) {
            throw new IOException("Not a data folder (no apps/): " + dataDir.getAbsolutePath());
        }
        LocalServer s = new LocalServer(dataDir, port);
        s.server.start();
        s.tlsServer.start();
        return s;
    }

    /** The legacy app's ad stats (LogAdStats) received so far, "status networks=... times=..." each. */
    public java.util.List<String> legacyAdStats() {
        return legacy.adStats;
    }

    public Uploads uploads() {
        return uploads;
    }

    public LegacyCalls legacyCalls() {
        return legacy.calls;
    }

    /** The ad, AdPay and media servers (what they were sent). */
    public AdServers ads() {
        return ads;
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/data");
        start(dir, PORT);
        System.out.println("LocalServer on http://127.0.0.1:" + PORT + "/ and https://127.0.0.1:" + (PORT + 1)
                + "/ serving " + dir.getAbsolutePath());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        try {
            if (path.startsWith(SERVICES)) {
                handleService(ex, path.substring(SERVICES.length()), query);
            } else if (path.equals(SignInApi.LOGIN)) {
                new SignInApi().handle(ex);
            } else if (path.startsWith(LegacyPortal.PREFIX)) {
                legacy.handle(ex, path.substring(LegacyPortal.PREFIX.length()), query);
            } else if (path.startsWith(LegacyAds.PREFIX)) {
                legacyAds.handle(ex, path.substring(LegacyAds.PREFIX.length()), query);
            } else if (path.startsWith(LegacyWeather.FEEDS)) {
                legacyWeather.handleFeed(ex, path.substring(LegacyWeather.FEEDS.length()), query);
            } else if (path.startsWith(LegacyWeather.RADAR)) {
                legacyWeather.handleRadar(ex, query);
            } else if (AdServers.serves(path)) {
                ads.handle(ex, path, query);
            } else if (path.startsWith(SportsApi.PREFIX)) {
                sports.handle(ex, path.substring(SportsApi.PREFIX.length()));
            } else if (path.startsWith(ClosingsApi.PREFIX)) {
                closings.handle(ex, path.substring(ClosingsApi.PREFIX.length()));
            } else if (path.startsWith(ASSETS)) {
                String[] parts = path.substring(ASSETS.length()).split("/", 2);
                File file = parts.length == 2 ? inside(appDir(parts[0]), "assets/" + parts[1]) : null;
                if (file == null || !file.isFile()) throw new HttpError(404, "No asset " + path);
                send(ex, 200, ContentApi.mimeType(file.getName()), Files.readAllBytes(file.toPath()));
            } else if (WeatherApis.handles(path)) {
                weather.handle(ex, path, query);
            } else {
                content.handle(ex, path, query);
            }
        } catch (HttpError e) {
            String body = "<DataServiceError><Error>" + xml(e.getMessage()) + "</Error></DataServiceError>";
            send(ex, e.status, "application/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("LocalServer: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + ex.getResponseCode());
    }

    private void handleService(HttpExchange ex, String call, Map<String, String> q) throws Exception {
        if (call.equals("manifest.ashx")) {
            String appId = required(q, "appID");
            File file = new File(appDir(appId), "manifest.json");
            if (!file.isFile()) throw new HttpError(404, "No manifest for app " + appId);
            sendManifest(ex, appId, file, q);
        } else if (call.equals("apppreview.ashx")) {
            String code = required(q, "previewcode");
            String type = q.containsKey("manifesttype") ? q.get("manifesttype") : "live";
            String name = "previews/" + code + "-" + type + ".json";
            File[] apps = new File(dataDir, "apps").listFiles();
            if (apps != null) {
                for (File app : apps) {
                    File file = inside(app, name);
                    if (file != null && file.isFile()) {
                        sendManifest(ex, app.getName(), file, q);
                        return;
                    }
                }
            }
            throw new HttpError(404, "No preview " + code + " (" + type + ")");
        } else if (call.equals("adstrategy.ashx")) {
            String appId = required(q, "appID");
            File file = new File(appDir(appId), "adstrategy.json");
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><AdStrategy>");
            for (JsonElement el : file.isFile() ? readJson(file).getAsJsonArray() : new JsonArray()) {
                JsonObject n = el.getAsJsonObject();
                sb.append("<Network ID=\"").append(xml(str(n, "ID"))).append("\" CodeName=\"").append(xml(str(n, "CodeName")))
                        .append("\" Replaces=\"").append(xml(str(n, "Replaces"))).append("\">");
                if (n.has("Keys")) {
                    for (Map.Entry<String, JsonElement> k : n.getAsJsonObject("Keys").entrySet()) {
                        sb.append("<Key Name=\"").append(xml(k.getKey())).append("\">").append(xml(k.getValue().getAsString())).append("</Key>");
                    }
                }
                sb.append("</Network>");
            }
            sendXml(ex, sb.append("</AdStrategy>").toString());
        } else if (Uploads.isUploadCall(call)) {
            sendXml(ex, uploads.handle(ex, call, session(ex).appId, q));
        } else if (call.startsWith("data.ashx/")) {
            Session session = session(ex);
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            String method = call.substring("data.ashx/".length());
            if (method.equals("GetAlerts")) {
                sendXml(ex, dsr("ArrayOfAlertDetail", alertsXml(session)));
            } else if (!admin.data(ex, session, method, q)) {
                throw new HttpError(404, "Unknown call " + method);
            }
        } else if (call.equals("wxc.ashx/InternationalCitySearch")) {
            session(ex);
            weather.citySearch(ex, q);
        } else if (!admin.service(ex, call, q)) {
            throw new HttpError(404, "Unknown service " + call);
        }
    }

    /** Encodes the JSON manifest as Wire protobuf and opens a session for it. */
    private void sendManifest(HttpExchange ex, String appId, File file, Map<String, String> q) throws Exception {
        ManifestV2 manifest;
        try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            manifest = wireGson.fromJson(r, ManifestV2.class);
        }
        byte[] body = ManifestV2.ADAPTER.encode(manifest);
        JsonObject app = readJsonOrEmpty(new File(appDir(appId), "app.json"));
        long millis = app.has("SessionSeconds") ? app.get("SessionSeconds").getAsLong() * 1000 : SESSION_MILLIS;
        Date expires = new Date(System.currentTimeMillis() + millis);
        String cookie = "NSToken=" + UUID.randomUUID().toString().replace("-", "");
        Session session = new Session(cookie, appId, q.get("deviceID"), UUID.randomUUID().toString(), expires);
        sessions.put(cookie, session);
        SimpleDateFormat df = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss zzz", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Set-Cookie", cookie + "; expires=" + df.format(expires) + "; path=/");
        ex.getResponseHeaders().set("X-SportsNgin-Token", session.sportsNginToken);
        ex.getResponseHeaders().set("X-SportsNgin-UserAuth", str(app, "SportsNginUserAuth"));
        ex.getResponseHeaders().set("X-SportsNgin-Version", str(app, "SportsNginVersion"));
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        send(ex, 200, "application/octet-stream", body);
    }

    /** The session named by the first name=value pair of the Cookie header, if it was given out and is still valid. */
    Session session(HttpExchange ex) throws HttpError {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Session s = cookie == null ? null : sessions.get(cookie.split(";")[0].trim());
        if (s == null || s.expires.before(new Date())) throw new HttpError(401, "No valid session");
        return s;
    }

    /** The app's stored alerts that have been sent and have not yet expired. */
    private String alertsXml(Session session) throws Exception {
        File file = new File(appDir(session.appId), "alerts.json");
        StringBuilder sb = new StringBuilder();
        Date now = new Date();
        for (JsonElement el : file.isFile() ? readJson(file).getAsJsonArray() : new JsonArray()) {
            JsonObject a = el.getAsJsonObject();
            if (utc(str(a, "ExpiresUtc"), now).before(now) || utc(str(a, "TargetSendUtc"), now).after(now)) continue;
            sb.append("<AlertDetail>");
            for (Map.Entry<String, JsonElement> f : a.entrySet()) {
                if (f.getKey().equals("IsRead") && admin.isRead(session, str(a, "AlertID"))) f.setValue(new JsonPrimitive(true));
                sb.append('<').append(f.getKey()).append('>').append(xml(f.getValue().getAsString())).append("</").append(f.getKey()).append('>');
            }
            sb.append("</AlertDetail>");
        }
        return sb.toString();
    }

    private static Date utc(String value, Date fallback) {
        if (value.isEmpty()) return fallback;
        SimpleDateFormat df = new SimpleDateFormat(UTC_PATTERN, Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return df.parse(value);
        } catch (ParseException e) {
            return fallback;
        }
    }

    /** The DataServiceResponse envelope around a Result of the given type. */
    static String dsr(String type, String result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><DataServiceResponse><Success>true</Success><Result type=\""
                + type + "\">" + result + "</Result></DataServiceResponse>";
    }

    File appDir(String appId) throws HttpError {
        File dir = inside(new File(dataDir, "apps"), appId);
        if (dir == null || !dir.isDirectory()) throw new HttpError(404, "Unknown app " + appId);
        return dir;
    }

    /** The file at a relative path inside a folder, or null if the path leaves it. */
    static File inside(File dir, String relative) {
        try {
            File f = new File(dir, relative).getCanonicalFile();
            return f.toPath().startsWith(dir.getCanonicalFile().toPath()) && !relative.isEmpty() ? f : null;
        } catch (IOException e) {
            return null;
        }
    }

    static JsonElement readJson(File file) throws IOException {
        try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r);
        }
    }

    static JsonObject readJsonOrEmpty(File file) throws IOException {
        return file.isFile() ? readJson(file).getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static String required(Map<String, String> q, String name) throws HttpError {
        String v = q.get(name);
        if (v == null || v.isEmpty()) throw new HttpError(400, "Missing " + name);
        return v;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendXml(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
