/*
 * Immutable holder: all three values are fixed by the constructor, and no checks are made on them.
 */
package com.ixmeren.android.velocity;

/**
 * One signature made by VelocitySignatureBuilder: the access key, the signature of
 * "accessKey:timestamp", and the timestamp in seconds that was signed.
 */
public class VelocitySignatureInfo {

  private final String accessKey;
  private final String signature;
  /**
   * In seconds, not milliseconds, matching the value that was signed; a millisecond time would
   * need dividing by 1000.
   */
  private final long timestamp;

  public VelocitySignatureInfo(String accessKey, String signature, long timestamp) {
    this.accessKey = accessKey;
    this.signature = signature;
    this.timestamp = timestamp;
  }

  public String getAccessKey() {
    return accessKey;
  }

  public String getSignature() {
    return signature;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
