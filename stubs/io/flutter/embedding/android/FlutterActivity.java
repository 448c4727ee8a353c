// Stand-in for Flutter's FlutterActivity: creates the engine, lets the app configure it, attaches
// the plugins to this activity and hands them its results. Its content view stands for the
// Flutter view.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View flutterView = new View(this);
    setContentView(flutterView);
    // A new engine is made on every create in this stub, unlike Flutter, which can also take a
    // cached engine named in the intent.
    flutterEngine = new FlutterEngine(this);
    flutterEngine.getRenderer().attachToView(flutterView);
    configureFlutterEngine(flutterEngine);
    flutterEngine.getPlugins().attachToActivity(this);
  }

  /** Where the app adds its plugins to the engine. */
  public void configureFlutterEngine(FlutterEngine flutterEngine) {}

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    flutterEngine.getPlugins().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    flutterEngine.getPlugins().detachFromActivity();
    flutterEngine.getPlugins().removeAll();
    super.onDestroy();
  }
}
