package com.google.android.flutter.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: launches MainActivity under Robolectric and plays the Dart side from the calls
 * file named by -Dcalls, one call a line: {@code <channel> <method> <JSON arguments>}. Prints each
 * reply and what the app logged. The tests send their calls through {@link #call} too.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {

  @Test
  public void play() throws Exception {
    // Measurement's debug lines, as "adb shell setprop log.tag.FA DEBUG" shows them on a device.
    ShadowLog.setLoggable("FA", Log.DEBUG);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    printEffects(activity);
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
      if (line.isBlank() || line.startsWith("#")) {
        continue;
      }
      String[] parts = line.trim().split("\\s+", 3);
      Object arguments = parts.length < 3 ? null : fromJson(JsonParser.parseString(parts[2]));
      System.out.println("> " + parts[0] + " " + parts[1]);
      System.out.println(call(activity, parts[0], parts[1], arguments));
      printEffects(activity);
    }
  }

  /** Sends a call as the Dart side does and waits on the main looper for its reply. */
  public static String call(MainActivity activity, String channel, String method, Object args)
      throws InterruptedException {
    String[] reply = new String[1];
    activity
        .getFlutterEngine()
        .getDartExecutor()
        .handleMessageFromDart(
            channel,
            new MethodCall(method, args),
            new MethodChannel.Result() {
              @Override
              public void success(Object result) {
                reply[0] = "success " + show(result);
              }

              @Override
              public void error(String code, String message, Object details) {
                reply[0] = "error " + code + " " + message;
              }

              @Override
              public void notImplemented() {
                reply[0] = "notImplemented";
              }
            });
    for (int i = 0; reply[0] == null && i < 1000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (reply[0] == null) {
        Thread.sleep(10);
      }
    }
    return reply[0] == null ? "no reply" : reply[0];
  }

  /** What the app started from the activity, and what it logged. */
  private static void printEffects(MainActivity activity) {
    for (Intent started = shadowOf(activity).getNextStartedActivity();
        started != null;
        started = shadowOf(activity).getNextStartedActivity()) {
      System.out.println("  started " + started.getAction() + " " + show(started.getExtras()));
    }
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      System.out.println("  log " + item.tag + ": " + item.msg);
    }
    ShadowLog.clear();
    ShadowLog.setLoggable("FA", Log.DEBUG);
  }

  private static String show(Object value) {
    if (value instanceof byte[]) {
      return Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
    }
    if (value instanceof Bitmap) {
      return "Bitmap " + ((Bitmap) value).getWidth() + "x" + ((Bitmap) value).getHeight();
    }
    if (value instanceof List) {
      List<String> shown = new ArrayList<>();
      ((List<?>) value).forEach(element -> shown.add(show(element)));
      return shown.toString();
    }
    if (value instanceof Bundle) {
      Map<String, String> shown = new TreeMap<>();
      Bundle bundle = (Bundle) value;
      bundle.keySet().forEach(key -> shown.put(key, show(bundle.get(key))));
      return shown.toString();
    }
    return String.valueOf(value);
  }

  /**
   * JSON as the Dart side's codec delivers it: ints as Integer, other whole numbers as Long,
   * the rest as Double, and {"$bytes": "<base64>"} as byte[].
   */
  static Object fromJson(JsonElement json) {
    if (json.isJsonNull()) {
      return null;
    }
    if (json.isJsonArray()) {
      List<Object> list = new ArrayList<>();
      json.getAsJsonArray().forEach(element -> list.add(fromJson(element)));
      return list;
    }
    if (json.isJsonObject()) {
      if (json.getAsJsonObject().has("$bytes")) {
        return Base64.decode(json.getAsJsonObject().get("$bytes").getAsString(), Base64.DEFAULT);
      }
      Map<String, Object> map = new HashMap<>();
      json.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), fromJson(e.getValue())));
      return map;
    }
    if (json.getAsJsonPrimitive().isBoolean()) {
      return json.getAsBoolean();
    }
    if (json.getAsJsonPrimitive().isString()) {
      return json.getAsString();
    }
    double number = json.getAsDouble();
    if (number == Math.rint(number) && !json.getAsString().contains(".")) {
      long whole = json.getAsLong();
      return whole == (int) whole ? (Object) (int) whole : (Object) whole;
    }
    return number;
  }
}
