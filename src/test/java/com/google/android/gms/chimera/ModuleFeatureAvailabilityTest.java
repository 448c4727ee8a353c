/*
 * Checks ModuleFeatureAvailability.checkFeaturesAreAvailable against a FeaturesProvider registered
 * with Robolectric's content resolver under FeaturesProvider.AUTHORITY. A FeatureCheck is built by
 * chaining version rules per feature. The check answers one status code from what the provider
 * reports, or an error when the provider is absent or its reply lacks a result.
 */
package com.google.android.gms.chimera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.google.android.chimera.container.FeaturesProvider;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ModuleFeatureAvailabilityTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /** Play services' provider, offering "maps" at version 5 (latest 7) and "fido" at 3. */
  private void installProvider() {
    install(new FeaturesProvider(Map.of("maps", 5L, "fido", 3L), Map.of("maps", 7L)));
  }

  private void install(ContentProvider provider) {
    // attachInfo gives the provider its authority before registration. Registering under that
    // authority routes the check's provider calls to this instance.
    ProviderInfo info = new ProviderInfo();
    info.authority = FeaturesProvider.AUTHORITY;
    provider.attachInfo(context, info);
    ShadowContentResolver.registerProviderInternal(FeaturesProvider.AUTHORITY, provider);
  }

  private int check(ModuleFeatureAvailability.FeatureCheck featureCheck) {
    return ModuleFeatureAvailability.checkFeaturesAreAvailable(context, featureCheck);
  }

  @Test
  public void checkFeaturesAreAvailable_answersFromTheProvider_andAnEmptyCheckWithoutIt() {
    // With no provider installed, a check naming no features still succeeds, while one naming any
    // feature is an error.
    assertEquals(ModuleFeatureAvailability.FEATURE_CHECK_SUCCESS,
        check(new ModuleFeatureAvailability.FeatureCheck()));
    assertEquals(ModuleFeatureAvailability.FEATURE_CHECK_ERROR,
        check(new ModuleFeatureAvailability.FeatureCheck().checkFeatureAtAnyVersion("maps")));

    installProvider();
    assertEquals(ModuleFeatureAvailability.FEATURE_CHECK_SUCCESS,
        check(new ModuleFeatureAvailability.FeatureCheck().checkFeatureAtVersion("maps", 5)));
    // Maps is offered at 5, so asking for 6 answers that an update is required rather than an
    // error.
    assertEquals(ModuleFeatureAvailability.FEATURE_CHECK_UPDATE_REQUIRED,
        check(new ModuleFeatureAvailability.FeatureCheck().checkFeatureAtVersion("maps", 6)));
  }

  @Test
  public void eachVersionRule_andTheFirstFailingFeature() {
    installProvider();
    assertEquals(ModuleFeatureAvailability.FEATURE_CHECK_SUCCESS,
        check(new ModuleFeatureAvailability.FeatureCheck().checkFeatureAtAnyVersion("fido")));
    assertEquals(ModuleFeatureAvailability.FEATURE_CHECK_SUCCESS,
        check(new ModuleFeatureAvailability.FeatureCheck().checkFeatureAtLatestVersion("fido")));
    assertEquals(ModuleFeatureAvailability.FEATURE_CHECK_UPDATE_REQUIRED,
        check(new ModuleFeatureAvailability.FeatureCheck().checkFeatureAtLatestVersion("maps")));
    assertEquals(ModuleFeatureAvailability.FEATURE_CHECK_UNKNOWN_FEATURE,
        check(new ModuleFeatureAvailability.FeatureCheck().checkFeatureAtAnyVersion("wear")));
    // Fido passes at 2 because 3 is offered, and maps then fails its latest rule (5 against 7).
    // The answer is that failure, not the unknown wear added after it.
    assertEquals(ModuleFeatureAvailability.FEATURE_CHECK_UPDATE_REQUIRED,
        check(new ModuleFeatureAvailability.FeatureCheck()
            .checkFeatureAtVersion("fido", 2)
            .checkFeatureAtLatestVersion("maps")
            .checkFeatureAtAnyVersion("wear")));
    // Version 0 is refused when the rule is added, before any provider is asked.
    assertThrows(IllegalArgumentException.class,
        () -> new ModuleFeatureAvailability.FeatureCheck().checkFeatureAtVersion("maps", 0));
  }

  @Test
  public void aReplyWithoutAResult_isAnError() {
    // This provider replies to every call with an empty Bundle, which carries no result.
    install(new FeaturesProvider(Map.of(), Map.of()) {
      @Override
      public Bundle call(String method, String arg, Bundle extras) {
        return new Bundle();
      }
    });
    assertEquals(ModuleFeatureAvailability.FEATURE_CHECK_ERROR,
        check(new ModuleFeatureAvailability.FeatureCheck().checkFeatureAtAnyVersion("maps")));
  }
}
