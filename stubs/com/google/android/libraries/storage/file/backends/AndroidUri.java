// Stand-in for the Google-internal file storage library: builds android: URIs of the form
// android://<package>/<location>/<module>/<account>/<relative path>.
package com.google.android.libraries.storage.file.backends;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;

/**
 * Builds android: URIs with no check on the package, module or path it is given, and splits the
 * relative path on slashes, dropping empty segments, so a leading, trailing or doubled slash adds
 * no segment.
 */
public final class AndroidUri {

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  private AndroidUri() {}

  /** Builds one URI; the app's own package, its files location and no account by default. */
  public static final class Builder {
    private String packageName;
    private String location = "files";
    private String module = "common";
    private String account = "shared";
    private String relativePath = "";

    private Builder(Context context) {
      this.packageName = context.getPackageName();
    }

    public Builder setPackage(String packageName) {
      this.packageName = packageName;
      return this;
    }

    public Builder setManagedLocation() {
      this.location = "managed";
      return this;
    }

    public Builder setModule(String module) {
      this.module = module;
      return this;
    }

    public Builder setAccount(Account account) {
      this.account = account.type + ":" + account.name;
      return this;
    }

    public Builder setRelativePath(String relativePath) {
      this.relativePath = relativePath;
      return this;
    }

    public Uri build() {
      Uri.Builder builder =
          new Uri.Builder()
              .scheme(AndroidFileBackend.SCHEME)
              .authority(packageName)
              .appendPath(location)
              .appendPath(module)
              .appendPath(account);
      for (String segment : relativePath.split("/")) {
        if (!segment.isEmpty()) {
          builder.appendPath(segment);
        }
      }
      return builder.build();
    }
  }
}
