/*
 * Uploads one user-generated media item in three service calls: a begin request posting the item's
 * XML description, one upload per chunk read from the input stream, and a finish request. The
 * begin response supplies the chunk size, chunk count and session id, which are stored in params.
 * uploadChunk and finishUgc read params, so beginUgc must succeed before either of them runs.
 * After each chunk, progress is posted to the bus on the main thread, and the finish outcome is
 * copied into this sequence's result.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.ixmeren.android.api.XmlEntityStreamWriter;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.ChunkStreamWriter;
import com.ixmeren.norlezo.model.DataServiceError;
import com.ixmeren.norlezo.model.NsBooleanResponse;
import com.ixmeren.norlezo.model.Ugc;
import com.ixmeren.norlezo.model.UgcBeginResponse;
import com.squareup.otto.Bus;

import java.io.InputStream;

public class UgcRequestSequence extends NsSessionRequest<NsBooleanResponse, DataServiceError> {

	private static final Logger LOG = new Logger(UgcRequestSequence.class);
	
	private final Context context;
	private final Uri serviceUri;
	private final Handler handler;
	private final SubmitUgcRequestKey reqKey; 
	private final Ugc ugc;
	/**
	 * This sequence owns the stream: the finally block in run closes it whatever the outcome.
	 */
	private final InputStream is;
	private UgcBeginResponse.BeginResult params;
	private final Bus bus;
	
	public UgcRequestSequence(SubmitUgcRequestKey key, Bus bus, Ugc ugc, InputStream is, UgcResult result) {
		super(key, result);
		this.reqKey = key;
		this.bus = bus;
		this.ugc = ugc;
		this.is = is;
		this.context = key.getContext();
		this.serviceUri = key.getServiceUri();
		this.handler = new Handler(context.getMainLooper());
	}

	@Override
	public void run() {
		try {
			
			/*
			 * first -- BeginUGC
			 */
			UgcBeginResult beginResult = beginUgc();
			// Returning here still runs the finally block, so the stream is closed and completion
			// is signalled.
			if (!beginResult.isSuccessful()) {
				Integer responseCode = beginResult.getResponseCode();
				DataServiceError serverError = beginResult.getServerError();
				
				String errrorMessage = "unknown";
				if (serverError != null) {
					errrorMessage = serverError.getError();
				}
				
				LOG.e("Begin request was not successful: ("
						+ responseCode + ") "
						+ serverError, beginResult.getLocalError());
				
				getResult().setSuccessful(false);
				getResult().setResponseCode(responseCode);
				getResult().setServerError(serverError);
				return;
			}
			
			params = beginResult.getResponseValue().getResult();
			LOG.v("ChunkCount: " + params.getChunkCount());
			LOG.v("ChunkSize: " + params.getChunkSize());
			LOG.v("SessionID: " + params.getSessionId());
			
			/*
			 * second -- UPLOAD
			 */
			
			ChunkStreamWriter writer = 
					new ChunkStreamWriter(params.getChunkSize().intValue(), is);
			
			while (!writer.isFinished()) {
				// A failed chunk throws, which jumps to the catch below and skips finishUgc.
				uploadChunk(writer);
			}
			
			/*
			 * third -- FinishUGC
			 */
			
			
			UgcResult newResult = finishUgc();
			getResult().setLocalError(newResult.getLocalError());
			getResult().setServerError(newResult.getServerError());
			getResult().setSuccessful(newResult.isSuccessful());
			getResult().setResponseCode(newResult.getResponseCode());
			getResult().setResponseValue(newResult.getResponseValue());
			
		} catch (Exception e) {
			LOG.e("There was an error", e);
			getResult().setLocalError(e);
			getResult().setSuccessful(false);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					LOG.e("Error closing input stream");
				}
			}
			getResult().setCompleted(true);
			notifyComplete();
		}
	}
	
	public UgcBeginResult beginUgc() {
		UgcBeginResult result = new UgcBeginResult(getKey());
		// Posts to the key given at construction, whose URL is BeginUGC with the size, display id,
		// MIME type and upload type.
		XmlEntityStreamWriter writer = new XmlEntityStreamWriter(ugc.wrap());
		NsSessionPostRequest<UgcBeginResponse, DataServiceError> request = 
				new NsSessionPostRequest<UgcBeginResponse, DataServiceError>(getKey(), result, writer);
		request.setNsToken(getNsToken());
		request.run();
		return result;
	}
	
	
	public void uploadChunk(final ChunkStreamWriter writer) {
		// The index is the writer's chunk count when the key is built, before this request writes
		// its body.
		UgcUploadKey key = 
				new UgcUploadKey(context, serviceUri, 
				params.getSessionId(), writer.getChunksWritten());
		ApiRequestResult<Void, Void> result = new ApiRequestResult<Void, Void>(key);

		NsSessionPostRequest<Void, Void> request = 
				new NsSessionPostRequest<Void, Void>(key, result, writer);
		request.setNsToken(getNsToken());
		request.run();
		
		if (!request.getResult().isSuccessful()) {
			throw new RuntimeException("Could not upload chunk");
		}
		
		// Posting through a Handler on the main looper means bus subscribers get progress on the
		// main thread; the chunk count is read when the runnable runs.
		handler.post(new Runnable() {
			@Override
			public void run() {
				bus.post(
						new UgcProgress(reqKey, 
								writer.getChunksWritten(), 
								params.getChunkCount()));
			}
		});

	}
	
	public UgcResult finishUgc() {
		FinishUgcRequestKey key = 
				new FinishUgcRequestKey(context, serviceUri, params.getSessionId());
		UgcResult result = new UgcResult(key);
		NsSessionRequest<NsBooleanResponse, DataServiceError> request = 
				new NsSessionRequest<NsBooleanResponse, DataServiceError>(key, result);
		request.setNsToken(getNsToken());
		request.run();
		return result;
	}
	
	@Override
	public boolean isCacheable() {
		return false;
	}
	

}
