/*
 * Subscribes or unsubscribes this device for push messages on the service, and keeps the local
 * push settings in step with the outcome. run picks the branch from the key's type and runs a
 * nested service request with this sequence's session token. It then copies that request's outcome
 * into this sequence's own result and signals completion.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.norlezo.config.PushConfig;
import com.ixmeren.norlezo.model.DataServiceError;
import com.ixmeren.norlezo.model.NsBooleanResponse;

public class PushRegistrationChangeSequence extends NsSessionRequest<NsBooleanResponse, DataServiceError> {

	private static final Logger LOG = new Logger(PushRegistrationChangeSequence.class);
	
	private final PushConfig pushConfig;
	private final Context context;
	private final GoogleCloudMessaging gcm;
	private final PushRegistrationChangeKey key;
	private final Uri serviceUri;
	
	public PushRegistrationChangeSequence(final NsApi api, PushRegistrationChangeKey key, PushRegistrationChangeResult result) {
		super(key, result);
		this.context = key.getContext();
		this.serviceUri = key.getServiceUri();
		this.key = key;
		// Built per sequence from the API's bus and object mapper; it holds the push flag, token,
		// sender id and version that the methods below read and write.
		this.pushConfig = new PushConfig(context, api.getBus(), api.getObjectMapper());
		this.gcm = GoogleCloudMessaging.getInstance(context);
	}

	@Override
	public void run() {
		try {
			PushRegistrationChangeResult newResult;
			if (key.getType() == PushRegistrationChangeKey.Type.SUBSCRIBE) {
				newResult = subscribe();
			} else {
				newResult = unsubscribe();
			}
			// The nested request filled its own result object, so each field is copied into the
			// result that callers hold.
			getResult().setLocalError(newResult.getLocalError());
			getResult().setServerError(newResult.getServerError());
			getResult().setSuccessful(newResult.isSuccessful());
			getResult().setResponseCode(newResult.getResponseCode());
			getResult().setResponseValue(newResult.getResponseValue());
		} catch (Exception e) {
			getResult().setSuccessful(false);
			getResult().setLocalError(e);
		} finally {
			getResult().setCompleted(true);
			notifyComplete();
		}
	}
	
	private int getVersionCode() {
		return pushConfig.getCurrentVersion();
	}
	
	private PushRegistrationChangeResult subscribe() throws Exception {
		
		// The flag is set before any step that can fail, so it stays true even if registration
		// throws.
		pushConfig.setPushEnabled(true);
		String senderId = pushConfig.getCurrentSenderId();
		
		if (StringUtil.isBlank(senderId)) {
			throw new RuntimeException("GCM Project Id Not Configured");
		}
		
		// Blocking network call to Google Cloud Messaging, so this must not run on the main
		// thread.
		String pushToken = gcm.register(senderId);
		
		if (StringUtil.isBlank(pushToken)) {
			throw new RuntimeException("Did not get a valid push token from GCM");
		}
		
		// Stored before the service call, so the token is kept even when the server rejects it,
		// and unsubscribe can send it later.
		pushConfig.setPushToken(pushToken);
		
		PushSubscribeKey key = new PushSubscribeKey(context, serviceUri, pushToken, getVersionCode());
		PushRegistrationChangeResult result = new PushRegistrationChangeResult(key);
		
		NsSessionRequest<NsBooleanResponse, DataServiceError> request = 
				new NsSessionRequest<NsBooleanResponse, DataServiceError>(key, result);
		
		request.setNsToken(getNsToken());
		request.run();
		
		if (result.isSuccessful()) {
			pushConfig.setSenderId(senderId);
			pushConfig.setVersion(getVersionCode());
		}
		
		return result;
	}
	
	private PushRegistrationChangeResult unsubscribe() throws Exception  {
		
		pushConfig.setPushEnabled(false);
		// May be null if no token was stored; PushUnsubscribeKey then leaves the token parameter
		// out.
		String pushToken = pushConfig.getPushToken();
		
		PushUnsubscribeKey key = new PushUnsubscribeKey(context, serviceUri, pushToken);
		PushRegistrationChangeResult result = new PushRegistrationChangeResult(key);
		
		NsSessionRequest<NsBooleanResponse, DataServiceError> request = 
				new NsSessionRequest<NsBooleanResponse, DataServiceError>(key, result);
		
		request.setNsToken(getNsToken());
		request.run();
		
		// On failure the flag stays false but the stored token and sender id are kept.
		if (result.isSuccessful()) {
			pushConfig.unsetAll();
		}
		
		return result;
	}
	
}
