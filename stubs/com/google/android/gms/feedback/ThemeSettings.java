// Stand-in for Play services' ThemeSettings: the theme code and primary colour of the feedback and
// help screens. What is not set is left to those screens.
package com.google.android.gms.feedback;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;

public class ThemeSettings {
  private Integer theme;
  private Integer primaryColor;

  public ThemeSettings setTheme(int theme) {
    this.theme = theme;
    return this;
  }

  public ThemeSettings setPrimaryColor(int primaryColor) {
    this.primaryColor = primaryColor;
    return this;
  }

  /** The colorPrimary of the activity's theme. */
  public static int getThemePrimaryColor(Activity activity) {
    TypedArray attributes =
        activity.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
    try {
      return attributes.getColor(0, 0);
    } finally {
      attributes.recycle();
    }
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    if (theme != null) {
      bundle.putInt("theme", theme);
    }
    if (primaryColor != null) {
      bundle.putInt("primaryColor", primaryColor);
    }
    return bundle;
  }
}
