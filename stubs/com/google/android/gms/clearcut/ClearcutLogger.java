// Stand-in for Play services' ClearcutLogger. There is no Clearcut service to upload to: each
// event logged is recorded in the app's log (tag ClearcutLogger), with its log source, account,
// event code, visual elements and message bytes (Base64).
package com.google.android.gms.clearcut;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public class ClearcutLogger {
  private static final String TAG = "ClearcutLogger";

  private final String logSourceName;
  private final String uploadAccountName;

  public ClearcutLogger(Context context, String logSourceName, String uploadAccountName) {
    // The context is ignored here, where Play services' logger uses it to reach the Clearcut
    // service.
    this.logSourceName = logSourceName;
    this.uploadAccountName = uploadAccountName;
  }

  public LogEventBuilder newEvent(byte[] message) {
    return new LogEventBuilder(message);
  }

  /** One event; the logger's log source and account until set otherwise. */
  public class LogEventBuilder {
    private final byte[] message;
    private String logSourceName = ClearcutLogger.this.logSourceName;
    private String uploadAccountName = ClearcutLogger.this.uploadAccountName;
    private byte[] clientVisualElements;
    private Integer eventCode;

    private LogEventBuilder(byte[] message) {
      this.message = message;
    }

    public LogEventBuilder setLogSourceName(String logSourceName) {
      this.logSourceName = logSourceName;
      return this;
    }

    public LogEventBuilder setUploadAccountName(String uploadAccountName) {
      this.uploadAccountName = uploadAccountName;
      return this;
    }

    public LogEventBuilder setClientVisualElements(byte[] clientVisualElements) {
      this.clientVisualElements = clientVisualElements;
      return this;
    }

    public LogEventBuilder setEventCode(int eventCode) {
      this.eventCode = eventCode;
      return this;
    }

    public void log() {
      Log.i(
          TAG,
          "logSource="
              + logSourceName
              + " account="
              + uploadAccountName
              + " eventCode="
              + eventCode
              + " clientVisualElements="
              + encode(clientVisualElements)
              + " message="
              + encode(message));
    }
  }

  private static String encode(byte[] bytes) {
    return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
  }

  /** Events are recorded as they are logged, so none is left to send: answers true at once. */
  public boolean flush(long timeout, TimeUnit unit) {
    return true;
  }
}
