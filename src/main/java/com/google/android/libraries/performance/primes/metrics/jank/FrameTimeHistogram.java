/*
 * Counts the frames of one measurement. addFrame updates the totals under the object lock, and
 * toJankMetric copies them, with a duration supplied by the caller, into a JankMetric proto.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * The frames rendered during one jank measurement: how many, how many missed the deadline of a
 * 60 Hz display, and the longest.
 */
public final class FrameTimeHistogram {
  static final int JANK_THRESHOLD_MS = 17;

  private int renderedFrameCount;
  private int jankyFrameCount;
  private long maxFrameRenderTimeMs;

  public synchronized void addFrame(long frameTimeMs) {
    renderedFrameCount++;
    // The test is strictly greater, so a 17 ms frame counts as rendered but not janky, while an 18
    // ms frame is janky.
    if (frameTimeMs > JANK_THRESHOLD_MS) {
      jankyFrameCount++;
    }
    maxFrameRenderTimeMs = Math.max(maxFrameRenderTimeMs, frameTimeMs);
  }

  public synchronized SystemHealthProto.JankMetric toJankMetric(long durationMs) {
    return SystemHealthProto.JankMetric.newBuilder()
        .setJankyFrameCount(jankyFrameCount)
        .setRenderedFrameCount(renderedFrameCount)
        .setMaxFrameRenderTimeMs(maxFrameRenderTimeMs)
        .setDurationMs(durationMs)
        .build();
  }
}
