/*
 * Variant of MOceanAdRequest that differs only in host, name and type label, with all parsing and
 * parameters inherited. The constructor overwrites the host and name that super set, so they must
 * come after the super call.
 */
package com.norlezo.common.feed.manifest.ads.impl;

import android.content.Context;

import com.norlezo.common.feed.manifest.ads.AdNetwork;
import com.norlezo.common.model.DeviceInfo;
import com.norlezo.common.network.DataSource;

public class MojivaAdRequest extends MOceanAdRequest implements AdNetwork {

	public static final String MOJIVA_HOST = "http://ads.mojiva.com/ad";
	public static final String MOJIVA_TYPE_ID = "Mojiva";

	public MojivaAdRequest(String networkId, DataSource dataSource,	Context context, DeviceInfo deviceInfo) {
		
		super(networkId, dataSource, context, deviceInfo);
		setAdHost(dataSource.MOJIVA_AD_URL);
		
		setNetworkName(MOJIVA_TYPE_ID);
	}

	public String getNetworkType() {
		return MOJIVA_TYPE_ID + " > " + super.getNetworkType();
	}
}
