// Stand-in for Play services' FeedbackOptions: what a feedback report starts with. The feedback
// screen is not rebuilt; the options travel as intent extras to whatever shows it.
package com.google.android.gms.feedback;

import android.graphics.Bitmap;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Map;

public class FeedbackOptions {
  private final Bundle extras;

  private FeedbackOptions(Bundle extras) {
    this.extras = extras;
  }

  /** The options as extras, with the files that the product data gave when built. */
  public Bundle toBundle() {
    return new Bundle(extras);
  }

  /** Gathers the options of one report. */
  public static class Builder {
    private final Bundle extras = new Bundle();
    private final Bundle psd = new Bundle();
    private final Bundle silentPsd = new Bundle();
    private BaseFeedbackProductSpecificData asyncPsd;

    public Builder setScreenshotBitmap(Bitmap screenshot) {
      extras.putParcelable("screenshot", screenshot);
      return this;
    }

    public Builder setAccountInUse(String accountInUse) {
      extras.putString("accountInUse", accountInUse);
      return this;
    }

    public Builder setCategoryTag(String categoryTag) {
      extras.putString("categoryTag", categoryTag);
      return this;
    }

    public Builder addPsd(String key, String value) {
      psd.putString(key, value);
      return this;
    }

    /** Product data sent only with silent feedback; the flag means nothing to this stand-in. */
    public Builder addPsdsForSilentFeedback(Map<String, String> psds, boolean flag) {
      for (Map.Entry<String, String> entry : psds.entrySet()) {
        silentPsd.putString(entry.getKey(), entry.getValue());
      }
      return this;
    }

    public Builder setThemeSettings(ThemeSettings themeSettings) {
      extras.putBundle("themeSettings", themeSettings.toBundle());
      return this;
    }

    public Builder setAsyncPsd(
        BaseFeedbackProductSpecificData asyncPsd, boolean clobbersPackagePsds) {
      this.asyncPsd = asyncPsd;
      extras.putBoolean("clobbersPackagePsds", clobbersPackagePsds);
      return this;
    }

    public FeedbackOptions build() {
      Bundle built = new Bundle(extras);
      built.putBundle("psd", new Bundle(psd));
      if (!silentPsd.isEmpty()) {
        built.putBundle("silentPsd", new Bundle(silentPsd));
      }
      if (asyncPsd != null) {
        ArrayList<Bundle> files = new ArrayList<>();
        for (FileTeleporter file : asyncPsd.getAsyncFeedbackPsbd()) {
          files.add(file.toBundle());
        }
        built.putParcelableArrayList("files", files);
      }
      return new FeedbackOptions(built);
    }
  }
}
