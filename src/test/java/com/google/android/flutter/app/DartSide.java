package com.google.android.flutter.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.measurement.internal.Scion;
import com.google.android.gms.measurement.server.MeasurementServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: launches MainActivity under Robolectric and plays the Dart side from the calls
 * file named by -Dcalls, one call a line: {@code <channel> <method> <JSON arguments>}. Prints each
 * reply and what the app logged. The tests send their calls through {@link #call} too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {DartSide.DEVICE_CLOCK, DartSide.ANALYTICS_PLUGIN})
public class DartSide {
  /**
   * The packages that read the wall clock for measurement (its clock, and the analytics plugin
   * that stamps events): instrumented, so that their time is the device's, which {@link #advance}
   * moves on.
   */
  public static final String DEVICE_CLOCK = "com.google.android.gms.common.util";

  public static final String ANALYTICS_PLUGIN = "io.flutter.plugins.firebaseanalytics";

  /** The actions that clients bind the app's services with, besides a bare component. */
  private static final String[] BIND_ACTIONS = {"com.google.android.gms.measurement.START"};

  @Test
  public void play() throws Exception {
    // Measurement's debug lines, as "adb shell setprop log.tag.FA DEBUG" shows them on a device.
    ShadowLog.setLoggable("FA", Log.DEBUG);
    String config = System.getProperty("measurement.config.file");
    MeasurementServer server =
        startMeasurementServer(
            config == null || config.isEmpty() ? null : new File(config), System.out);
    bindDeclaredServices(RuntimeEnvironment.getApplication());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    printEffects(activity);
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
      if (line.isBlank() || line.startsWith("#")) {
        continue;
      }
      String[] parts = line.trim().split("\\s+", 3);
      if (parts[0].equals("advance")) {
        System.out.println("> advance " + parts[1]);
        advance(Long.parseLong(parts[1]), server);
        printEffects(activity);
        continue;
      }
      if (parts[0].equals("server")) {
        System.out.println("> server " + parts[1] + " " + parts[2]);
        if (parts[1].equals("config")) {
          server.setConfigStatus(Integer.parseInt(parts[2]));
        } else {
          server.setUploadStatus(Integer.parseInt(parts[2]));
        }
        continue;
      }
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

  /**
   * Starts the local measurement server, answering the config in {@code configFile} (binary
   * protobuf, may be null), and points measurement's flags at it.
   */
  public static MeasurementServer startMeasurementServer(File configFile, PrintStream out)
      throws Exception {
    MeasurementServer server = MeasurementServer.start(configFile, out);
    System.setProperty("measurement.upload.url", server.getUploadUrl());
    System.setProperty("measurement.config.url_scheme", "http");
    System.setProperty("measurement.config.url_authority", server.getAuthority());
    return server;
  }

  /**
   * Binds the services that the app declares as Android would: a bind with the service's
   * component reaches the service's onBind.
   */
  public static void bindDeclaredServices(Application app) throws Exception {
    ServiceInfo[] services =
        app.getPackageManager()
            .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES)
            .services;
    if (services == null) {
      return;
    }
    for (ServiceInfo info : services) {
      ComponentName component = new ComponentName(info.packageName, info.name);
      Service service =
          Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
      List<Intent> intents = new ArrayList<>();
      intents.add(new Intent().setComponent(component));
      for (String action : BIND_ACTIONS) {
        intents.add(new Intent(action).setComponent(component));
      }
      for (Intent intent : intents) {
        shadowOf(app)
            .setComponentNameAndServiceForBindServiceForIntent(
                intent, component, service.onBind(intent));
      }
    }
  }

  /**
   * Lets device time pass as the device would: runs what falls due on the main looper (alarms,
   * delayed work) in time order, and waits for the work that it starts, network included.
   */
  public static void advance(long seconds, MeasurementServer server) throws Exception {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    settle(server);
  }

  /**
   * Waits until the app's background work (measurement's worker included) and its requests to
   * the server have come to rest.
   */
  public static void settle(MeasurementServer server) throws Exception {
    int requests = -1;
    for (int quiet = 0; quiet < 4; ) {
      shadowOf(Looper.getMainLooper()).idle();
      Scion.getInstance(RuntimeEnvironment.getApplication())
          .getScheduler()
          .callOnWorker(() -> null)
          .get(30, TimeUnit.SECONDS);
      Thread.sleep(50);
      int now = server.getRequestCount();
      quiet = now == requests && server.isIdle() ? quiet + 1 : 0;
      requests = now;
    }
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
