// Stands in for the legacy portal's alert and feedback calls (com.norlezo.common.network.DataSource, AppAlertsActivity,
// FeedbackActivity): data.ashx/GetAlerts, data.ashx/GetAlertPreferences and SetAlertPreferences, alertitem.ashx and
// feedback.ashx. Posted preferences and feedback are kept in memory for the server's run. Served by LegacyPortal.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Data folder layout (read on each request):
 * <pre>
 * legacy/apps/{appID}/alerts.json             [AlertDetail fields ("AlertID", "AlertText", "TargetSendUtc",
 *                                             "ExpiresUtc", "DisplayID", "HasFullContents", ...), and for an alert
 *                                             with full contents "Story": {"title", "description", "link", "pubDate"}]
 * legacy/apps/{appID}/alertpreferences.json   the preferences a device has before it sets its own
 * </pre>
 */
public class LegacyCalls {

    private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    /** One feedback form as posted. */
    public static class Feedback {
        public final String appId;
        public final String deviceId;
        public final Map<String, String> fields;

        Feedback(String appId, String deviceId, Map<String, String> fields) {
            this.appId = appId;
            this.deviceId = deviceId;
            this.fields = Collections.unmodifiableMap(fields);
        }
    }

    private final File root;
    /** Alert preferences set by each device of an app ("{appID}/{deviceID}"), as DeviceAlertPreferences fields. */
    private final Map<String, List<Map<String, String>>> preferences = new ConcurrentHashMap<String, List<Map<String, String>>>();
    private final List<Feedback> feedback = new CopyOnWriteArrayList<Feedback>();

    LegacyCalls(File legacyRoot) {
        this.root = legacyRoot;
    }

    /** The feedback posted to the portal, oldest first. */
    public List<Feedback> feedback() {
        return feedback;
    }

    /** The app's stored alerts that have been sent and have not yet expired, as AlertDetail elements. */
    String alerts(String appId) throws Exception {
        StringBuilder sb = new StringBuilder();
        Date now = new Date();
        for (JsonElement el : alertList(appId)) {
            JsonObject a = el.getAsJsonObject();
            if (utc(LocalServer.str(a, "ExpiresUtc"), now).before(now) || utc(LocalServer.str(a, "TargetSendUtc"), now).after(now)) {
                continue;
            }
            sb.append("<AlertDetail>");
            for (Map.Entry<String, JsonElement> f : a.entrySet()) {
                if (f.getValue().isJsonPrimitive()) sb.append(element(f.getKey(), f.getValue().getAsString()));
            }
            sb.append("</AlertDetail>");
        }
        return sb.toString();
    }

    /** alertitem.ashx?id=: the story of an alert with full contents, as an RSS item. */
    String alertItem(String appId, String id) throws Exception {
        for (JsonElement el : alertList(appId)) {
            JsonObject a = el.getAsJsonObject();
            if (id.equals(LocalServer.str(a, "AlertID")) && a.has("Story")) {
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><item>");
                for (Map.Entry<String, JsonElement> f : a.getAsJsonObject("Story").entrySet()) {
                    sb.append(element(f.getKey(), f.getValue().getAsString()));
                }
                return sb.append(element("guid", id)).append("</item>").toString();
            }
        }
        throw new LocalServer.HttpError(404, "No alert story " + id);
    }

    /** The preferences the device has set, else the app's defaults, as DeviceAlertPreferences elements. */
    String alertPreferences(String appId, String deviceId) throws Exception {
        List<Map<String, String>> list = preferences.get(appId + "/" + deviceId);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            File file = new File(new File(root, "apps/" + appId), "alertpreferences.json");
            for (JsonElement el : file.isFile() ? LocalServer.readJson(file).getAsJsonArray() : new JsonArray()) {
                Map<String, String> fields = new LinkedHashMap<String, String>();
                for (Map.Entry<String, JsonElement> f : el.getAsJsonObject().entrySet()) {
                    fields.put(f.getKey(), f.getValue().getAsString());
                }
                list.add(fields);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> fields : list) {
            sb.append("<DeviceAlertPreferences>");
            for (Map.Entry<String, String> f : fields.entrySet()) sb.append(element(f.getKey(), f.getValue()));
            sb.append("</DeviceAlertPreferences>");
        }
        return sb.toString();
    }

    /** SetAlertPreferences: the body's PostData/Param/ArrayOfDeviceAlertPreferences becomes the device's preferences. */
    void setAlertPreferences(String appId, String deviceId, byte[] body) throws Exception {
        NodeList arrays = body.length == 0 ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(body)).getElementsByTagName("ArrayOfDeviceAlertPreferences");
        if (arrays == null || arrays.getLength() == 0) throw new LocalServer.HttpError(400, "No ArrayOfDeviceAlertPreferences");
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Node p = arrays.item(0).getFirstChild(); p != null; p = p.getNextSibling()) {
            if (!(p instanceof Element)) continue;
            Map<String, String> fields = new LinkedHashMap<String, String>();
            for (Node f = p.getFirstChild(); f != null; f = f.getNextSibling()) {
                if (f instanceof Element && !f.getTextContent().trim().isEmpty()) {
                    fields.put(f.getNodeName(), f.getTextContent().trim());
                }
            }
            if (!fields.containsKey("AlertSourceID")) throw new LocalServer.HttpError(400, "Preference without AlertSourceID");
            list.add(fields);
        }
        preferences.put(appId + "/" + deviceId, list);
    }

    /** feedback.ashx: a url-encoded form, kept as posted. */
    void feedback(String appId, String deviceId, byte[] body) throws Exception {
        Map<String, String> fields = new LinkedHashMap<String, String>(LocalServer.parseQuery(new String(body, "UTF-8")));
        fields.remove("");
        if (fields.isEmpty()) throw new LocalServer.HttpError(400, "Empty feedback");
        feedback.add(new Feedback(appId, deviceId, fields));
        System.out.println("LegacyCalls: feedback from app " + appId + " device " + deviceId + ": " + fields);
    }

    private JsonArray alertList(String appId) throws Exception {
        File file = new File(new File(root, "apps/" + appId), "alerts.json");
        return file.isFile() ? LocalServer.readJson(file).getAsJsonArray() : new JsonArray();
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + LocalServer.xml(value) + "</" + name + ">";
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
}
