/*
 * Checks that starting MainActivity under Robolectric attaches each plugin exactly once, by
 * reading the "Adding plugin: " messages the engine logs under the FlutterEngine tag. The test
 * compares the sorted plugin names against a fixed set, then runs configureFlutterEngine and the
 * clearcut registrant again on the same engine. The log must stay unchanged, so repeating
 * registration adds no new entries.
 */
package com.google.android.flutter.app;

import static org.junit.Assert.assertEquals;

import com.google.android.flutter.plugins.clearcut.ClearcutListenerRegistrant;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * Strips the fixed "Adding plugin: " prefix from each FlutterEngine message and sorts what
   * remains, so the comparison ignores attach order; every message under that tag is assumed to
   * carry the prefix.
   */
  private static List<String> addedPlugins() {
    return ShadowLog.getLogsForTag("FlutterEngine").stream()
        .map(item -> item.msg.substring("Adding plugin: ".length()))
        .sorted()
        .collect(Collectors.toList());
  }

  @Test
  public void start_attachesEveryPluginOnce_andRegistrantsAddNothingTwice() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    List<String> expected =
        List.of(
            "com.google.android.flutter.plugins.clearcut.ClearcutListener",
            "com.google.android.flutter.plugins.feedback.FeedbackListener",
            "com.google.android.flutter.plugins.help.HelpListener",
            "com.google.android.flutter.plugins.payments.PaymentsListener",
            "com.google.android.flutter.plugins.primes.PrimesPlugin",
            "com.google.android.flutter.plugins.ssoauth.SSOAuthPlugin",
            "io.flutter.plugins.deviceinfo.DeviceInfoPlugin",
            "io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin",
            "io.flutter.plugins.firebaseanalytics.FirebaseAnalyticsPlugin",
            "io.flutter.plugins.packageinfo.PackageInfoPlugin",
            "io.flutter.plugins.urllauncher.UrlLauncherPlugin",
            "io.flutter.plugins.webviewflutter.WebViewFlutterPlugin");
    // The actual list is sorted, so the expected names must be kept in alphabetical order.
    assertEquals(expected, addedPlugins());

    // This runs a second configure and a direct registrant call on the engine that is already
    // running; an equal list afterwards shows both leave attached plugins alone.
    activity.configureFlutterEngine(activity.getFlutterEngine());
    ClearcutListenerRegistrant.registerWith(
        activity.getFlutterEngine().getPlugins(), activity.getFlutterEngine());
    assertEquals(expected, addedPlugins());
  }
}
