package com.ixmeren.android.velocity.request;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.velocity.R;
import com.ixmeren.android.velocity.VelocitySignatureInfo;
import com.ixmeren.android.web.ApiRequestKeyBase;

/**
 * Base for signed requests: the access key comes first in the path, then sig and ts as query
 * parameters.
 */
public abstract class VelocityRequestKey extends ApiRequestKeyBase {

	private final Context context;
	
	private final String basePath;
	private final VelocitySignatureInfo signature;
	
	public VelocityRequestKey(Context context, VelocitySignatureInfo signature) {
		super();
		
		// save data
		this.context = context;
		
		// set data
		basePath = context.getString(R.string.velocity_base_path);
		this.signature = signature;
	}

	// override methods
	
	@Override
	protected String buildPath() {
		Uri.Builder builder = Uri.parse(basePath).buildUpon();
		
		// access key
		builder.appendPath(signature.getAccessKey());
		
		// compose rest of path
		doCompose(builder);
		
		// signature
		builder.appendQueryParameter("sig", signature.getSignature());
		
		// timestamp
		builder.appendQueryParameter("ts", String.valueOf(signature.getTimestamp()));
		
		return builder.toString();
	}
	
	protected void doCompose(Uri.Builder builder) {
		// compose path
		composePath(builder);
	}

	/**
	 * Appends a request-specific path.
	 * @param builder
	 */
	public abstract void composePath(Uri.Builder builder);
	
	/**
	 * Returns the context.
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

}
