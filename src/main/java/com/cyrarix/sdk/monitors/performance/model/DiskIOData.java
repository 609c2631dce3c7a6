package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Bytes per second read from and written to one device.
 */
public final class DiskIOData {
  @JsonProperty("read")
  public final long read;
  @JsonProperty("write")
  public final long write;

  public DiskIOData(long read, long write) {
    this.read = read;
    this.write = write;
  }

  @Override
  public String toString() {
    return "DiskIOData{read=" + read + ", write=" + write + '}';
  }
}
