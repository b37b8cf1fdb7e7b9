// Stand-in for the Garvevo mobile SDK: a creative of a VAST ad.
package com.garvevo.mobilesdk.publisher.vast.model.creatives;

public class Creative {
}
