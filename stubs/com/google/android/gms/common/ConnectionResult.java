// Stand-in for Play services' ConnectionResult (com.google.android.gms.common): the availability
// codes that callers compare against, and a failed connection's code.
package com.google.android.gms.common;

public final class ConnectionResult {
  public static final int SUCCESS = 0;
  public static final int SERVICE_MISSING = 1;
  public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
  public static final int SERVICE_DISABLED = 3;
  public static final int SERVICE_INVALID = 9;
  public static final int SERVICE_UPDATING = 18;

  private final int errorCode;

  public ConnectionResult(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public String toString() {
    return "ConnectionResult{statusCode=" + errorCode + "}";
  }
}
