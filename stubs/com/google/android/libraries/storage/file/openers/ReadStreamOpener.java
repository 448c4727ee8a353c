// Stand-in for the Google-internal file storage library: opens a URI's file for reading.
package com.google.android.libraries.storage.file.openers;

import android.net.Uri;

import com.google.android.libraries.storage.file.Backend;
import com.google.android.libraries.storage.file.Opener;

import java.io.IOException;
import java.io.InputStream;

public final class ReadStreamOpener implements Opener<InputStream> {

  public static ReadStreamOpener create() {
    return new ReadStreamOpener();
  }

  private ReadStreamOpener() {}

  @Override
  public InputStream open(Backend backend, Uri uri) throws IOException {
    return backend.openForRead(uri);
  }
}
