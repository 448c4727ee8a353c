/*
 * Names the channel, method names and argument keys for the Clearcut method channel.
 * ClearcutListener reads each argument by these keys, so changing a string breaks callers that
 * still send the old one.
 */
package com.google.android.flutter.plugins.clearcut;

/** Constants for the Clearcut method channel. */
public final class ClearcutConstants {
  private ClearcutConstants() {}

  // General constants
  public static final String CHANNEL = "plugins.flutter.io/clearcut";

  // Clearcut constants
  public static final String LOG_METHOD = "log";
  public static final String GET_LOGS_AND_FLUSH_METHOD = "getLogsAndFlush";

  // Arguments
  public static final String LOG_MESSAGE = "logMessage";
  public static final String ACCOUNT_ID = "accountId";
  public static final String LOG_SOURCE_ENUM = "logSourceEnum";
  public static final String CLIENT_VISUAL_ELEMENTS = "clientVisualElements";
  public static final String EVENT_CODE = "eventCode";
}
