// Stand-in for Play services' GooglePlayServicesNotAvailableException: Play services is missing.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
  public GooglePlayServicesNotAvailableException(String message) {
    super(message);
  }
}
