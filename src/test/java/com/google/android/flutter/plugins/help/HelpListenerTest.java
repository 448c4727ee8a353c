/*
 * Exercises the help plugin's send channel method and checks the extras of the help intent it
 * starts. launchHelp sends the call and requires a null success reply. It then takes the next
 * started intent, checks its action and returns its extras. Arguments map into top-level help
 * extras and also into a nested feedbackOptions bundle, which carries the account, category,
 * product values, theme and screenshot on to feedback.
 */
package com.google.android.flutter.plugins.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.flutter.app.DartSide;
import com.google.android.flutter.app.MainActivity;
import com.google.android.gms.feedback.ThemeSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpListenerTest {
  private static final String CHANNEL = "plugins.flutter.io/help";
  private MainActivity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /**
   * getNextStartedActivity consumes each recorded intent, so the looped calls below each inspect
   * their own launch.
   */
  private Bundle launchHelp(Map<String, Object> arguments) throws Exception {
    assertEquals("success null", DartSide.call(activity, CHANNEL, "send", arguments));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.google.android.gms.googlehelp.HELP", started.getAction());
    return started.getExtras();
  }

  @Test
  public void fullCall_launchesHelpCarryingThem() throws Exception {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("helpContext", "settings");
    arguments.put("themeMode", "themeModeDark");
    arguments.put("primary_color", List.of(255, 66, 133, 244));
    arguments.put("accountInUse", "user@example.com");
    arguments.put("appPackageOverride", "com.example.app");
    arguments.put("directContact", 3);
    arguments.put("feedbackCategoryTag", "help");
    arguments.put("feedbackProductSpecificValues", Map.of("screen", "home"));
    arguments.put("feedbackScreenshot", true);

    Bundle extras = launchHelp(arguments);

    // The primary_color list [255, 66, 133, 244] is packed as alpha, red, green and blue bytes
    // into 0xFF4285F4. The account string becomes an Account of type com.google.
    // feedbackProductSpecificValues lands in silentPsd inside feedbackOptions.
    assertEquals("settings", extras.getString("helpContext"));
    assertEquals(2, extras.getBundle("themeSettings").getInt("theme"));
    assertEquals(0xFF4285F4, extras.getBundle("themeSettings").getInt("primaryColor"));
    assertEquals(new Account("user@example.com", "com.google"), extras.get("googleAccount"));
    assertEquals("com.example.app", extras.getString("appPackageNameOverride"));
    assertEquals(3, extras.getInt("EXTRA_OPEN_TO_CONTACT_OPTION"));
    Bundle feedback = extras.getBundle("feedbackOptions");
    assertEquals("user@example.com", feedback.getString("accountInUse"));
    assertEquals("help", feedback.getString("categoryTag"));
    assertEquals("home", feedback.getBundle("silentPsd").getString("screen"));
    assertEquals(2, feedback.getBundle("themeSettings").getInt("theme"));
    assertNotNull(feedback.getParcelable("screenshot"));
  }

  @Test
  public void themeModesColourAndContactOption() throws Exception {
    Map<String, Integer> codes =
        Map.of("themeModeLight", 0, "themeModeDark", 2, "themeModeDynamic", 3);
    // Each theme mode is written with the same code to both the help themeSettings and the
    // feedbackOptions themeSettings: light 0, dark 2, dynamic 3.
    for (Map.Entry<String, Integer> code : codes.entrySet()) {
      Bundle extras = launchHelp(Map.of("themeMode", code.getKey()));
      assertEquals((int) code.getValue(), extras.getBundle("themeSettings").getInt("theme"));
      assertEquals(
          (int) code.getValue(),
          extras.getBundle("feedbackOptions").getBundle("themeSettings").getInt("theme"));
    }

    // This call combines an unknown mode, a colour with only three elements and a contact option
    // of 4, to check each fallback at once.
    Bundle other =
        launchHelp(
            Map.of("themeMode", "themeModeSepia", "primary_color", List.of(66, 133, 244),
                "directContact", 4));
    // An unknown mode gives help theme 0 but leaves the feedback theme unset. The three-element
    // colour falls back to ThemeSettings.getThemePrimaryColor for the activity. A contact option
    // of 4 becomes 0, and an explicit 0 stays 0.
    assertEquals(0, other.getBundle("themeSettings").getInt("theme"));
    assertFalse(other.getBundle("feedbackOptions").getBundle("themeSettings").containsKey("theme"));
    assertEquals(
        ThemeSettings.getThemePrimaryColor(activity),
        other.getBundle("themeSettings").getInt("primaryColor"));
    assertEquals(0, other.getInt("EXTRA_OPEN_TO_CONTACT_OPTION"));
    assertEquals(0, launchHelp(Map.of("directContact", 0)).getInt("EXTRA_OPEN_TO_CONTACT_OPTION"));
  }
}
