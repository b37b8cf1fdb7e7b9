// Stand-in for the Garvevo mobile SDK: the common type of video ad configurations.
package com.garvevo.mobilesdk.publisher.vast;

/**
 * What a video ad request is for.
 */
public abstract class BaseVideoConfiguration {
}
