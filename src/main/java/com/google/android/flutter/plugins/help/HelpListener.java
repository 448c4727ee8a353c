/*
 * Answers every call on the "plugins.flutter.io/help" channel, whatever its method name, by
 * building a Google Help intent from the call's arguments and launching it from the current
 * activity. onMethodCall first builds feedback options (screenshot, account, category tag,
 * product-specific values, theme). It then hands them to getGoogleHelpInstance, which adds help
 * context, theme, primary colour, account and package override, and finally adds the
 * contact-option extra before launching. The channel and renderer are set when the engine
 * attaches, the activity follows the activity lifecycle callbacks, and all three are cleared when
 * the engine detaches. Launching and the feedback cache directory both read the activity, so a
 * call needs one attached.
 */
package com.google.android.flutter.plugins.help;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.gms.feedback.ThemeSettings;
import com.google.android.gms.googlehelp.GoogleHelp;
import com.google.android.gms.googlehelp.GoogleHelpLauncher;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.List;
import java.util.Map;

/** Listen for method calls from Dart and show the Help and Feedback. */
public class HelpListener implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {
  /**
   * Set by createMethodChannel and cleared in onDetachedFromEngine, which dereferences it, so the
   * engine must attach before it detaches.
   */
  private MethodChannel channel;
  /**
   * Set on attach and reattach, and nulled on both kinds of activity detach; it is protected, so
   * subclasses share it.
   */
  protected Activity activity;
  /**
   * Non-null only when the engine's texture registry is a FlutterRenderer; it is the sole source
   * of feedback screenshots.
   */
  private FlutterRenderer renderer;

  protected void createMethodChannel(BinaryMessenger messenger) {
    channel = new MethodChannel(messenger, "plugins.flutter.io/help");
    channel.setMethodCallHandler(this);
  }

  /**
   * Maps the optional "directContact" argument to the intent extra: 1, 2 and 3 pass through
   * unchanged, while a missing argument or any other integer, such as 0 or 7, yields 0.
   */
  static int getContactOptionExtra(MethodCall call) {
    Integer directContact = call.argument("directContact");
    if (directContact != null) {
      switch (directContact) {
        case 1:
          return 1;
        case 2:
          return 2;
        case 3:
          return 3;
        default:
          return 0;
      }
    }
    return 0;
  }

  /**
   * Overridable factory; a new launcher wraps the given activity on every call.
   */
  protected GoogleHelpLauncher getGoogleHelpLauncher(Activity activity) {
    return new GoogleHelpLauncher(activity);
  }

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    createMethodChannel(binding.getBinaryMessenger());
    TextureRegistry textures = binding.getTextureRegistry();
    // Any other registry type leaves renderer null.
    if (textures instanceof FlutterRenderer) {
      renderer = (FlutterRenderer) textures;
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    // Unhooks the handler first so no further Dart calls reach this object once its fields are
    // nulled.
    channel.setMethodCallHandler(null);
    channel = null;
    activity = null;
    renderer = null;
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
    this.activity = activityPluginBinding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    this.activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
    this.activity = activityPluginBinding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
    this.activity = null;
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // Feedback options must be built first because getHelpInstanceHelper builds them and attaches
    // them to the GoogleHelp instance.
    FeedbackOptions.Builder optionsBuilder = getFeedbackOptionsBuilder(call);
    GoogleHelp helpInstance = getGoogleHelpInstance(call, optionsBuilder);
    Intent helpIntent = helpInstance.buildHelpIntent();
    helpIntent.putExtra("EXTRA_OPEN_TO_CONTACT_OPTION", getContactOptionExtra(call));
    getGoogleHelpLauncher(this.activity).launch(helpIntent);
    // Replies as soon as the intent is launched; nothing from the help screen is returned to Dart.
    result.success(null);
  }

  /**
   * True only when "feedbackScreenshot" is present and true; a missing value counts as false
   * rather than failing on unboxing.
   */
  private static boolean isScreenshot(MethodCall call) {
    return call.argument("feedbackScreenshot") != null
        && (Boolean) call.argument("feedbackScreenshot");
  }

