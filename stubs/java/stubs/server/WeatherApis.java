// Stands in for the news app's weather servers: the Velocity weather API (signed JSON reports, radar product
// instances and tiles, /velocity/ and /velocity-static/), the WSI weather API (XML city lookup and reports, /wsi/),
// and the NS admin city search (wxc.ashx/InternationalCitySearch). Answers from the data folder's weather/ (see below);
// the alert city is an alert preference, which AdminCalls keeps.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Weather data in the data folder (read on each request):
 * <pre>
 * weather/cities.json          [{"Id", "Name", "State", "StateName", "County", "Country", "CountryName",
 *                                "Latitude", "Longitude"}]; a coordinate is answered by its nearest city
 * weather/reports/{Id}.json    the city's stored observation and forecasts:
 *   "Current":    {"TempF", "FeelsLikeF", "DewPtF", "RelHumidity", "PressureIn", "WindMph", "WindDir" (degrees),
 *                  "PrecipIn", "Sky", "Day", "IconCode" (WSI icon), "WeatherCode" (Velocity code)}
 *   "Hourly":     [{"TempF", "PrecipChance", "PrecipIn", "WindMph", "WindDir", "IconCode", "WeatherCode"}], hour i
 *                  from the current hour on
 *   "Daily":      [{"HiTempF", "LoTempF", "PrecipChance", "IconCode", "WeatherCode"}], day i from today on
 *   "Historical": {"AvgHiF", "AvgLoF", "RecordHiF", "RecordLoF", "AvgPrecipIn", "AvgSnowIn"}
 *   "Alerts":     [{"Id", "Type", "Headline", "Bulletin", "Severity", "Category", "Certainty", "Urgency",
 *                  "StartHours", "EndHours" (from now)}]; alerts already ended are left out
 * weather/radar/{code}.json    the radar product's stored instances: ["yyyy-MM-ddTHH:mm:ssZ", ...]
 * weather/radar/{code}.png     the product's tile image (served for any z/x/y of a listed instance)
 * weather/legends/{code}/Standard-Mercator/legend.json|legend.png
 * </pre>
 * Velocity calls must carry sig = Base64url(HMAC-SHA1(secret, "key:ts")) for the key and secret of a stored
 * manifest's VelocityWeather section (else 403).
 */
class WeatherApis {

    static final String VELOCITY = "/velocity/";
    static final String VELOCITY_STATIC = "/velocity-static/";
    static final String WSI = "/wsi/";

    private final LocalServer server;

    WeatherApis(LocalServer server) {
        this.server = server;
    }

    static boolean handles(String path) {
        return path.startsWith(VELOCITY) || path.startsWith(VELOCITY_STATIC) || path.startsWith(WSI);
    }

    void handle(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        if (path.startsWith(VELOCITY)) {
            velocity(ex, path.substring(VELOCITY.length()), q);
        } else if (path.startsWith(VELOCITY_STATIC)) {
            sendFile(ex, path.substring(VELOCITY_STATIC.length())); // legends/{code}/Standard-Mercator/legend.json|png
        } else {
            wsi(ex, path.substring(WSI.length()));
        }
    }

    // ---- Velocity ----

