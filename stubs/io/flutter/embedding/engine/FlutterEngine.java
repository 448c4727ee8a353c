// Stand-in for the Flutter engine: holds the plugins, the messenger to the Dart side and the
// renderer. It runs no Dart code; the Dart side is whoever sends calls through getDartExecutor().
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterEngine {
  private final DartExecutor dartExecutor = new DartExecutor();
  private final FlutterRenderer renderer = new FlutterRenderer();
  private final FlutterEngineConnectionRegistry plugins;

  /**
   * Registers no plugins, unlike Flutter's engine, which by default registers the generated
   * plugins when made.
   */
  public FlutterEngine(Context context) {
    plugins =
        new FlutterEngineConnectionRegistry(
            context.getApplicationContext(), dartExecutor, renderer);
  }

  public FlutterEngineConnectionRegistry getPlugins() {
    return plugins;
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public FlutterRenderer getRenderer() {
    return renderer;
  }
}
