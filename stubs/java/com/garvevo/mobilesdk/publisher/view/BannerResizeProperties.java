// Stand-in for the Garvevo mobile SDK: a type named by the banner callback only.
package com.garvevo.mobilesdk.publisher.view;

/**
 * The size a banner asks to resize to.
 */
public class BannerResizeProperties {
}
