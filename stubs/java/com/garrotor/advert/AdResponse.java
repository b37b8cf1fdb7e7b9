// Stand-in for the Verve ad SDK (com.garrotor.advert): an ad server reply; its format is not known here.
package com.garrotor.advert;

import org.apache.http.HttpResponse;

/**
 * One ad server reply. The stand-in does not know the reply format, so nothing is read from it.
 */
public class AdResponse {

    void parse(HttpResponse httpResponse) {
    }
}
