/*
 * Drives the Clearcut plugin through its method channel from the Dart side and reads back what it
 * wrote under the ClearcutLogger log tag. Each test starts a fresh MainActivity and sends calls
 * through DartSide.call, which answers with a string such as "success null" or "notImplemented".
 * The test then compares the logged lines in order.
 */
package com.google.android.flutter.plugins.clearcut;

import static org.junit.Assert.assertEquals;

import com.google.android.flutter.app.DartSide;
import com.google.android.flutter.app.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClearcutListenerTest {
  private MainActivity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /**
   * Messages come back in logging order, so the expected list must follow the order of the calls.
   */
  private static List<String> loggedEvents() {
    return ShadowLog.getLogsForTag("ClearcutLogger").stream()
        .map(item -> item.msg)
        .collect(Collectors.toList());
  }

  @Test
  public void log_recordsExactlyWhatWasSent() throws Exception {
    Map<String, Object> full = new HashMap<>();
    full.put("logMessage", new byte[] {10, 2, 104, 105});
    full.put("accountId", "user@example.com");
    full.put("logSourceEnum", "FLUTTER_APP");
    full.put("eventCode", 42);
    full.put("clientVisualElements", new byte[] {1, 2, 3});
    // Only the message bytes and the log source are given, so the optional fields must still be
    // tolerated when absent.
    Map<String, Object> plain = new HashMap<>();
    plain.put("logMessage", new byte[] {7});
    plain.put("logSourceEnum", "OTHER");

    assertEquals("success null", DartSide.call(activity, ClearcutConstants.CHANNEL, "log", full));
    assertEquals("success null", DartSide.call(activity, ClearcutConstants.CHANNEL, "log", plain));

    // Byte arrays appear Base64-encoded in each line, and absent optional fields print as the text
    // null, as in the second line.
    assertEquals(
        List.of(
            "logSource=FLUTTER_APP account=user@example.com eventCode=42"
                + " clientVisualElements=AQID message=CgJoaQ==",
            "logSource=OTHER account=null eventCode=null clientVisualElements=null message=Bw=="),
        loggedEvents());
  }

  @Test
  public void unknownMethod_isNotImplemented_andLogsNothing() throws Exception {
    // A method name the plugin does not handle answers notImplemented and must leave the log
    // untouched.
    assertEquals(
        "notImplemented",
        DartSide.call(activity, ClearcutConstants.CHANNEL, "getLogsAndFlush", new HashMap<>()));
    assertEquals(List.of(), loggedEvents());
  }
}
