// Stand-in for Play services' CommonStatusCodes: the status codes of the calls.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
  public static final int SUCCESS = 0;
  public static final int RESOLUTION_REQUIRED = 6;
  public static final int NETWORK_ERROR = 7;
  public static final int INTERNAL_ERROR = 8;
  public static final int DEVELOPER_ERROR = 10;
  public static final int API_NOT_CONNECTED = 17;

  protected CommonStatusCodes() {}
}
