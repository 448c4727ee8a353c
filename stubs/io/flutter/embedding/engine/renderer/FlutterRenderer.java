// Stand-in for Flutter's FlutterRenderer: draws the host activity's content view.
package io.flutter.embedding.engine.renderer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import io.flutter.view.TextureRegistry;

public class FlutterRenderer implements TextureRegistry {
  private View view;

  /** The view that this renderer draws into. */
  public void attachToView(View view) {
    this.view = view;
  }

  /** What the view shows now; null while no view is attached. */
  public Bitmap getBitmap() {
    if (view == null) {
      return null;
    }
    Bitmap bitmap =
        Bitmap.createBitmap(
            Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }
}