  private FeedbackOptions.Builder getFeedbackOptionsBuilder(MethodCall call) {
    FeedbackOptions.Builder optionsBuilder = new FeedbackOptions.Builder();
    if (isScreenshot(call)) {
      // Captures the frame the renderer holds at the time of the call.
      optionsBuilder.setScreenshotBitmap(renderer.getBitmap());
    }

    if (call.argument("accountInUse") != null) {
      optionsBuilder.setAccountInUse(call.argument("accountInUse"));
    }
    if (call.argument("feedbackCategoryTag") != null) {
      optionsBuilder.setCategoryTag(call.argument("feedbackCategoryTag"));
    }
    if (call.argument("feedbackProductSpecificValues") != null) {
      Map<String, String> psds = call.argument("feedbackProductSpecificValues");
      optionsBuilder.addPsdsForSilentFeedback(psds, false);
    }
    // An unrecognised themeMode string still attaches a ThemeSettings, but setTheme is never
    // called on it.
    if (call.argument("themeMode") != null) {
      String themeMode = call.argument("themeMode");
      ThemeSettings themeSettings = new ThemeSettings();
      if (themeMode.equals("themeModeDark")) {
        themeSettings.setTheme(2);
      } else if (themeMode.equals("themeModeLight")) {
        themeSettings.setTheme(0);
      } else if (themeMode.equals("themeModeDynamic")) {
        themeSettings.setTheme(3);
      }
      optionsBuilder.setThemeSettings(themeSettings);
    }

    return optionsBuilder;
  }

  private GoogleHelp getGoogleHelpInstance(MethodCall call, FeedbackOptions.Builder builder) {
    String accountInUse = null;
    String helpContext = null;
    // Stays 0, the same value chosen for "themeModeLight", when themeMode is missing or matches
    // none of the three known strings.
    int themeId = 0;
    List<Integer> primaryColor = null;
    String appPackageOverride = null;

    if (call.argument("accountInUse") != null) {
      accountInUse = call.argument("accountInUse");
    }

    if (call.argument("helpContext") != null) {
      helpContext = call.argument("helpContext");
    }

    if (call.argument("primary_color") != null) {
      primaryColor = call.argument("primary_color");
    }

    if (call.argument("appPackageOverride") != null) {
      appPackageOverride = call.argument("appPackageOverride");
    }

    if (call.argument("themeMode") != null) {
      String themeMode = call.argument("themeMode");
      if (themeMode.equals("themeModeDark")) {
        themeId = 2;
      } else if (themeMode.equals("themeModeLight")) {
        themeId = 0;
      } else if (themeMode.equals("themeModeDynamic")) {
        themeId = 3;
      }
    }

    GoogleHelp helpInstance =
        getHelpInstanceHelper(
            /* helpContext */ helpContext,
            /* theme */ themeId,
            /* primaryColor */ primaryColor,
            /* feedbackOptionsBuilder */ builder);

    if (accountInUse != null) {
      // The account name from Dart is wrapped with the "com.google" account type.
      helpInstance.setGoogleAccount(new Account(accountInUse, "com.google"));
    }

    if (appPackageOverride != null) {
      helpInstance.setAppPackageNameOverride(appPackageOverride);
    }

    return helpInstance;
  }

  /**
   * Overridable; builds the feedback options here, stores them with the activity's cache
   * directory, and always puts the contact card on top.
   */
  protected GoogleHelp getHelpInstanceHelper(
      String helpContext,
      int theme,
      List<Integer> primaryColor,
      FeedbackOptions.Builder feedbackOptionsBuilder) {
    return GoogleHelp.newInstance(helpContext)
        .setThemeSettings(getThemeSettings(theme, primaryColor))
        .setContactCardOnTop(true)
        .setFeedbackOptions(feedbackOptionsBuilder.build(), this.activity.getCacheDir());
  }

  private ThemeSettings getThemeSettings(int theme, List<Integer> primaryColor) {
    // The colour is used only with exactly four entries in alpha, red, green, blue order, e.g.
    // [255, 0, 128, 255] gives Color.argb(255, 0, 128, 255). A null list, or one of three or five
    // entries, falls back to the activity theme's primary colour.
    boolean isValidPrimaryColor = primaryColor != null && primaryColor.size() == 4;

    return new ThemeSettings()
        .setTheme(theme)
        .setPrimaryColor(
            isValidPrimaryColor
                ? Color.argb(
                    /* alpha */ primaryColor.get(0),
                    /* red */ primaryColor.get(1),
                    /* green */ primaryColor.get(2),
                    /* blue */ primaryColor.get(3))
                : ThemeSettings.getThemePrimaryColor(this.activity));
  }
}
