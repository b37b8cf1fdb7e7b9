// Stand-in for the Verve ad SDK (com.garrotor.advert): holds what an ad request was given.
package com.garrotor.advert;

import android.net.Uri;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * The parameters of one banner request.
 */
public class AdRequest {
    private Category category;
    private String partnerModuleId;

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setPartnerModuleId(String partnerModuleId) {
        this.partnerModuleId = partnerModuleId;
    }

    /**
     * A GET on the base URL with the category (c) and partner module (pm), the parameter names the
     * legacy app's Verve request uses.
     */
    HttpUriRequest createRequest(String baseUrl, String requestId) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (category != null) {
            builder.appendQueryParameter("c", String.valueOf(category.getId()));
        }
        if (partnerModuleId != null) {
            builder.appendQueryParameter("pm", partnerModuleId);
        }
        return new HttpGet(builder.build().toString());
    }
}