    private void velocity(HttpExchange ex, String rest, Map<String, String> q) throws Exception {
        String[] parts = rest.split("/", 2);
        if (parts.length < 2) throw new LocalServer.HttpError(404, "No Velocity call " + rest);
        checkSignature(parts[0], q);
        String call = parts[1];
        if (call.startsWith("reports/")) {
            JsonObject city = nearest(Double.parseDouble(LocalServer.required(q, "lat")),
                    Double.parseDouble(LocalServer.required(q, "lon")));
            JsonObject report = report(LocalServer.str(city, "Id"));
            JsonObject body = new JsonObject();
            if (call.equals("reports/metar/nearest.json")) {
                JsonObject data = metar(report.getAsJsonObject("Current"));
                body.add("metars", wrap("data", data));
            } else if (call.equals("reports/ndfd/hourly.json")) {
                body.add("ndfd_hourly", wrap("data", hourly(report, intParam(q, "hours", 24))));
            } else if (call.equals("reports/ndfd/basic.json")) {
                body.add("ndfd_basic", wrap("data", daily(report, intParam(q, "days", 7))));
            } else {
                throw new LocalServer.HttpError(404, "No Velocity report " + call);
            }
            sendJson(ex, body.toString());
        } else if (call.startsWith("meta/tiles/product-instances/")) {
            String[] p = call.substring("meta/tiles/product-instances/".length()).split("/");
            JsonArray out = new JsonArray();
            for (JsonElement time : instances(p[0])) {
                JsonObject o = new JsonObject();
                o.add("time", time);
                out.add(o);
            }
            sendJson(ex, out.toString());
        } else if (call.startsWith("tms/1.0.0/")) {
            // {code}+{configuration}+{time}/{z}/{x}/{y}
            String[] p = call.substring("tms/1.0.0/".length()).split("/");
            String[] product = p[0].split("\\+");
            if (p.length != 4 || product.length != 3) throw new LocalServer.HttpError(404, "Bad tile " + call);
            boolean listed = false;
            for (JsonElement time : instances(product[0])) {
                listed |= time.getAsString().equals(product[2]);
            }
            if (!listed) throw new LocalServer.HttpError(404, "No instance " + p[0]);
            // The same stored PNG is sent for every z/x/y and for any configuration part, so tiles
            // never vary by position or zoom, unlike a TMS tile server, where each z/x/y address
            // names its own tile image.
            sendFile(ex, "radar/" + product[0] + ".png");
        } else {
            throw new LocalServer.HttpError(404, "No Velocity call " + call);
        }
    }

