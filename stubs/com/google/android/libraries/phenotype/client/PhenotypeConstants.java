// Stand-in for phenotype's PhenotypeConstants (Google-internal phenotype client): the content
// provider URI under which a package's flags are read.
package com.google.android.libraries.phenotype.client;

import android.net.Uri;

public final class PhenotypeConstants {
  private PhenotypeConstants() {}

  /** The URI of the flags of {@code packageName}: content://com.google.android.gms.phenotype/<package>. */
  public static Uri getContentProviderUri(String packageName) {
    return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
  }
}
