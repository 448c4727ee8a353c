/*
 * Replays a scripted Dart side against a Flutter app under Robolectric and prints what follows.
 * play first starts the local measurement server and binds the app's declared services, then
 * builds the activity and dispatches each calls-file line. advance and settle move device time and
 * wait for background work; server lines set the server's statuses; result lines go to answer;
 * account lines go to addAccount; all other lines go to send. Two maps carry state between lines:
 * screens, which printEffects fills and answer empties, and waiting, whose reply arrays a callback
 * can fill after send has returned.
 */
package com.google.android.flutter.app;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: launches MainActivity under Robolectric and plays the Dart side from the calls
 * file named by -Dcalls, one call a line: {@code <channel> <method> <JSON arguments>}. Prints each
 * reply and what the app logged. The tests send their calls through {@link #call} too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(
    shadows = ShadowGoogleAccountManager.class,
    instrumentedPackages = {DartSide.DEVICE_CLOCK, DartSide.ANALYTICS_PLUGIN})
public class DartSide {
  /**
   * The packages that read the wall clock for measurement (its clock, and the analytics plugin
   * that stamps events): instrumented, so that their time is the device's, which {@link #advance}
   * moves on.
   */
  public static final String DEVICE_CLOCK = "com.google.android.gms.common.util";

  public static final String ANALYTICS_PLUGIN = "io.flutter.plugins.firebaseanalytics";

  /** The device clock's time when the start and the measurement tests begin: 2026-01-01 UTC. */
  private static final long DEVICE_DATE = 1767225600000L;

  /** The actions that clients bind the app's services with, besides a bare component. */
  private static final String[] BIND_ACTIONS = {"com.google.android.gms.measurement.START"};


