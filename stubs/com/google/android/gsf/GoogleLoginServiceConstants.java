// Stand-in for the Google services framework's login constants: the account feature that marks a
// Google account as a member of a service.
package com.google.android.gsf;

public final class GoogleLoginServiceConstants {
  private GoogleLoginServiceConstants() {}

  public static String featureForService(String service) {
    return "service_" + service;
  }
}
