// Stand-in for the Google-internal file storage library: an opener turns a URI into what its
// caller reads or writes (a stream).
package com.google.android.libraries.storage.file;

import android.net.Uri;

import java.io.IOException;

public interface Opener<T> {

  T open(Backend backend, Uri uri) throws IOException;
}
