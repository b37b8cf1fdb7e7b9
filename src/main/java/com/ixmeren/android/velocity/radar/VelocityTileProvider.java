package com.ixmeren.android.velocity.radar;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.util.Logger;
import com.ixmeren.android.velocity.R;
import com.ixmeren.android.velocity.VelocitySignatureBuilder;
import com.ixmeren.android.velocity.VelocitySignatureInfo;
import com.ixmeren.android.velocity.model.RadarProduct;
import com.ixmeren.android.weather.radar.RadarTileProvider;

import java.util.Date;

/**
 * Builds signed tile URIs for one radar product at one timestamp.
 */
public class VelocityTileProvider extends RadarTileProvider {
	
	private static final Logger LOG = new Logger(VelocityTileProvider.class);
	
	private static final int TILE_WIDTH = 256;
	private static final int TILE_HEIGHT = 256;
	
	private final String basePath;
	private final VelocitySignatureBuilder signer;
	private final RadarProduct product;
	private final String timestamp;
	private final boolean future;
	
	/**
	 * The base path is read once from resources; the signer is queried again for every tile.
	 */
	public VelocityTileProvider(Context context, RadarProduct product, VelocitySignatureBuilder signer, String timestamp, Date expiration, boolean future) {
		super(TILE_WIDTH, TILE_HEIGHT, expiration);
		
		// set data
		basePath = context.getString(R.string.velocity_base_path);
		this.signer = signer;
		this.product = product;
		this.timestamp = timestamp;
		this.future = future;
	}

	@Override
	public Uri getTileUri(int x, int y, int zoom) {
		
		// adjust y (TMS rows are counted from the bottom)
		y = (int) (Math.pow(2, zoom)) - y - 1;
		
		// generate URI
		Uri.Builder builder = Uri.parse(basePath).buildUpon();
		
		// access key
		VelocitySignatureInfo info = signer.getSignature();
		builder.appendPath(info.getAccessKey());
		
		// base path
		builder.appendPath("tms");
		builder.appendPath("1.0.0");
		
		// product, config, and timestamp
		builder.appendPath(getProductPathPart());
		
		// zoom, x, and y
		builder.appendPath(String.valueOf(zoom));
		builder.appendPath(String.valueOf(x));
		builder.appendPath(String.valueOf(y));
		
		// signature
		builder.appendQueryParameter("sig", info.getSignature());
		
		// timestamp
		builder.appendQueryParameter("ts", String.valueOf(info.getTimestamp()));
		
		// done
		Uri uri = builder.build();
		return uri;
	}
	
	/**
	 * Joins the past or future code of the frame, configuration and timestamp with '+', for example "code+config+ts".
	 */
	protected String getProductPathPart() {
		return (future ? product.getFutureCode() : product.getPastCode()) + "+" + product.getConfiguration() + "+" + timestamp;
	}
	
}
