// Stand-in for the Google-internal Streamz library's Clearcut logger: the log source and account
// under which Streamz metrics are sent; each value handed to it is written to the app's log.
package com.google.android.libraries.streamz;

import android.content.Context;

public class ClearcutStreamzLogger {
  private final Context context;
  private final String logSourceName;
  private final String uploadAccountName;

  public ClearcutStreamzLogger(Context context, String logSourceName, String uploadAccountName) {
    this.context = context;
    this.logSourceName = logSourceName;
    this.uploadAccountName = uploadAccountName;
  }

  /** Logs one metric value (its name and field values) to the app's log under the log source. */
  public void log(String metric, String fields, long value) {
    android.util.Log.i("Streamz", logSourceName + " " + metric + " " + fields + " " + value);
  }
}
