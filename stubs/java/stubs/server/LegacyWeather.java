// Stands in for the legacy app's weather services: the WxC partner feeds that WeatherProvider reads (alerts, current
// conditions and the seven-day forecast for a latitude and longitude) and the radar service that WxCRadarActivity
// reads through com.belvilia.myweather (a frames index per layer type and each frame as PNG). Served by LocalServer
// under /wxc/ and /radarfeed/; the legacy strings wxc_feed_url and radar_service_host point here. Data folder layout:
//   legacy/weather/{station}/station.json     {"Latitude": .., "Longitude": ..}: where the station stands
//   legacy/weather/{station}/{feed}.xml        nwsbulletin-text-usepolygon.xml, currentconditions.xml, dailyforecast.xml
//   legacy/radar/{type}/{frame}.png            radar frames per type (radar, infrared), named yyyy.MM.dd.HHmm (UTC); the index lists them newest first
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

class LegacyWeather {

    static final String FEEDS = "/wxc/";
    static final String RADAR = "/radarfeed/";
    /** A station answers for the places within this many degrees of it. */
    private static final double STATION_RANGE = 1.0;

    private final File weather;
    private final File radar;
    private final LegacyPortal portal;

    LegacyWeather(LocalServer server, LegacyPortal portal) {
        this.weather = new File(server.dataDir, "legacy/weather");
        this.radar = new File(server.dataDir, "legacy/radar");
        this.portal = portal;
    }

    /** A feed below FEEDS, e.g. currentconditions.xml?at=&lat=&lon=: the nearest station's stored feed. */
    void handleFeed(HttpExchange ex, String feed, Map<String, String> q) throws Exception {
        if (!portal.weatherTokens.contains(LocalServer.required(q, "at"))) {
            throw new LocalServer.HttpError(403, "Unknown weather token");
        }
        double lat = Double.parseDouble(LocalServer.required(q, "lat").trim());
        double lon = Double.parseDouble(LocalServer.required(q, "lon").trim());
        File nearest = null;
        double best = STATION_RANGE;
        File[] stations = weather.listFiles(File::isDirectory);
        for (File station : stations == null ? new File[0] : stations) {
            JsonObject at = LocalServer.readJsonOrEmpty(new File(station, "station.json"));
            double d = Math.hypot(at.get("Latitude").getAsDouble() - lat, at.get("Longitude").getAsDouble() - lon);
            if (d <= best) {
                best = d;
                nearest = station;
            }
        }
        File file = nearest == null ? null : LocalServer.inside(nearest, feed);
        if (file == null || !file.isFile()) throw new LocalServer.HttpError(404, "No " + feed + " for " + lat + "," + lon);
        LocalServer.send(ex, 200, "text/xml; charset=utf-8", Files.readAllBytes(file.toPath()));
    }

    /** The radar service: service=radarservice&fmt=xml&file=index&type= lists the frames, fmt=png&file= sends one. */
    void handleRadar(HttpExchange ex, Map<String, String> q) throws Exception {
        if (!"radarservice".equals(q.get("service"))) throw new LocalServer.HttpError(404, "Unknown service");
        File dir = LocalServer.inside(radar, LocalServer.required(q, "type"));
        String name = LocalServer.required(q, "file");
        if (dir == null || !dir.isDirectory()) throw new LocalServer.HttpError(404, "No radar type " + q.get("type"));
        if ("xml".equals(q.get("fmt")) && name.equals("index")) {
            String[] frames = dir.list((d, n) -> n.endsWith(".png"));
            Arrays.sort(frames, java.util.Collections.reverseOrder()); // newest first: the app shows entry 0 and loops backwards
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><radarfiles>");
            for (String frame : frames) {
                sb.append("<radarfile name=\"").append(LocalServer.xml(frame.substring(0, frame.length() - 4))).append("\"/>");
            }
            LocalServer.send(ex, 200, "text/xml; charset=utf-8", sb.append("</radarfiles>").toString().getBytes(StandardCharsets.UTF_8));
        } else if ("png".equals(q.get("fmt"))) {
            File frame = LocalServer.inside(dir, name + ".png");
            if (frame == null || !frame.isFile()) throw new LocalServer.HttpError(404, "No radar frame " + name);
            LocalServer.send(ex, 200, "image/png", Files.readAllBytes(frame.toPath()));
        } else {
            throw new LocalServer.HttpError(400, "Bad radar request");
        }
    }
}
