// Stand-in for the Google-internal file storage library: serves android: URIs of the app's own
// package with real files under its files directory, and hands those of other packages to the
// remote backend when one is set.
package com.google.android.libraries.storage.file.backends;

import android.content.Context;
import android.net.Uri;

import com.google.android.libraries.storage.file.Backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves android: URIs of the app's own package as files at the URI's whole path under the files
 * directory, so the files location stays a folder in that path, unlike the library, which maps
 * that location to the files directory itself; URIs of other packages go to the remote backend, or
 * fail with an IOException when none is set.
 */
public final class AndroidFileBackend implements Backend {
  static final String SCHEME = "android";

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  /** Builds the backend. */
  public static final class Builder {
    private final Context context;
    private Backend remoteBackend;

    private Builder(Context context) {
      this.context = context;
    }

    public Builder setRemoteBackend(Backend remoteBackend) {
      this.remoteBackend = remoteBackend;
      return this;
    }

    public AndroidFileBackend build() {
      return new AndroidFileBackend(context, remoteBackend);
    }
  }

  private final Context context;
  private final Backend remoteBackend;

  private AndroidFileBackend(Context context, Backend remoteBackend) {
    this.context = context;
    this.remoteBackend = remoteBackend;
  }

  @Override
  public String name() {
    return SCHEME;
  }

  @Override
  public InputStream openForRead(Uri uri) throws IOException {
    Backend remote = remoteFor(uri);
    return remote != null ? remote.openForRead(uri) : new FileInputStream(toFile(uri));
  }

  @Override
  public OutputStream openForWrite(Uri uri) throws IOException {
    Backend remote = remoteFor(uri);
    if (remote != null) {
      return remote.openForWrite(uri);
    }
    File file = toFile(uri);
    File parent = file.getParentFile();
    if (!parent.isDirectory() && !parent.mkdirs()) {
      throw new IOException("Unable to create " + parent);
    }
    return new FileOutputStream(file);
  }

  @Override
  public void rename(Uri from, Uri to) throws IOException {
    Backend remote = remoteFor(from);
    if (remote != null) {
      remote.rename(from, to);
    } else if (!toFile(from).renameTo(toFile(to))) {
      throw new IOException("Unable to rename " + from + " to " + to);
    }
  }

  /** The remote backend for another package's URI; null for the app's own. */
  private Backend remoteFor(Uri uri) throws IOException {
    if (context.getPackageName().equals(uri.getAuthority())) {
      return null;
    }
    if (remoteBackend == null) {
      throw new IOException("No remote backend for " + uri);
    }
    return remoteBackend;
  }

  private File toFile(Uri uri) {
    return new File(context.getFilesDir(), uri.getPath());
  }
}
