// Stands in for the NS admin service's session calls beyond the manifest (data.ashx alert read state, alert
// preferences and push subscriptions, alertitem.ashx, feedback.ashx), with the stores that keep what the apps send.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The admin calls of one server, all behind a session (LocalServer.Session). Data folder layout:
 * <pre>
 * apps/{appID}/alerts.json             the alerts (see LocalServer); "Description" and "Link" fill alertitem.ashx
 * apps/{appID}/how-to-advertise.html  the page of how-to-advertise.aspx?AppId=
 * apps/{appID}/alertpreferences.json   [{"AlertSourceID", "Name", "Selected", "Type", "Condition"}]: a new
 *                                      device's preferences; what a device sets is kept in memory for it
 * </pre>
 * <ul>
 * <li>data.ashx/SetAlertRead?alertID=: marks the alert read for that session (GetAlerts then sends IsRead true).</li>
 * <li>data.ashx/GetAlertPreferences, data.ashx/SetAlertPreferences (PostData body): the device's preferences.</li>
 * <li>data.ashx/PushSubscribe?version=&amp;pushToken=, data.ashx/PushUnsubscribe[?pushToken=]: the device's subscription.</li>
 * <li>alertitem.ashx?id=: one alert as an RSS-like item (title, description, link).</li>
 * <li>feedback.ashx (POST, url-encoded form, session): stored as sent, by app.</li>
 * <li>how-to-advertise.aspx?AppId=: the app's page (no session: a web view opens it).</li>
 * </ul>
 */
public class AdminCalls {

    private final LocalServer server;
    /** Alert ids read in each session, by session cookie. */
    private final Map<String, Set<String>> readAlerts = new ConcurrentHashMap<String, Set<String>>();
    public final Preferences preferences = new Preferences();
    public final PushSubscriptions push = new PushSubscriptions();
    public final FeedbackStore feedback = new FeedbackStore();

    AdminCalls(LocalServer server) {
        this.server = server;
    }

    /** Whether the session has marked the alert read. */
    boolean isRead(LocalServer.Session session, String alertId) {
        Set<String> read = readAlerts.get(session.cookie);
        return read != null && read.contains(alertId);
    }

    /** Answers a data.ashx method; false if it is not one of these. */
    boolean data(HttpExchange ex, LocalServer.Session session, String method, Map<String, String> q) throws Exception {
        String device = session.appId + "/" + session.deviceId;
        if (method.equals("SetAlertRead")) {
            String id = LocalServer.required(q, "alertID");
            if (alert(session.appId, id) == null) throw new LocalServer.HttpError(404, "No alert " + id);
            readAlerts.computeIfAbsent(session.cookie, k -> ConcurrentHashMap.newKeySet()).add(id);
            sendXml(ex, LocalServer.dsr("boolean", "true"));
        } else if (method.equals("GetAlertPreferences")) {
            File defaults = new File(server.appDir(session.appId), "alertpreferences.json");
            sendXml(ex, LocalServer.dsr("ArrayOfDeviceAlertPreferences", Preferences.xml(preferences.of(device, defaults))));
        } else if (method.equals("SetAlertPreferences")) {
            File defaults = new File(server.appDir(session.appId), "alertpreferences.json");
            try (InputStream in = ex.getRequestBody()) {
                preferences.set(device, defaults, Preferences.parse(in));
            }
            sendXml(ex, LocalServer.dsr("boolean", "true"));
        } else if (method.equals("PushSubscribe")) {
            push.subscribe(device, LocalServer.required(q, "pushToken"), q.get("version"));
            sendXml(ex, LocalServer.dsr("boolean", "true"));
        } else if (method.equals("PushUnsubscribe")) {
            sendXml(ex, LocalServer.dsr("boolean", String.valueOf(push.unsubscribe(device, q.get("pushToken")))));
        } else {
            return false;
        }
        return true;
    }

