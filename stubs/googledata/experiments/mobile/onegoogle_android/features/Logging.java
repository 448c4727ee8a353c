// Stand-in for the generated holder of a OneGoogle flag. Phenotype's server is not here, so the
// flag answers its compiled default.
package googledata.experiments.mobile.onegoogle_android.features;

import android.content.Context;

public final class Logging {
  private Logging() {}

  public static boolean visualElementsEnabled(Context context) {
    return false;
  }
}
