/*
 * Opens the Play services feedback UI when a call arrives on a Flutter method channel. Engine
 * attachment opens the channel and keeps the renderer, and activity attachment supplies the
 * activity used to build the cached FeedbackClient. Each call builds FeedbackOptions from its
 * optional arguments (screenshot, account, category, product-specific values, theme, log text) and
 * starts feedback. It answers the channel when the returned task fails or succeeds. Losing the
 * activity or engine drops the cached client, so the next call builds one for the current
 * activity.
 */
package com.google.android.flutter.plugins.feedback;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.feedback.BaseFeedbackProductSpecificData;
import com.google.android.gms.feedback.FeedbackClient;
import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.gms.feedback.FileTeleporter;
import com.google.android.gms.feedback.ThemeSettings;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Strings;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Flutter plugin for launching feedback UI. */
public class FeedbackListener
    implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {
  private static final String TAG = FeedbackListener.class.getName();
  /**
   * File name and MIME type for the log text attached as an asynchronous product-specific file.
   */
  private static final String LOG_FILENAME = "app_log";
  private static final String TEXT_MIME_TYPE = "text/plain";

  protected MethodChannel channel;
  protected Activity activity;
  /**
   * Set only when the engine's texture registry is a FlutterRenderer; it supplies the screenshot
   * bitmap.
   */
  private FlutterRenderer renderer;
  /**
   * Tied to the activity it was built from, so it is cleared whenever that activity goes away.
   */
  private FeedbackClient feedbackClient;

  /** Lazily creates the feedback client for the current activity. */
  protected FeedbackClient getFeedbackClient() {
    // Built from the activity attached at first use and cached until the plugin detaches from the
    // activity or the engine.
    if (feedbackClient == null) {
      feedbackClient = new FeedbackClient(activity);
    }
    return feedbackClient;
  }

  /**
   * Every call on this channel reaches onMethodCall, whatever its method name.
   */
  protected void createMethodChannel(BinaryMessenger binaryMessenger) {
    channel = new MethodChannel(binaryMessenger, "plugins.flutter.io/feedback");
    channel.setMethodCallHandler(this);
  }

  public FeedbackListener() {}

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
    createMethodChannel(binding.getBinaryMessenger());

    TextureRegistry textures = binding.getTextureRegistry();
    // Only a FlutterRenderer can give a bitmap, so any other registry leaves renderer null.
    if (textures instanceof FlutterRenderer) {
      renderer = (FlutterRenderer) textures;
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    channel = null;
    activity = null;
    renderer = null;
    feedbackClient = null;
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
    activity = activityPluginBinding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // The cached client belongs to the old activity and is dropped, so the next call rebuilds it
    // from the reattached one.
    activity = null;
    feedbackClient = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(
      ActivityPluginBinding activityPluginBinding) {
    activity = activityPluginBinding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
    feedbackClient = null;
  }

  /**
   * True only when the screenshot argument is present and true; a missing key counts as false.
   */
  private static boolean isScreenshot(final MethodCall methodCall) {
    return methodCall.argument("screenshot") != null
        && (Boolean) methodCall.argument("screenshot");
  }

  @Override
  public void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
    FeedbackOptions.Builder feedbackOptionsBuilder = new FeedbackOptions.Builder();
    // The bitmap is captured when the call arrives, before the feedback UI starts.
    if (isScreenshot(methodCall)) {
      feedbackOptionsBuilder.setScreenshotBitmap(renderer.getBitmap());
    }
    if (methodCall.argument("accountInUse") != null) {
      feedbackOptionsBuilder.setAccountInUse(methodCall.argument("accountInUse"));
    }
    if (methodCall.argument("categoryTag") != null) {
      feedbackOptionsBuilder.setCategoryTag(methodCall.argument("categoryTag"));
    }
    // Each map entry becomes one product-specific value, with its key and value passed as given.
    if (methodCall.argument("productSpecificValues") != null) {
      Map<String, String> psds = methodCall.argument("productSpecificValues");
      for (String key : psds.keySet()) {
        feedbackOptionsBuilder.addPsd(key, psds.get(key));
      }
    }
    if (methodCall.argument("colorTheme") != null) {
      feedbackOptionsBuilder.setThemeSettings(getThemeSettings(methodCall.argument("colorTheme")));
    }
    // A null or empty log adds nothing; otherwise the text is sent as a plain-text file named by
    // LOG_FILENAME, produced when getAsyncFeedbackPsbd is asked for it.
    final String log = methodCall.argument("log");
    if (!Strings.isNullOrEmpty(log)) {
      BaseFeedbackProductSpecificData psd =
          new BaseFeedbackProductSpecificData() {
            @Override
            public List<FileTeleporter> getAsyncFeedbackPsbd() {
              return Arrays.asList(
                  new FileTeleporter(log.getBytes(), TEXT_MIME_TYPE, LOG_FILENAME));
            }
          };
      feedbackOptionsBuilder.setAsyncPsd(psd, /* clobbersPackagePsds= */ false);
    }
    // Reuses the cached client, or builds one from the current activity.
    feedbackClient = getFeedbackClient();
    Task<Void> task = feedbackClient.startFeedback(feedbackOptionsBuilder.build());
    // Failure is logged and sent to the channel as a "feedback" error with no details. Success
    // replies with no value, so the caller learns only whether feedback started.
    task.addOnFailureListener(
        new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            String errorMessage = "Exception from starting feedback";
            Log.e(TAG, errorMessage, e);
            result.error("feedback", errorMessage, null);
          }
        });
    task.addOnSuccessListener(
        new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void aVoid) {
            result.success(null);
          }
        });
  }

  /**
   * Matches exact strings only. For example, "colorThemeDark" gives setTheme(2), and
   * "colorThemeLight" and "colorThemeDynamic" give 0 and 3. Any other string, including a
   * differently cased one, returns ThemeSettings with no theme set.
   */
  private static ThemeSettings getThemeSettings(String color) {
    if ("colorThemeLight".equals(color)) {
      return new ThemeSettings().setTheme(0);
    } else if ("colorThemeDark".equals(color)) {
      return new ThemeSettings().setTheme(2);
    } else if ("colorThemeDynamic".equals(color)) {
      return new ThemeSettings().setTheme(3);
    }
    return new ThemeSettings();
  }
}
