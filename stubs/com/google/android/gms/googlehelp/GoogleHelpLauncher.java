// Stand-in for Play services' GoogleHelpLauncher: starts the help intent from the activity.
package com.google.android.gms.googlehelp;

import android.app.Activity;
import android.content.Intent;

public class GoogleHelpLauncher {
  private final Activity activity;

  public GoogleHelpLauncher(Activity activity) {
    this.activity = activity;
  }

  public void launch(Intent helpIntent) {
    // Starts the intent at once, with no check that Play services is available and no fallback to
    // the help page in a browser, unlike Play services' launcher, which makes that check first.
    activity.startActivity(helpIntent);
  }
}
