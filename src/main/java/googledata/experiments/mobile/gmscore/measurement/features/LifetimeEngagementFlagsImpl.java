/*
 * Implements LifetimeEngagementFlags with one static boolean PhenotypeFlag,
 * measurement.lifetimevalue.user_engagement_tracking_enabled, with default true, created against
 * the content provider URI of the measurement package; compiled() always returns true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class LifetimeEngagementFlagsImpl implements LifetimeEngagementFlags {
    /**
     * Shared by all instances; true is the default passed to createFlagRestricted.
     */
    public static final PhenotypeFlag<Boolean> enableLifetimeEngagement =
        new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"))
            .createFlagRestricted(
                "measurement.lifetimevalue.user_engagement_tracking_enabled",
                true);

    /**
     * Injectable no-argument constructor; instances carry no state of their own.
     */
    @Inject
    public LifetimeEngagementFlagsImpl() {}

    @Override public boolean compiled() {
        return true;
    }

    /**
     * Reads the flag on each call instead of storing the value.
     */
    @Override public boolean enableLifetimeEngagement() {
        return enableLifetimeEngagement.get();
    }
}