  // The clock, the server URLs and the service bindings are all in place before MainActivity is
  // built, so whatever the app reads while starting already sees them.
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
    // Maps a request code to the intent of the screen started for a result under it. A later
    // screen with the same code replaces the entry, and answer removes the entry it uses.
    Map<Integer, Intent> screens = new HashMap<>();
    // Keyed by the reply arrays themselves, which compare by identity, so two identical calls
    // still get separate entries. Insertion order is kept, so late replies and the final no-reply
    // lines print in the order the calls were sent.
    Map<String[], String> waiting = new LinkedHashMap<>();
    printEffects(activity, screens);
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
      if (line.isBlank() || line.startsWith("#")) {
        continue;
      }
      // A limit of three keeps the JSON arguments whole even when they contain spaces: the line ch
      // m {"a": [1, 2]} splits into ch, m and the whole JSON. Every line that reaches this point
      // needs at least two words, because parts[1] is read for all of them.
      String[] parts = line.trim().split("\\s+", 3);
      // Only server lines echo their third word, the status, so a server line needs all three
      // words.
      System.out.println(
          "> " + parts[0] + " " + parts[1] + (parts[0].equals("server") ? " " + parts[2] : ""));
      if (parts[0].equals("advance")) {
        advance(Long.parseLong(parts[1]), server);
      } else if (parts[0].equals("server")) {
        // Any second word other than config sets the upload status, so server upload 500 and
        // server x 500 both call setUploadStatus(500).
        if (parts[1].equals("config")) {
          server.setConfigStatus(Integer.parseInt(parts[2]));
        } else {
          server.setUploadStatus(Integer.parseInt(parts[2]));
        }
      } else if (parts[0].equals("result")) {
        // Split again with a limit of four, so that the extras JSON stays whole as the fourth part
        // instead of being joined to the result code.
        answer(activity, screens, line.trim().split("\\s+", 4));
      } else if (parts[0].equals("account")) {
        // Split with no limit, so every word after the address is a feature; a line with only the
        // address adds an account with no features.
        String[] words = line.trim().split("\\s+");
        addAccount(activity, words[1], Arrays.copyOfRange(words, 2, words.length));
      } else {
        Object arguments = parts.length < 3 ? null : fromJson(JsonParser.parseString(parts[2]));
        String[] reply = send(activity, parts[0], parts[1], arguments);
        // An empty reply means send stopped waiting before any answer: a screen or an add-account
        // request started, or it ran out of rounds. The array is kept because its callback can
        // still fill it later.
        if (reply[0] == null) {
          waiting.put(reply, parts[0] + " " + parts[1]);
          System.out.println("waiting");
        } else {
          System.out.println(reply[0]);
        }
      }
      // Effects print before waiting replies are checked, so a reply produced by an opened screen
      // or a new account appears after that screen's output.
      printEffects(activity, screens);
      for (Iterator<Map.Entry<String[], String>> it = waiting.entrySet().iterator();
          it.hasNext(); ) {
        Map.Entry<String[], String> call = it.next();
        if (call.getKey()[0] != null) {
          System.out.println("  reply to " + call.getValue() + ": " + call.getKey()[0]);
          it.remove();
        }
      }
    }
    waiting.values().forEach(call -> System.out.println("no reply to " + call));
  }

  /**
   * A {@code result <requestCode> <resultCode> <JSON extras>} line: the last screen started with
   * that request code returns, through the activity, with that result code and those extras.
   */
  private static void answer(MainActivity activity, Map<Integer, Intent> screens, String[] line) {
    int requestCode = Integer.parseInt(line[1]);
    // Removing the entry means each started screen can be answered only once; a second result line
    // with the same code prints the no-screen message.
    Intent screen = screens.remove(requestCode);
    if (screen == null) {
      System.out.println("no screen started with request code " + requestCode);
      return;
    }
    Intent data = new Intent();
    // Extras are optional, but when they are given the JSON must be an object, because fromJson's
    // result is cast to Map.
    if (line.length > 3) {
      toExtras(data, (Map<?, ?>) fromJson(JsonParser.parseString(line[3])));
    }
    // The shadow delivers the result to the activity. Idling the main looper then runs whatever
    // that posted, which is where a waiting call's callback can get filled.
    shadowOf(activity).callOnActivityResult(requestCode, Integer.parseInt(line[2]), data);
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("returned " + screen.getAction() + " " + line[2]);
  }

  /**
   * Extras as the calls' JSON gives them; {"$long": n} is a long, as an Intent extra can need
   * where an int would arrive.
   */
  private static void toExtras(Intent data, Map<?, ?> extras) {
    extras.forEach(
        (key, value) -> {
          String name = (String) key;
          // Checked before the number cases, because fromJson leaves {"$long": n} as a map. {"id":
          // {"$long": 5}} arrives as a map holding Integer 5 and is put as the long 5, whereas a
          // bare 5 would be put as an int.
          if (value instanceof Map && ((Map<?, ?>) value).containsKey("$long")) {
            data.putExtra(name, ((Number) ((Map<?, ?>) value).get("$long")).longValue());
          } else if (value instanceof Integer) {
            // Each cast unboxes the value so that the primitive putExtra overload is chosen rather
            // than the Serializable one.
            data.putExtra(name, (int) (Integer) value);
          } else if (value instanceof Long) {
            data.putExtra(name, (long) (Long) value);
          } else if (value instanceof Double) {
            data.putExtra(name, (double) (Double) value);
          } else if (value instanceof Boolean) {
            data.putExtra(name, (boolean) (Boolean) value);
          } else if (value instanceof byte[]) {
            data.putExtra(name, (byte[]) value);
          } else {
            // Anything left is cast to String: a null value is put as a null String, and a list or
            // nested map throws ClassCastException.
            data.putExtra(name, (String) value);
          }
        });
  }

  /**
   * An {@code account <email> [feature ...]} line: the user adds a Google account with those
   * features to the device, as in Settings; an add-account screen that the app started returns it.
   */
  public static void addAccount(Context context, String email, String... features) {
    Account account = new Account(email, "com.google");
    ShadowAccountManager accountManager = shadowOf(AccountManager.get(context));
    accountManager.setFeatures(account, features);
    accountManager.addAccount(account);
    // Runs on the main looper whatever the account change posted, so that play can find a waiting
    // reply already filled on its next check.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Sends a call as the Dart side does and waits on the main looper for its reply. */
  public static String call(MainActivity activity, String channel, String method, Object args)
      throws InterruptedException {
    String[] reply = send(activity, channel, method, args);
    // The array is not kept, so a reply that comes only after a started screen returns is never
    // seen through this method.
    return reply[0] == null ? "no reply" : reply[0];
  }

  /**
   * Sends a call as the Dart side does and waits on the main looper for its reply, or until the
   * call has started a screen for a result or the add-account screen: its reply then comes in
   * reply[0] when that screen returns.
   */
  public static String[] send(MainActivity activity, String channel, String method, Object args)
      throws InterruptedException {
    // A one-element array, because the callback can write only through a captured reference.
    // Returning the array lets play see a reply written after send has returned.
    String[] reply = new String[1];
    // Peeked, not taken, so the loop below can spot a newly started screen or add-account request
    // by a change of reference.
    ShadowActivity.IntentForResult before = shadowOf(activity).peekNextStartedActivityForResult();
    ShadowAccountManager accountManager = shadowOf(AccountManager.get(activity));
    Bundle addAccountScreen = accountManager.peekNextAddAccountOptions();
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
    // Each round idles the main looper and, while no reply has come, sleeps 10 ms so work on other
    // threads can post back. The loop ends on a reply, a new screen, a new add-account request, or
    // after 1000 rounds, which is about 10 seconds of sleep.
    for (int i = 0;
        reply[0] == null
            && shadowOf(activity).peekNextStartedActivityForResult() == before
            && accountManager.peekNextAddAccountOptions() == addAccountScreen
            && i < 1000;
        i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (reply[0] == null) {
        Thread.sleep(10);
      }
    }
    return reply;
  }

  /**
   * Starts the local measurement server, answering the config in {@code configFile} (binary
   * protobuf, may be null), and points measurement's flags at it. Sets the device clock to a date,
   * as a device's clock reads, so that a config never fetched (fetched at 0) is older than its
   * cache time.
   */
  public static MeasurementServer startMeasurementServer(File configFile, PrintStream out)
      throws Exception {
    SystemClock.setCurrentTimeMillis(DEVICE_DATE);
    MeasurementServer server = MeasurementServer.start(configFile, out);
    // The config address is given as a scheme and an authority; the scheme is http because the
    // local server is reached without TLS.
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
      // Each service is built and created once. Class.forName or asSubclass throws if the declared
      // class is missing or is not a Service.
      Service service =
          Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
      // One bare-component intent plus one intent per BIND_ACTIONS action, each registered with
      // the binder that onBind returns for it, so a client binding either way reaches the same
      // service instance.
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
    // idleFor moves the main looper's clock forward, running due tasks along the way: advance 60
    // runs whatever falls due in the next minute, and settle then waits for the work those tasks
    // started.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    settle(server);
  }

  /**
   * Waits until the app's background work (measurement's worker included) and its requests to
   * the server have come to rest.
   */
  public static void settle(MeasurementServer server) throws Exception {
    // Starting at -1 makes the first round only record the count, so at least five rounds run
    // before the loop can end.
    int requests = -1;
    // Exits only after four quiet rounds in a row. A round in which the request count changed or
    // the server was busy resets the tally, and there is no cap on rounds.
    for (int quiet = 0; quiet < 4; ) {
      shadowOf(Looper.getMainLooper()).idle();
      // Queues an empty task on measurement's worker and waits up to 30 seconds for it to run; a
      // longer wait throws TimeoutException out of settle.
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

  /**
   * What the app started from the activity, with the request code of each screen started for a
   * result, which a result line answers; and what it logged.
   */
  private static void printEffects(MainActivity activity, Map<Integer, Intent> screens) {
    List<ShadowActivity.IntentForResult> started = new ArrayList<>();
    // Drains every started-for-result record. Inserting each at the front reverses the order in
    // which the shadow hands them out, and for a repeated request code the last put wins in
    // screens.
    for (ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        next != null;
        next = shadowOf(activity).getNextStartedActivityForResult()) {
      started.add(0, next);
      shadowOf(activity).getNextStartedActivity();
    }
    for (ShadowActivity.IntentForResult screen : started) {
      // A negative request code is printed as plain started and is not recorded, so no result line
      // can answer it.
      if (screen.requestCode >= 0) {
        screens.put(screen.requestCode, screen.intent);
        System.out.print("  started for result " + screen.requestCode);
      } else {
        System.out.print("  started");
      }
      System.out.println(" " + screen.intent.getAction() + " " + show(screen.intent.getExtras()));
      open(activity, screen.intent);
    }
    // Add-account requests are only drained and printed here; an account line is what supplies the
    // account.
    for (Bundle options = shadowOf(AccountManager.get(activity)).getNextAddAccountOptions();
        options != null;
        options = shadowOf(AccountManager.get(activity)).getNextAddAccountOptions()) {
      System.out.println("  started add account " + show(options));
    }
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      System.out.println("  log " + item.tag + ": " + item.msg);
    }
    // Clearing limits each line's output to new log entries; FA debug logging is then set again,
    // so it stays on whatever clear resets.
    ShadowLog.clear();
    ShadowLog.setLoggable("FA", Log.DEBUG);
  }

  /**
   * Opens a started screen that the app itself declares, as Android would, and prints the texts
   * that its views show.
   */
  private static void open(Activity from, Intent intent) {
    ResolveInfo resolved = from.getPackageManager().resolveActivity(intent, 0);
    // Only activities in the app's own package are built; unresolved intents and other apps'
    // screens are left as printed by the caller.
    if (resolved == null || !resolved.activityInfo.packageName.equals(from.getPackageName())) {
      return;
    }
    try {
      Activity screen =
          Robolectric.buildActivity(
                  Class.forName(resolved.activityInfo.name).asSubclass(Activity.class), intent)
              .setup()
              .get();
      shadowOf(Looper.getMainLooper()).idle();
      System.out.println("  opened " + resolved.activityInfo.name);
      printTexts(screen.getWindow().getDecorView());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  // Walks the view tree depth first, in child order, printing each TextView that has text;
  // subclasses such as Button count too, and empty texts are skipped.
  private static void printTexts(View view) {
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("    " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  // Turns a value into stable text: bytes as unwrapped Base64, a Bitmap as its size, and lists and
  // bundles element by element. Bundle keys pass through a TreeMap, so the bundle {b=1, a=2}
  // always prints as {a=2, b=1}; null prints as null.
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
      // An object with a $bytes key becomes the decoded bytes, and any other keys beside it are
      // dropped. All other objects become a HashMap, which does not keep key order.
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
    // A value counts as whole only when it is integral and its text has no decimal point, so 3 is
    // whole but 3.0 stays the Double 3.0.
    if (number == Math.rint(number) && !json.getAsString().contains(".")) {
      long whole = json.getAsLong();
      // The (Object) casts stop the conditional from promoting its int branch to long, which would
      // turn every whole number into a Long. 7 fits in an int and comes back as Integer 7;
      // 2147483648 wraps to a different int, so it comes back as a Long.
      return whole == (int) whole ? (Object) (int) whole : (Object) whole;
    }
    return number;
  }
}
