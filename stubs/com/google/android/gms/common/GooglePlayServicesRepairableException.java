// Stand-in for Play services' GooglePlayServicesRepairableException: Play services needs an update
// or to be enabled by the user.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
  public GooglePlayServicesRepairableException(String message) {
    super(message);
  }
}
