/*
 * Base for radar map tile providers. Subclasses build each tile address as an Android Uri, and
 * each provider also carries the time of its frame.
 */
package com.ixmeren.android.weather.radar;

import android.net.Uri;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.URL;
import java.util.Date;

/**
 * Tile provider specialized for WX radar;
 * tracks the date of its frame.
 *
 */
public abstract class RadarTileProvider extends UrlTileProvider {

    private final Date date;

    public RadarTileProvider(int width, int height, Date date) {
        super(width, height);
        this.date = date;
    }

    @Override
    public final URL getTileUrl(int x, int y, int zoom) {
        URL url = null;
        // Any failure, such as a null or malformed Uri, is swallowed and the method returns null,
        // which the map treats as no tile.
        try {
            url = new URL(getTileUri(x, y, zoom).toString());
        } catch (Exception ignore) {
        }
        return url;
    }

    public abstract Uri getTileUri(int x, int y, int zoom);

    public Date getDate() {
        return date;
    }

}
