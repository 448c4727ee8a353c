// Stand-in for Play services' FileTeleporter: a file's bytes, MIME type and name, handed to the
// feedback screen.
package com.google.android.gms.feedback;

import android.os.Bundle;

public class FileTeleporter {
  private final byte[] data;
  private final String mimeType;
  private final String fileName;

  public FileTeleporter(byte[] data, String mimeType, String fileName) {
    this.data = data;
    this.mimeType = mimeType;
    this.fileName = fileName;
  }

  Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putByteArray("data", data);
    bundle.putString("mimeType", mimeType);
    bundle.putString("fileName", fileName);
    return bundle;
  }
}
