// Stand-in for the Google-internal file storage library: hands each URI to the backend of its
// scheme, which keeps the data in real files.
package com.google.android.libraries.storage.file;

import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SynchronousFileStorage {
  private final Map<String, Backend> backends = new HashMap<>();

  public SynchronousFileStorage(List<Backend> backends) {
    for (Backend backend : backends) {
      this.backends.put(backend.name(), backend);
    }
  }

  public <T> T open(Uri uri, Opener<T> opener) throws IOException {
    return opener.open(backend(uri), uri);
  }

  public void rename(Uri from, Uri to) throws IOException {
    backend(from).rename(from, to);
  }

  private Backend backend(Uri uri) throws IOException {
    Backend backend = backends.get(uri.getScheme());
    if (backend == null) {
      throw new IOException("No backend for scheme: " + uri.getScheme());
    }
    return backend;
  }
}
