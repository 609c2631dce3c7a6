package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

/**
 * CPU figures of one sample: the number of cores, each core's use and the process's use, in percent.
 */
public final class CPUData {
  @JsonProperty("cores")
  public final int cores;
  @JsonProperty("perCore")
  public final float[] perCore;
  @JsonProperty("process")
  public final float process;
  @JsonProperty("threads")
  public final float threads;

  /** The placeholder when the figures can't be read. */
  public CPUData() {
    this(0, new float[0], 0f, 0f);
  }

  public CPUData(int cores, float[] perCore, float process, float threads) {
    this.cores = cores;
    this.perCore = perCore;
    this.process = process;
    this.threads = threads;
  }

  @Override
  public String toString() {
    return "CPUData{cores=" + cores + ", perCore=" + Arrays.toString(perCore) + ", process=" + process + ", threads=" + threads + '}';
  }
}
