// Stand-in for the Google-internal Streamz library's Clearcut logger: the log source and account
// under which Streamz metrics would be sent. Nothing here calls it yet beyond its creation.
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
}
