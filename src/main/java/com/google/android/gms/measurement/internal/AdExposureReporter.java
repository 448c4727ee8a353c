/*
 * Measures how long each ad unit was exposed. A begin call records the start time under the unit
 * id, and an end call removes that entry and logs the elapsed difference. Both map changes run as
 * tasks on the scheduler's worker rather than on the caller's thread.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * How long each ad unit was shown: begin and end calls for an ad unit id, reported as a "_xu"
 * event with the ad unit ("_ai") and the exposure time ("_xt").
 */
class AdExposureReporter extends ApiComponent {
  private final Map<String, Long> exposureStarts = new HashMap<>();

  AdExposureReporter(Scion scion) {
    super(scion);
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {}

  void beginAdUnitExposure(String adUnitId, long elapsedRealtime) {
    if (adUnitId == null || adUnitId.isEmpty()) {
      getMonitor().error().log("Ad unit id must be a non-empty string");
      return;
    }
    // A second begin for the same id overwrites the earlier start, so only the latest begin
    // counts.
    getScheduler().runOnWorker(() -> exposureStarts.put(adUnitId, elapsedRealtime));
  }

  void endAdUnitExposure(String adUnitId, long elapsedRealtime) {
    if (adUnitId == null || adUnitId.isEmpty()) {
      getMonitor().error().log("Ad unit id must be a non-empty string");
      return;
    }
    getScheduler().runOnWorker(() -> {
      // The entry is removed, so a second end for the same id with no new begin takes the error
      // path.
      Long start = exposureStarts.remove(adUnitId);
      if (start == null) {
        getMonitor().error().log("Call to endAdUnitExposure for unknown ad unit id", adUnitId);
        return;
      }
      Bundle params = new Bundle();
      params.putString("_ai", adUnitId);
      // Example: a begin at 1000 ms and an end at 4500 ms log an _xt of 3500.
      params.putLong("_xt", elapsedRealtime - start);
      getFrontend().logEventOnWorker("am", "_xu", params);
    });
  }
}
