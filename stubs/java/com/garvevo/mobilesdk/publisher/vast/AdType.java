// Stand-in for the Garvevo mobile SDK: the linear video ad kinds.
package com.garvevo.mobilesdk.publisher.vast;

public enum AdType {
    PRE_ROLL, MID_ROLL, POST_ROLL
}
