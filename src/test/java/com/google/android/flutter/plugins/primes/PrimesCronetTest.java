/*
 * Checks that Primes initialization monitors the Cronet engine that the Application supplies
 * through CronetEngineProvider. The test Application hands out a single ExperimentalCronetEngine,
 * and the test reports a synthetic finished request on it. The network metric Primes then logs
 * through the Clearcut logger is read back from Robolectric's ShadowLog and must carry the
 * request's path, sizes and timing.
 */
package com.google.android.flutter.plugins.primes;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.google.android.flutter.app.DartSide;
import com.google.android.flutter.app.FlutterApplication;
import com.google.android.flutter.app.MainActivity;
import com.google.android.flutter.plugins.cronet.CronetEngineProvider;

import java.util.Map;

import logs.proto.wireless.performance.mobile.NetworkMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.RequestFinishedInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = PrimesCronetTest.CronetApplication.class)
public class PrimesCronetTest {
  /** The app's Application, providing its Cronet engine. */
  public static class CronetApplication extends FlutterApplication
      implements CronetEngineProvider {
    /**
     * A single instance shared by the plugin and the test, so a request the test reports reaches
     * the listener Primes registered.
     */
    final ExperimentalCronetEngine engine = new ExperimentalCronetEngine();

    @Override
    public CronetEngine provideCronetEngine() {
      return engine;
    }
  }

  /**
   * A fixed request: a URL with a query string, 300 bytes sent, 1536 bytes received and 120 ms
   * total.
   */
  private static final class FinishedRequest extends RequestFinishedInfo {
    @Override
    public String getUrl() {
      return "https://example.com/feed?user=someone";
    }

    @Override
    public Metrics getMetrics() {
      return new Metrics() {
        @Override
        public Long getSentByteCount() {
          return 300L;
        }

        @Override
        public Long getReceivedByteCount() {
          return 1536L;
        }

        @Override
        public Long getTotalTimeMs() {
          return 120L;
        }
      };
    }
  }

  /** Reports a finished request until the monitor, registered in the background, records one. */
  private static NetworkMetric.NetworkEventUsage awaitNetworkEvent(ExperimentalCronetEngine engine)
      throws Exception {
    // Up to 250 tries of 20 ms, about five seconds. The request is reported again on each try
    // because reports made before the monitor registers are not recorded.
    for (int i = 0; i < 250; i++) {
      engine.reportRequestFinished(new FinishedRequest());
      Thread.sleep(20);
      for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ClearcutLogger")) {
        // The log message holds a Base64 SystemHealthMetric after "message="; the 8 skips that
        // prefix.
        SystemHealthProto.SystemHealthMetric metric =
            SystemHealthProto.SystemHealthMetric.parseFrom(
                Base64.decode(
                    item.msg.substring(item.msg.indexOf("message=") + 8), Base64.DEFAULT));
        if (metric.hasNetworkUsageMetric()) {
          return metric.getNetworkUsageMetric().getNetworkEventUsage(0);
        }
      }
    }
    throw new AssertionError("no network metric sent");
  }

  @Test
  public void initialize_monitorsTheApplicationsCronetEngine() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    CronetApplication application = (CronetApplication) activity.getApplication();

    assertEquals(
        "success null",
        DartSide.call(
            activity, PrimesConstants.CHANNEL, "initialize", Map.of("logsource", "PRIMES_TEST")));
    NetworkMetric.NetworkEventUsage networkEvent = awaitNetworkEvent(application.engine);
    // The query string is stripped from the recorded path, and the sizes and time are copied from
    // the metrics.
    assertEquals("https://example.com/feed", networkEvent.getRequestPath());
    assertEquals(300, networkEvent.getRequestSizeBytes());
    assertEquals(1536, networkEvent.getResponseSizeBytes());
    assertEquals(120, networkEvent.getTimeToResponseDataFinishMs());
  }
}
