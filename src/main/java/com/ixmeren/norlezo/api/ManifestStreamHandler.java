/*
 * Decodes the whole response stream into a ManifestV2 through ManifestV2.ADAPTER; any IOException
 * from decoding propagates to the caller.
 */
package com.ixmeren.norlezo.api;

import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.ns.manifest.ManifestV2;

import java.io.IOException;
import java.io.InputStream;

public class ManifestStreamHandler implements ApiStreamHandler<ManifestV2> {

	@Override
	public ManifestV2 handleStream(InputStream inStream) throws IOException {
		return ManifestV2.ADAPTER.decode(inStream);
	}

}
