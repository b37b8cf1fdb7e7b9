// Stand-in for the Verve ad SDK (com.garrotor.advert): the banner sizes.
package com.garrotor.advert;

public enum AdSize {
    BANNER, TABLET_BANNER, TABLET_RECTANGLE
}