    /** Answers alertitem.ashx and feedback.ashx; false for other calls. */
    boolean service(HttpExchange ex, String call, Map<String, String> q) throws Exception {
        if (call.equals("alertitem.ashx")) {
            LocalServer.Session session = server.session(ex);
            String id = LocalServer.required(q, "id");
            JsonObject a = alert(session.appId, id);
            if (a == null) throw new LocalServer.HttpError(404, "No alert " + id);
            sendXml(ex, "<?xml version=\"1.0\" encoding=\"utf-8\"?><item><title>" + LocalServer.xml(LocalServer.str(a, "AlertText"))
                    + "</title><description>" + LocalServer.xml(LocalServer.str(a, "Description")) + "</description><link>"
                    + LocalServer.xml(LocalServer.str(a, "Link")) + "</link></item>");
        } else if (call.equals("how-to-advertise.aspx")) {
            File page = new File(server.appDir(LocalServer.required(q, "AppId")), "how-to-advertise.html");
            if (!page.isFile()) throw new LocalServer.HttpError(404, "No page");
            LocalServer.send(ex, 200, "text/html; charset=utf-8", java.nio.file.Files.readAllBytes(page.toPath()));
        } else if (call.equals("feedback.ashx")) {
            LocalServer.Session session = server.session(ex);
            if (!"POST".equals(ex.getRequestMethod())) throw new LocalServer.HttpError(405, "POST the form");
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            feedback.add(session.appId, LocalServer.parseQuery(body));
            LocalServer.send(ex, 200, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
        } else {
            return false;
        }
        return true;
    }

    /** The stored alert with that id, or null. */
    private JsonObject alert(String appId, String id) throws Exception {
        File file = new File(server.appDir(appId), "alerts.json");
        for (JsonElement el : file.isFile() ? LocalServer.readJson(file).getAsJsonArray() : new JsonArray()) {
            if (id.equals(LocalServer.str(el.getAsJsonObject(), "AlertID"))) return el.getAsJsonObject();
        }
        return null;
    }

    private static void sendXml(HttpExchange ex, String body) throws java.io.IOException {
        LocalServer.send(ex, 200, "application/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Alert preferences per device (any key, e.g. "{appID}/{deviceID}"), starting from a defaults file. */
    public static class Preferences {
        private final Map<String, JsonArray> byDevice = new ConcurrentHashMap<String, JsonArray>();

        /** The device's preferences; a device that has set none has the defaults file's. */
        public synchronized JsonArray of(String device, File defaults) throws Exception {
            JsonArray prefs = byDevice.get(device);
            if (prefs == null) {
                prefs = defaults.isFile() ? LocalServer.readJson(defaults).getAsJsonArray() : new JsonArray();
                byDevice.put(device, prefs);
            }
            return prefs;
        }

        /** Replaces the device's preferences of the same AlertSourceID (adds new ones). */
        public synchronized void set(String device, File defaults, List<JsonObject> changed) throws Exception {
            JsonArray prefs = of(device, defaults);
            for (JsonObject c : changed) {
                int i = 0;
                while (i < prefs.size() && !LocalServer.str(prefs.get(i).getAsJsonObject(), "AlertSourceID")
                        .equals(LocalServer.str(c, "AlertSourceID"))) {
                    i++;
                }
                if (i < prefs.size()) prefs.set(i, c);
                else prefs.add(c);
            }
        }

        /** DeviceAlertPreferences elements of the preferences. */
        public static String xml(JsonArray prefs) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement el : prefs) {
                sb.append("<DeviceAlertPreferences>");
                for (Map.Entry<String, JsonElement> f : el.getAsJsonObject().entrySet()) {
                    if (f.getValue().isJsonNull()) continue;
                    sb.append('<').append(f.getKey()).append('>').append(LocalServer.xml(f.getValue().getAsString()))
                            .append("</").append(f.getKey()).append('>');
                }
                sb.append("</DeviceAlertPreferences>");
            }
            return sb.toString();
        }

        /** The DeviceAlertPreferences elements of a posted body, as JSON objects of their child elements. */
        public static List<JsonObject> parse(InputStream body) throws Exception {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(body)
                    .getElementsByTagName("DeviceAlertPreferences");
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (int i = 0; i < list.getLength(); i++) {
                JsonObject pref = new JsonObject();
                for (Node n = list.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) pref.addProperty(n.getNodeName(), n.getTextContent());
                }
                out.add(pref);
            }
            return out;
        }
    }

    /** Push subscriptions per device: the token and app version it subscribed with. */
    public static class PushSubscriptions {
        private final Map<String, String[]> byDevice = new ConcurrentHashMap<String, String[]>();

        public void subscribe(String device, String token, String version) {
            byDevice.put(device, new String[] {token, version});
        }

        /** Ends the device's subscription (only if it is for that token, when one is given). */
        public boolean unsubscribe(String device, String token) {
            String[] sub = byDevice.get(device);
            return sub != null && (token == null || token.equals(sub[0])) && byDevice.remove(device) != null;
        }

        /** The device's push token, or null when it is not subscribed. */
        public String token(String device) {
            String[] sub = byDevice.get(device);
            return sub == null ? null : sub[0];
        }
    }

    /** Feedback forms as they were posted, by app. */
    public static class FeedbackStore {
        private final Map<String, List<Map<String, String>>> byApp = new ConcurrentHashMap<String, List<Map<String, String>>>();

        public void add(String appId, Map<String, String> form) {
            byApp.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<Map<String, String>>()).add(form);
        }

        public List<Map<String, String>> of(String appId) {
            List<Map<String, String>> list = byApp.get(appId);
            return list == null ? Collections.<Map<String, String>>emptyList() : list;
        }
    }
}
