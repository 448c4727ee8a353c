// Stand-in for Play services' GoogleAuthException: an auth call that Play services refused.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
  public GoogleAuthException(String message) {
    super(message);
  }
}
