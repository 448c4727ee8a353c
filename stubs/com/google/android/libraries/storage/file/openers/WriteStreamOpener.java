// Stand-in for the Google-internal file storage library: opens a URI's file for writing,
// replacing what it held.
package com.google.android.libraries.storage.file.openers;

import android.net.Uri;

import com.google.android.libraries.storage.file.Backend;
import com.google.android.libraries.storage.file.Opener;

import java.io.IOException;
import java.io.OutputStream;

public final class WriteStreamOpener implements Opener<OutputStream> {

  public static WriteStreamOpener create() {
    return new WriteStreamOpener();
  }

  private WriteStreamOpener() {}

  @Override
  public OutputStream open(Backend backend, Uri uri) throws IOException {
    return backend.openForWrite(uri);
  }
}