    private void checkSignature(String key, Map<String, String> q) throws Exception {
        String secret = null;
        File[] apps = new File(server.dataDir, "apps").listFiles();
        for (File app : apps == null ? new File[0] : apps) {
            JsonObject manifest = LocalServer.readJsonOrEmpty(new File(app, "manifest.json"));
            JsonObject v = manifest.getAsJsonObject("VelocityWeather");
            if (v != null && key.equals(LocalServer.str(v, "ApiKey"))) secret = LocalServer.str(v, "ApiSecret");
        }
        if (secret == null) throw new LocalServer.HttpError(403, "Unknown access key " + key);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] expected = mac.doFinal((key + ":" + LocalServer.required(q, "ts")).getBytes(StandardCharsets.UTF_8));
        byte[] given = Base64.getUrlDecoder().decode(LocalServer.required(q, "sig"));
        if (!MessageDigest.isEqual(expected, given)) throw new LocalServer.HttpError(403, "Bad signature");
    }

    private static JsonObject metar(JsonObject c) {
        JsonObject temperature = value(celsius(c, "TempF"));
        temperature.add("dew_point", value(celsius(c, "DewPtF")));
        if (num(c, "FeelsLikeF") > num(c, "TempF")) temperature.add("heat_index", value(celsius(c, "FeelsLikeF")));
        if (num(c, "FeelsLikeF") < num(c, "TempF")) temperature.add("wind_chill", value(celsius(c, "FeelsLikeF")));
        JsonObject data = new JsonObject();
        data.addProperty("daylight", c.get("Day").getAsBoolean());
        data.add("temperature", temperature);
        data.add("relative_humidity", value(num(c, "RelHumidity")));
        data.add("pressure", value(num(c, "PressureIn") / 0.029533372711163616)); // mb
        data.add("wind", wind(c));
        data.add("weather_code", code(c, LocalServer.str(c, "Sky")));
        return data;
    }

    private JsonArray hourly(JsonObject report, int hours) {
        JsonArray out = new JsonArray();
        JsonArray stored = report.getAsJsonArray("Hourly");
        long hour = System.currentTimeMillis() / 3600000L * 3600000L;
        for (int i = 0; i < Math.min(hours, stored.size()); i++) {
            JsonObject h = stored.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("valid_begin", iso(new Date(hour + i * 3600000L)));
            o.addProperty("daylight", h.get("IconCode").getAsInt() < 97);
            o.add("temperature", value(celsius(h, "TempF")));
            o.add("precipitation", precipitation(h));
            o.add("wind", wind(h));
            o.add("weather_code", code(h, ""));
            out.add(o);
        }
        return out;
    }

    private JsonArray daily(JsonObject report, int days) {
        JsonArray out = new JsonArray();
        JsonArray stored = report.getAsJsonArray("Daily");
        for (int i = 0; i < Math.min(days, stored.size()); i++) {
            JsonObject d = stored.get(i).getAsJsonObject();
            JsonObject temperature = new JsonObject();
            temperature.add("max", value(celsius(d, "HiTempF")));
            temperature.add("min", value(celsius(d, "LoTempF")));
            JsonObject daytime = new JsonObject();
            daytime.addProperty("valid_begin", iso(day(i)));
            daytime.add("weather_code", code(d, ""));
            daytime.add("precipitation", precipitation(d));
            JsonObject o = new JsonObject();
            o.add("temperature", temperature);
            o.add("daytime", daytime);
            out.add(o);
        }
        return out;
    }

    private static JsonObject precipitation(JsonObject o) {
        JsonObject p = new JsonObject();
        p.add("probability", value(num(o, "PrecipChance")));
        JsonObject accumulation = new JsonObject();
        accumulation.addProperty("units", "in");
        accumulation.addProperty("liquid", o.has("PrecipIn") ? num(o, "PrecipIn") : 0);
        p.add("accumulation", accumulation);
        return p;
    }

    private static JsonObject wind(JsonObject o) {
        JsonObject w = new JsonObject();
        w.addProperty("dir", num(o, "WindDir"));
        w.addProperty("dir_units", "degrees");
        w.addProperty("speed", num(o, "WindMph") / 2.237); // m/s
        w.addProperty("speed_units", "m/s");
        return w;
    }

    private static JsonObject code(JsonObject o, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("value", o.get("WeatherCode").getAsInt());
        c.addProperty("text", text);
        return c;
    }

    private static JsonObject value(double v) {
        JsonObject o = new JsonObject();
        o.addProperty("value", v);
        return o;
    }

    private static JsonObject wrap(String name, JsonElement e) {
        JsonObject o = new JsonObject();
        o.add(name, e);
        return o;
    }

    private JsonArray instances(String code) throws Exception {
        File file = LocalServer.inside(dir(), "radar/" + code + ".json");
        if (file == null || !file.isFile()) throw new LocalServer.HttpError(404, "No radar product " + code);
        return LocalServer.readJson(file).getAsJsonArray();
    }

    // ---- WSI ----

    private void wsi(HttpExchange ex, String rest) throws Exception {
        // {version}/{serviceId}/Locations/Cities/{lat}/{lon} or {version}/{serviceId}/Weather/Report/{cityId}?filter=
        String[] p = rest.split("/");
        if (p.length == 6 && p[2].equals("Locations") && p[3].equals("Cities")) {
            JsonObject city = nearest(Double.parseDouble(p[4]), Double.parseDouble(p[5]));
            sendXml(ex, "<Weather>" + cityXml(city) + "</Weather>");
        } else if (p.length == 5 && p[2].equals("Weather") && p[3].equals("Report")) {
            JsonObject city = city(p[4]);
            JsonObject report = report(p[4]);
            String filter = LocalServer.parseQuery(ex.getRequestURI().getRawQuery()).get("filter");
            StringBuilder sb = new StringBuilder("<Weather>").append(cityXml(city));
            if ("1".equals(filter)) {
                JsonObject c = report.getAsJsonObject("Current");
                sb.append("<CurrentObservation").append(attr("Sky", LocalServer.str(c, "Sky")))
                        .append(temps(c, "TempF", "TempF", "TempC")).append(temps(c, "FeelsLikeF", "FeelsLikeF", "FeelsLikeC"))
                        .append(temps(c, "DewPtF", "DewPtF", "DewPtC")).append(attr("Pressure", num(c, "PressureIn")))
                        .append(attr("TwentyFourHrPrecip", num(c, "PrecipIn"))).append(attr("RelHumidity", num(c, "RelHumidity")))
                        .append(attr("DayNight", c.get("Day").getAsBoolean() ? "D" : "N"))
                        .append(attr("IconCode", c.get("IconCode").getAsInt())).append("/>");
            } else if ("2".equals(filter)) {
                JsonObject h = report.getAsJsonObject("Historical");
                sb.append("<HistoricAverage").append(temps(h, "AvgHiF", "AvgHiF", "AvgHiC")).append(temps(h, "AvgLoF", "AvgLoF", "AvgLoC"))
                        .append(temps(h, "RecordHiF", "RecordHiF", "RecordHiC")).append(temps(h, "RecordLoF", "RecordLoF", "RecordLoC"))
                        .append(attr("AvgPrecipIn", num(h, "AvgPrecipIn"))).append(attr("AvgPrecipCm", round(num(h, "AvgPrecipIn") * 2.54)))
                        .append(attr("AvgSnowIn", num(h, "AvgSnowIn"))).append(attr("AvgSnowCm", round(num(h, "AvgSnowIn") * 2.54)))
                        .append("/>");
            } else if ("3".equals(filter)) {
                SimpleDateFormat local = localFormat("MM/dd/yyyy h:mm:ss a");
                long hour = System.currentTimeMillis() / 3600000L * 3600000L;
                JsonArray hours = report.getAsJsonArray("Hourly");
                for (int i = 0; i < hours.size(); i++) {
                    JsonObject h = hours.get(i).getAsJsonObject();
                    sb.append("<Hour").append(attr("ValidDateLocal", local.format(new Date(hour + i * 3600000L))))
                            .append(temps(h, "TempF", "TempF", "TempC")).append(attr("PrecipChance", num(h, "PrecipChance")))
                            .append(attr("WndSpdMph", num(h, "WindMph"))).append(attr("WndDirCardinal", cardinal(num(h, "WindDir"))))
                            .append(attr("IconCode", h.get("IconCode").getAsInt())).append("/>");
                }
            } else if ("4".equals(filter)) {
                SimpleDateFormat local = localFormat("MM/dd/yyyy h:mm:ss a");
                JsonArray days = report.getAsJsonArray("Daily");
                for (int i = 0; i < days.size(); i++) {
                    JsonObject d = days.get(i).getAsJsonObject();
                    sb.append("<Day").append(attr("ValidDateLocal", local.format(day(i))))
                            .append(temps(d, "HiTempF", "HiTempF", "HiTempC")).append(temps(d, "LoTempF", "LoTempF", "LoTempC"))
                            .append(attr("PrecipChance", num(d, "PrecipChance"))).append(attr("IconCode", d.get("IconCode").getAsInt()))
                            .append("/>");
                }
            } else if ("9".equals(filter)) {
                SimpleDateFormat df = localFormat("yy:MM:dd:kk:mm:ss");
                long now = System.currentTimeMillis();
                for (JsonElement e : report.getAsJsonArray("Alerts")) {
                    JsonObject a = e.getAsJsonObject();
                    Date end = new Date(now + (long) (num(a, "EndHours") * 3600000L));
                    if (end.getTime() <= now) continue;
                    sb.append("<Alert").append(attr("StartTime", df.format(new Date(now + (long) (num(a, "StartHours") * 3600000L)))))
                            .append(attr("EndTime", df.format(end)));
                    for (String name : new String[] { "Bulletin", "Category", "Certainty", "Headline", "Id", "Severity", "Type",
                            "Urgency" }) {
                        sb.append(attr(name, LocalServer.str(a, name)));
                    }
                    sb.append(attr("CountyFips", LocalServer.str(city, "CountyFips"))).append(attr("CountyName", LocalServer.str(city, "County")))
                            .append(attr("GeographicName", LocalServer.str(city, "Name"))).append(attr("StateAbbr", LocalServer.str(city, "State")))
                            .append(attr("StateName", LocalServer.str(city, "StateName"))).append(attr("Url", "")).append("/>");
                }
            } else {
                throw new LocalServer.HttpError(400, "Unknown filter " + filter);
            }
            sendXml(ex, sb.append("</Weather>").toString());
        } else {
            throw new LocalServer.HttpError(404, "No WSI call " + rest);
        }
    }

    private static String cityXml(JsonObject c) {
        return "<City" + attr("Id", LocalServer.str(c, "Id")) + attr("Name", LocalServer.str(c, "Name"))
                + attr("Latitude", num(c, "Latitude")) + attr("Longitude", num(c, "Longitude"))
                + attr("CountryFips", LocalServer.str(c, "Country")) + attr("CountryName", LocalServer.str(c, "CountryName"))
                + attr("CountyName", LocalServer.str(c, "County")) + attr("StateAbbr", LocalServer.str(c, "State"))
                + attr("StateName", LocalServer.str(c, "StateName")) + "/>";
    }

    /** The Fahrenheit value under its name and the Celsius one under the other. */
    private static String temps(JsonObject o, String field, String fName, String cName) {
        return attr(fName, num(o, field)) + attr(cName, celsius(o, field));
    }

    private static String cardinal(double degrees) {
        String[] dirs = { "N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW" };
        return dirs[(int) Math.round(degrees / 22.5) % 16];
    }

    // ---- NS admin: city search ----

    /** wxc.ashx/InternationalCitySearch?countryCode=&search=&returnAll=&lat=&lon=: the stored cities whose name starts
     * with the search text, nearest to lat/lon first. */
    void citySearch(HttpExchange ex, Map<String, String> q) throws Exception {
        String search = LocalServer.required(q, "search").toLowerCase(Locale.US);
        String country = q.get("countryCode");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : cities()) {
            JsonObject c = e.getAsJsonObject();
            if (LocalServer.str(c, "Name").toLowerCase(Locale.US).startsWith(search)
                    && (country == null || country.equalsIgnoreCase(LocalServer.str(c, "Country")))) {
                found.add(c);
            }
        }
        if (q.containsKey("lat") && q.containsKey("lon")) {
            double lat = Double.parseDouble(q.get("lat"));
            double lon = Double.parseDouble(q.get("lon"));
            found.sort((a, b) -> Double.compare(distance(a, lat, lon), distance(b, lat, lon)));
        }
        if (!"true".equalsIgnoreCase(q.get("returnAll")) && found.size() > 1) found = found.subList(0, 1);
        StringBuilder sb = new StringBuilder();
        for (JsonObject c : found) {
            sb.append("<CitySearchItem><CityID>").append(LocalServer.xml(LocalServer.str(c, "Id"))).append("</CityID><CityName>")
                    .append(LocalServer.xml(LocalServer.str(c, "Name"))).append("</CityName><State>")
                    .append(LocalServer.xml(LocalServer.str(c, "State"))).append("</State><Latitude>").append(num(c, "Latitude"))
                    .append("</Latitude><Longitude>").append(num(c, "Longitude")).append("</Longitude></CitySearchItem>");
        }
        sendXml(ex, LocalServer.dsr("ArrayOfCitySearchItem", sb.toString()));
    }

    // ---- stored data ----

    private File dir() {
        return new File(server.dataDir, "weather");
    }

    private JsonArray cities() throws Exception {
        File file = new File(dir(), "cities.json");
        if (!file.isFile()) throw new LocalServer.HttpError(404, "No cities");
        return LocalServer.readJson(file).getAsJsonArray();
    }

    private JsonObject city(String id) throws Exception {
        for (JsonElement e : cities()) {
            if (LocalServer.str(e.getAsJsonObject(), "Id").equals(id)) return e.getAsJsonObject();
        }
        throw new LocalServer.HttpError(404, "No city " + id);
    }

    private JsonObject nearest(double lat, double lon) throws Exception {
        JsonObject best = null;
        for (JsonElement e : cities()) {
            if (best == null || distance(e.getAsJsonObject(), lat, lon) < distance(best, lat, lon)) best = e.getAsJsonObject();
        }
        if (best == null) throw new LocalServer.HttpError(404, "No cities");
        return best;
    }

    private static double distance(JsonObject city, double lat, double lon) {
        double dLat = num(city, "Latitude") - lat;
        double dLon = (num(city, "Longitude") - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
    }

    private JsonObject report(String cityId) throws Exception {
        File file = LocalServer.inside(dir(), "reports/" + cityId + ".json");
        if (file == null || !file.isFile()) throw new LocalServer.HttpError(404, "No report for city " + cityId);
        return LocalServer.readJson(file).getAsJsonObject();
    }

    private void sendFile(HttpExchange ex, String relative) throws Exception {
        File file = LocalServer.inside(dir(), relative);
        if (file == null || !file.isFile()) throw new LocalServer.HttpError(404, "No file " + relative);
        LocalServer.send(ex, 200, ContentApi.mimeType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static double num(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsDouble() : 0;
    }

    /** The Fahrenheit field in Celsius. */
    private static double celsius(JsonObject o, String name) {
        return round((num(o, name) - 32) / 1.8);
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        try {
            return Integer.parseInt(q.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Date day(int i) {
        SimpleDateFormat df = localFormat("yyyy-MM-dd");
        try {
            return new Date(df.parse(df.format(new Date())).getTime() + i * 86400000L + 12 * 3600000L);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String iso(Date d) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(d);
    }

    private static SimpleDateFormat localFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    private static String attr(String name, Object value) {
        String s = value instanceof Double && (Double) value == Math.rint((Double) value) ? String.valueOf(((Double) value).longValue())
                : String.valueOf(value);
        return " " + name + "=\"" + LocalServer.xml(s) + "\"";
    }

    private static void sendJson(HttpExchange ex, String body) throws Exception {
        LocalServer.send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendXml(HttpExchange ex, String body) throws Exception {
        LocalServer.send(ex, 200, "application/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
