package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Memory figures of one sample, in bytes.
 */
public final class MemoryInfo {
  @JsonProperty("total")
  public final long total;
  @JsonProperty("used")
  public final long used;
  @JsonProperty("available")
  public final long available;
  @JsonProperty("free")
  public final long free;
  @JsonProperty("cached")
  public final long cached;
  @JsonProperty("threshold")
  public final long threshold;

  /** The placeholder when the figures can't be read. */
  public MemoryInfo() {
    this(0, 0, 0, 0, 0, 0);
  }

  public MemoryInfo(long total, long used, long available, long free, long cached, long threshold) {
    this.total = total;
    this.used = used;
    this.available = available;
    this.free = free;
    this.cached = cached;
    this.threshold = threshold;
  }

  @Override
  public String toString() {
    return "MemoryInfo{total=" + total + ", used=" + used + ", available=" + available + ", free=" + free + ", cached=" + cached + ", threshold=" + threshold + '}';
  }
}
