// Stand-in for the Garvevo mobile SDK: a type named by the banner callback only.
package com.garvevo.mobilesdk.publisher.view;

/**
 * How a banner answers a resize request.
 */
public class BannerResizeBehavior {
}
