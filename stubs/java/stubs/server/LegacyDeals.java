// Stands in for the legacy portal's deals zone lookup (com.norlezo.common.network.DataSource.getGeoAdZone):
// data.ashx/GetGeoAdZone?latitude=&longitude= answers the deals zone that holds the position. The deals themselves
// are an RSS channel of the portal (legacy/channels/{id}.xml, the channel's categories being the zones).
// Data: legacy/apps/{appID}/geozones.json = [{"Zone", "Latitude", "Longitude", "RadiusKm"}].
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Map;

class LegacyDeals {

    private static final double EARTH_KM = 6371.0;

    private LegacyDeals() {
    }

    /** The nearest zone whose circle holds the position, as an xsd:string result; empty when none does. */
    static String geoAdZone(File appDir, Map<String, String> q) throws Exception {
        double lat = number(q, "latitude");
        double lon = number(q, "longitude");
        File file = new File(appDir, "geozones.json");
        String best = "";
        double bestKm = Double.MAX_VALUE;
        for (JsonElement el : file.isFile() ? LocalServer.readJson(file).getAsJsonArray() : new JsonArray()) {
            JsonObject zone = el.getAsJsonObject();
            double km = distanceKm(lat, lon, zone.get("Latitude").getAsDouble(), zone.get("Longitude").getAsDouble());
            if (km <= zone.get("RadiusKm").getAsDouble() && km < bestKm) {
                best = LocalServer.str(zone, "Zone");
                bestKm = km;
            }
        }
        return LocalServer.dsr("xsd:string", LocalServer.xml(best));
    }

    private static double number(Map<String, String> q, String name) throws LocalServer.HttpError {
        try {
            return Double.parseDouble(LocalServer.required(q, name).trim());
        } catch (NumberFormatException e) {
            throw new LocalServer.HttpError(400, "Bad " + name);
        }
    }

    /** Great-circle distance (haversine). */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_KM * Math.asin(Math.sqrt(a));
    }
}
