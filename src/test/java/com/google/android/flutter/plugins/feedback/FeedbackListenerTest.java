/*
 * Exercises the feedback plugin's startFeedback channel method and inspects the intent it starts.
 * The startFeedback helper sends the call and requires a null success reply. It then takes the
 * next intent Robolectric recorded as started, checks its action and returns its extras. The tests
 * cover how each argument maps into extras, the defaults for empty arguments, the theme name
 * codes, reattaching the engine to a different activity, and an error reply when starting fails.
 */
package com.google.android.flutter.plugins.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.flutter.app.DartSide;
import com.google.android.flutter.app.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackListenerTest {
  private static final String CHANNEL = "plugins.flutter.io/feedback";
  private MainActivity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /**
   * getNextStartedActivity consumes the recorded intent, so repeated calls in a loop each check
   * their own intent and not an earlier one.
   */
  private Bundle startFeedback(Map<String, Object> arguments) throws Exception {
    assertEquals("success null", DartSide.call(activity, CHANNEL, "startFeedback", arguments));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.google.android.gms.feedback.START", started.getAction());
    return started.getExtras();
  }

  @Test
  public void fullCall_startsFeedbackCarryingExactlyThose() throws Exception {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("accountInUse", "user@example.com");
    arguments.put("categoryTag", "bug");
    arguments.put("productSpecificValues", Map.of("build", "42", "flavor", "beta"));
    arguments.put("colorTheme", "colorThemeDark");
    arguments.put("log", "line 1\nline 2");
    arguments.put("screenshot", true);

    Bundle extras = startFeedback(arguments);

    // Each argument maps to its own extra. productSpecificValues becomes the psd bundle, and
    // colorThemeDark becomes theme code 2. A true screenshot yields a parcelable, and the log text
    // becomes a single app_log text/plain file holding its bytes.
    assertEquals("user@example.com", extras.getString("accountInUse"));
    assertEquals("bug", extras.getString("categoryTag"));
    Bundle psd = extras.getBundle("psd");
    assertEquals(2, psd.size());
    assertEquals("42", psd.getString("build"));
    assertEquals("beta", psd.getString("flavor"));
    assertEquals(2, extras.getBundle("themeSettings").getInt("theme"));
    assertNotNull(extras.getParcelable("screenshot"));
    List<Bundle> files = extras.getParcelableArrayList("files");
    assertEquals(1, files.size());
    assertEquals("app_log", files.get(0).getString("fileName"));
    assertEquals("text/plain", files.get(0).getString("mimeType"));
    assertArrayEquals("line 1\nline 2".getBytes(), files.get(0).getByteArray("data"));
  }

  @Test
  public void noArguments_startsFeedbackWithTheDefaults() throws Exception {
    Bundle extras = startFeedback(new HashMap<>());

    // With no arguments, psd is the only extra and it is empty; every other extra is added only
    // when its argument is present.
    assertEquals(List.of("psd"), List.copyOf(extras.keySet()));
    assertTrue(extras.getBundle("psd").isEmpty());
  }

  @Test
  public void themeNamesAndEmptyLog() throws Exception {
    Map<String, Integer> codes =
        Map.of("colorThemeLight", 0, "colorThemeDark", 2, "colorThemeDynamic", 3);
    // The codes are light 0, dark 2 and dynamic 3. The unknown name colorThemeSepia then leaves
    // themeSettings present but empty, and an empty log adds no files extra.
    for (Map.Entry<String, Integer> code : codes.entrySet()) {
      Bundle extras = startFeedback(Map.of("colorTheme", code.getKey()));
      assertEquals((int) code.getValue(), extras.getBundle("themeSettings").getInt("theme"));
    }
    Bundle other = startFeedback(Map.of("colorTheme", "colorThemeSepia", "log", ""));
    assertTrue(other.getBundle("themeSettings").isEmpty());
    assertFalse(other.containsKey("files"));
  }

  /** An activity that keeps the intents started from it. */
  public static class RecordingActivity extends Activity {
    /**
     * The list is package-private so the test can read it; startActivity is overridden without
     * calling super, so intents are collected here instead of being started.
     */
    final List<Intent> started = new ArrayList<>();

    @Override
    public void startActivity(Intent intent) {
      started.add(intent);
    }
  }

  @Test
  public void afterTheEngineMovesToAnotherActivity_feedbackStartsFromThatOne() throws Exception {
    startFeedback(new HashMap<>());
    RecordingActivity next = Robolectric.buildActivity(RecordingActivity.class).setup().get();
    // Detaching and reattaching moves the engine to the new activity. The plugin must take its
    // activity from the attach call, so the intent lands in next.started instead of on the
    // original activity.
    activity.getFlutterEngine().getPlugins().detachFromActivity();
    activity.getFlutterEngine().getPlugins().attachToActivity(next);

    assertEquals("success null", DartSide.call(activity, CHANNEL, "startFeedback", Map.of()));
    assertEquals("com.google.android.gms.feedback.START", next.started.get(0).getAction());
  }

  @Test
  public void failingClient_answersErrorFeedback() throws Exception {
    // Robolectric now refuses to start an activity that nothing resolves. The plugin must turn
    // that into an error reply with code feedback and the message shown.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

    assertEquals(
        "error feedback Exception from starting feedback",
        DartSide.call(activity, CHANNEL, "startFeedback", new HashMap<>()));
  }
}
