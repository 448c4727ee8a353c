// Stand-in for Play services' GoogleSignInClient. The sign-in screen (the account chooser) belongs
// to Play services and is not rebuilt: getSignInIntent names it with the options, for the app to
// start for a result. Play services keeps no signed-in state here, so signOut has nothing to
// forget and succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;

public class GoogleSignInClient {
  public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

  private final GoogleSignInOptions options;

  GoogleSignInClient(GoogleSignInOptions options) {
    this.options = options;
  }

  public Intent getSignInIntent() {
    return new Intent(ACTION_SIGN_IN)
        .putStringArrayListExtra("scopes", new ArrayList<>(options.scopes))
        .putExtra("requestEmail", options.requestEmail);
  }

  public Task<Void> signOut() {
    TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
    // Completes at once with nothing cleared, unlike Play services, whose signOut forgets the last
    // signed-in account.
    completion.setResult(null);
    return completion.getTask();
  }
}
