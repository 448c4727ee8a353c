// Stand-in for Flogger's GoogleLogger: each message goes to the app's log under the class name
// that the logger was made for, at the level chosen.
package com.google.common.flogger;

import android.util.Log;

public final class GoogleLogger {
  private final String tag;

  private GoogleLogger(String tag) {
    this.tag = tag;
  }

  public static GoogleLogger forInjectedClassName(String className) {
    return new GoogleLogger(className.substring(className.lastIndexOf('/') + 1));
  }

  public Api atInfo() {
    return new Api(Log.INFO);
  }

  public Api atWarning() {
    return new Api(Log.WARN);
  }

  /** One log statement at one level. */
  public final class Api {
    private final int level;

    private Api(int level) {
      this.level = level;
    }

    /**
     * Ignores the log site in this stub, unlike Flogger, which attaches it to the statement.
     */
    public Api withInjectedLogSite(
        String className, String methodName, int lineNumber, String sourceFileName) {
      return this;
    }

    public void log(String message) {
      Log.println(level, tag, message);
    }
  }
}
