// Stand-in for Play services' UserRecoverableAuthException: an auth call that the user can put
// right on the screen that its intent starts.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
  private final Intent intent;

  public UserRecoverableAuthException(String message, Intent intent) {
    super(message);
    this.intent = intent;
  }

  public Intent getIntent() {
    return intent == null ? null : new Intent(intent);
  }
}
