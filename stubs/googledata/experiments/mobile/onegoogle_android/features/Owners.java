// Stand-in for the generated holder of OneGoogle's owners flags. Phenotype's server is not here,
// so each flag answers its compiled default.
package googledata.experiments.mobile.onegoogle_android.features;

import android.content.Context;

public final class Owners {
  private Owners() {}

  /** The name of the GoogleOwnerProviderVariant to build. */
  public static String ownersVariant(Context context) {
    return "MDI";
  }

  /** Whether the owners provider is built on first use. */
  public static boolean lazyProvider(Context context) {
    return true;
  }
}
