// Stand-in for Play services' mobstore client backend: serves the android: URIs of Play services'
// own package (com.google.android.gms) with real files in a directory of this app that stands for
// Play services' storage.
package com.google.android.gms.mobstore;

import android.content.Context;
import android.net.Uri;

import com.google.android.libraries.storage.file.Backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class GmsClientBackend implements Backend {
  private static final String GMS_PACKAGE = "com.google.android.gms";

  private final Context context;

  public GmsClientBackend(Context context) {
    this.context = context;
  }

  @Override
  public String name() {
    return "android";
  }

  @Override
  public InputStream openForRead(Uri uri) throws IOException {
    return new FileInputStream(toFile(uri));
  }

  @Override
  public OutputStream openForWrite(Uri uri) throws IOException {
    File file = toFile(uri);
    File parent = file.getParentFile();
    if (!parent.isDirectory() && !parent.mkdirs()) {
      throw new IOException("Unable to create " + parent);
    }
    return new FileOutputStream(file);
  }

  @Override
  public void rename(Uri from, Uri to) throws IOException {
    if (!toFile(from).renameTo(toFile(to))) {
      throw new IOException("Unable to rename " + from + " to " + to);
    }
  }

  private File toFile(Uri uri) throws IOException {
    if (!GMS_PACKAGE.equals(uri.getAuthority())) {
      throw new IOException("Not a file of Play services: " + uri);
    }
    return new File(context.getDir("gmscore", Context.MODE_PRIVATE), uri.getPath());
  }
}
