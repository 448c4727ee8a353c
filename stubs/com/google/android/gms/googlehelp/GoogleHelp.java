// Stand-in for Play services' GoogleHelp: gathers what the help screen opens with into the intent
// that buildHelpIntent returns. The help screen itself is not rebuilt.
package com.google.android.gms.googlehelp;

import android.accounts.Account;
import android.content.Intent;
import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.gms.feedback.ThemeSettings;
import java.io.File;

public class GoogleHelp {
  public static final String ACTION_HELP = "com.google.android.gms.googlehelp.HELP";

  private final Intent intent = new Intent(ACTION_HELP);

  private GoogleHelp(String helpContext) {
    intent.putExtra("helpContext", helpContext);
  }

  public static GoogleHelp newInstance(String helpContext) {
    return new GoogleHelp(helpContext);
  }

  public GoogleHelp setThemeSettings(ThemeSettings themeSettings) {
    intent.putExtra("themeSettings", themeSettings.toBundle());
    return this;
  }

  public GoogleHelp setContactCardOnTop(boolean contactCardOnTop) {
    intent.putExtra("contactCardOnTop", contactCardOnTop);
    return this;
  }

  /** The feedback options that the help screen's feedback starts with. */
  public GoogleHelp setFeedbackOptions(FeedbackOptions options, File cacheDir) {
    intent.putExtra("feedbackOptions", options.toBundle());
    return this;
  }

  public GoogleHelp setGoogleAccount(Account account) {
    intent.putExtra("googleAccount", account);
    return this;
  }

  public GoogleHelp setAppPackageNameOverride(String appPackageNameOverride) {
    intent.putExtra("appPackageNameOverride", appPackageNameOverride);
    return this;
  }

  public Intent buildHelpIntent() {
    return new Intent(intent);
  }
}
