/*
 * Backs NativeMinuteMaidNavigationBarFlags with Phenotype. compiled() always returns true, and
 * showNativeNavigationBar() reads one static PhenotypeFlag on each call. That flag is shared by
 * every instance, so the injectable constructor holds no state.
 */
package googledata.experiments.mobile.gmscore.auth_account.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class NativeMinuteMaidNavigationBarFlagsImpl implements NativeMinuteMaidNavigationBarFlags {
  /**
   * Keyed under the auth_account content provider URI, skipping Gservices, with false as its
   * default value.
   */
  public static final PhenotypeFlag<Boolean>
      showNativeNavigationBar =
          new PhenotypeFlag.Factory(
                  PhenotypeConstants.getContentProviderUri("com.google.android.gms.auth_account"))
              .skipGservices()
              .createFlagRestricted(
                  "NativeMinuteMaidNavigationBar__show_native_navigation_bar", false);

  @Inject
  public NativeMinuteMaidNavigationBarFlagsImpl() {}

  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean showNativeNavigationBar() {
    return showNativeNavigationBar.get();
  }
}
