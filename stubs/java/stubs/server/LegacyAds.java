// Stands in for the legacy app's banner ad networks (feed/manifest/ads/impl: mOcean, Mojiva, Verve), which are not
// rebuilt: a request answers no fill (200, empty body) unless the data folder holds an ad for the keys the ad strategy
// gave the app. Served by LocalServer under /adnet/; the legacy strings mocean_ad_url, mojiva_ad_url and verve_ad_url
// point here. Data folder layout:
//   legacy/ads/mocean/{site}.html, legacy/ads/mojiva/{site}.html   HTML banner for the site key (AndroidSiteID)
//   legacy/ads/verve/{b}.xml                                        Verve XML for the partner keyword (b)
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

class LegacyAds {

    static final String PREFIX = "/adnet/";

    private final File root;

    LegacyAds(LocalServer server) {
        this.root = new File(server.dataDir, "legacy/ads");
    }

    /** Handles a request whose path is below PREFIX: {network}/ad or verve/banner. */
    void handle(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        File ad;
        String type;
        if (path.equals("mocean/ad") || path.equals("mojiva/ad")) {
            ad = LocalServer.inside(new File(root, path.substring(0, path.indexOf('/'))), LocalServer.required(q, "site") + ".html");
            type = "text/html; charset=utf-8";
        } else if (path.equals("verve/banner")) {
            ad = LocalServer.inside(new File(root, "verve"), LocalServer.required(q, "b") + ".xml");
            type = "text/xml; charset=utf-8";
        } else {
            throw new LocalServer.HttpError(404, "No ad network " + PREFIX + path);
        }
        LocalServer.send(ex, 200, type, ad != null && ad.isFile() ? Files.readAllBytes(ad.toPath()) : new byte[0]);
    }
}
