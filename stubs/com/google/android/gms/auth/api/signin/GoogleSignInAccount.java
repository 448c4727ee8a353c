// Stand-in for Play services' GoogleSignInAccount: the account that the user signed in with.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
  private final String id;
  private final String email;

  GoogleSignInAccount(String id, String email) {
    this.id = id;
    this.email = email;
  }

  public String getId() {
    return id;
  }

  public String getEmail() {
    return email;
  }
}
