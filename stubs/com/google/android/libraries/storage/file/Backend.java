// Stand-in for the Google-internal file storage library: a backend serves the URIs of one scheme
// with real files.
package com.google.android.libraries.storage.file;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Backend {

  /** The URI scheme this backend serves. */
  String name();

  InputStream openForRead(Uri uri) throws IOException;

  OutputStream openForWrite(Uri uri) throws IOException;

  void rename(Uri from, Uri to) throws IOException;
}
