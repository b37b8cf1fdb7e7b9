// Stand-in for the Garvevo mobile SDK: a failed VAST fetch.
package com.garvevo.mobilesdk.publisher.vast.request;

public class VastRequestException extends Exception {
    public VastRequestException(String message) {
        super(message);
    }
}
