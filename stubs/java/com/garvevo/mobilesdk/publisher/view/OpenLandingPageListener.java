// Stand-in for the Garvevo mobile SDK: a type named by the banner callback only.
package com.garvevo.mobilesdk.publisher.view;

/**
 * Landing page events of a banner.
 */
public interface OpenLandingPageListener {

    /**
     * Handed to the app when it opens a landing page itself.
     */
    interface NonModalLandingPageHandlerCallback {
    }
}
