// Stand-in for the mOcean/Mojiva AdServer SDK (com.adserver.adview): no network; every request answers "no fill".
package com.adserver.adview;

import android.content.Context;
import android.view.View;

/** An empty banner view: it records its settings and never shows an ad. */
public class AdServerView extends View {

    private final Integer site;
    private final Integer zone;
    private int minSizeX, minSizeY, maxSizeX, maxSizeY;
    private int defaultImage;
    private int updateTime;
    private int premium;
    private boolean test;
    private int logLevel;
    private String latitude, longitude;

    public AdServerView(Context context, Integer site, Integer zone) {
        super(context);
        this.site = site;
        this.zone = zone;
    }

    public void setMinSizeX(int minSizeX) { this.minSizeX = minSizeX; }

    public void setMinSizeY(int minSizeY) { this.minSizeY = minSizeY; }

    public void setMaxSizeX(int maxSizeX) { this.maxSizeX = maxSizeX; }

    public void setMaxSizeY(int maxSizeY) { this.maxSizeY = maxSizeY; }

    public void setDefaultImage(int defaultImage) { this.defaultImage = defaultImage; }

    public void setUpdateTime(int updateTime) { this.updateTime = updateTime; }

    public void setPremium(int premium) { this.premium = premium; }

    public void setTest(boolean test) { this.test = test; }

    public void setLogLevel(int logLevel) { this.logLevel = logLevel; }

    public void setLatitude(String latitude) { this.latitude = latitude; }

    public void setLongitude(String longitude) { this.longitude = longitude; }

    /** No ad server: nothing is loaded (no fill). */
    public void update() {
    }
}
