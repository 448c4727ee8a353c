/*
 * Declares the launcher activity that hosts the Flutter UI and connects every plugin to its
 * engine. FlutterActivity calls configureFlutterEngine once the engine exists. The method takes
 * the engine's plugin registry and passes it, along with the engine, to each registrant's static
 * registerWith. SSOAuthPlugin has no registrant and is added straight to the engine's plugins
 * instead.
 */
package com.google.android.flutter.app;

import com.google.android.flutter.plugins.clearcut.ClearcutListenerRegistrant;
import com.google.android.flutter.plugins.feedback.FeedbackListenerRegistrant;
import com.google.android.flutter.plugins.help.HelpListenerRegistrant;
import com.google.android.flutter.plugins.payments.PaymentsListenerRegistrant;
import com.google.android.flutter.plugins.ssoauth.SSOAuthPlugin;
import com.google.android.flutter.plugins.primes.PrimesPluginRegistrant;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

import third_party.flutter_plugins.device_info.android.DeviceInfoPluginRegistrant;
import third_party.flutter_plugins.firebase_analytics.android.FirebaseAnalyticsPluginRegistrant;
import third_party.flutter_plugins.firebase_core.android.FlutterFirebaseCorePluginRegistrant;
import third_party.flutter_plugins.package_info.android.PackageInfoPluginRegistrant;
import third_party.flutter_plugins.url_launcher.android.UrlLauncherPluginRegistrant;
import third_party.flutter_plugins.webview_flutter.android.WebViewFlutterPluginRegistrant;

/** The app's launcher activity: hosts the Flutter UI and registers the plugins. */
public class MainActivity extends FlutterActivity {
  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    // The one registry fetched here is handed to every registrant, so they all add to this
    // engine's plugins.
    PluginRegistry registry = flutterEngine.getPlugins();
    ClearcutListenerRegistrant.registerWith(registry, flutterEngine);
    FeedbackListenerRegistrant.registerWith(registry, flutterEngine);
    HelpListenerRegistrant.registerWith(registry, flutterEngine);
    PaymentsListenerRegistrant.registerWith(registry, flutterEngine);
    PrimesPluginRegistrant.registerWith(registry, flutterEngine);
    DeviceInfoPluginRegistrant.registerWith(registry, flutterEngine);
    FirebaseAnalyticsPluginRegistrant.registerWith(registry, flutterEngine);
    FlutterFirebaseCorePluginRegistrant.registerWith(registry, flutterEngine);
    PackageInfoPluginRegistrant.registerWith(registry, flutterEngine);
    UrlLauncherPluginRegistrant.registerWith(registry, flutterEngine);
    WebViewFlutterPluginRegistrant.registerWith(registry, flutterEngine);
    // This is the only plugin built here by hand; getPlugins is called again, not the registry
    // local, so it goes through the engine's own plugin holder.
    flutterEngine.getPlugins().add(new SSOAuthPlugin());
  }
}
