/*
 * Builds request signatures: it computes an HMAC-SHA1 over the access key and a Unix-seconds
 * timestamp, keyed by the secret, and Base64-encodes the digest.
 */
package com.ixmeren.android.velocity;

import android.util.Base64;

import com.ixmeren.android.util.Logger;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class VelocitySignatureBuilder {
  private static final Logger LOG = new Logger(VelocitySignatureBuilder.class);

  private static final Charset UTF8 = Charset.forName("UTF-8");
  private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

  private final String accessKey;
  private final String secret;

  public VelocitySignatureBuilder(String accessKey, String secret) {
    this.accessKey = accessKey;
    this.secret = secret;
  }

  public VelocitySignatureInfo getSignature() {
    // Milliseconds are divided down to whole seconds, so 1234567 ms gives 1234.
    long timestamp = System.currentTimeMillis() / 1000;
    return getSignature(timestamp);
  }

  public VelocitySignatureInfo getSignature(long timestamp) {
    String signature = getSignature(accessKey, secret, String.valueOf(timestamp));
    return new VelocitySignatureInfo(accessKey, signature, timestamp);
  }

  protected String getSignature(String accessKey, String secretKey, String timestamp) {
    String result;
    try {
      // The signed data is the access key, a colon, then the timestamp; a key k at 1234 signs
      // "k:1234".
      String data = accessKey + ":" + timestamp;
      SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(UTF8), HMAC_SHA1_ALGORITHM);
      Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
      mac.init(signingKey);
      byte[] rawHmac = mac.doFinal(data.getBytes(UTF8));
      result = Base64.encodeToString(rawHmac, 10);
    } catch (Exception e) {
      LOG.e("Could not generate signature", e);
      result = "";
    }

    return result;
  }
}
