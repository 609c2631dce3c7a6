package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The app's network traffic in one sample: bytes per second sent and received since the last
 * sample, and the totals so far.
 */
public final class NetworkData {
  @JsonProperty("txSpeed")
  public final long txSpeed;
  @JsonProperty("rxSpeed")
  public final long rxSpeed;
  @JsonProperty("txBytes")
  public final long txBytes;
  @JsonProperty("rxBytes")
  public final long rxBytes;

  /** The placeholder when the figures can't be read. */
  public NetworkData() {
    this(0, 0, 0, 0);
  }

  public NetworkData(long txSpeed, long rxSpeed, long txBytes, long rxBytes) {
    this.txSpeed = txSpeed;
    this.rxSpeed = rxSpeed;
    this.txBytes = txBytes;
    this.rxBytes = rxBytes;
  }

  @Override
  public String toString() {
    return "NetworkData{txSpeed=" + txSpeed + ", rxSpeed=" + rxSpeed + ", txBytes=" + txBytes + ", rxBytes=" + rxBytes + '}';
  }
}
