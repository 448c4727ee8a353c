/*
 * Implements InlineRunOnWorkerFlags with one boolean PhenotypeFlag named
 * measurement.run_on_worker_inline, with default true, created against the content provider URI of
 * the measurement package; compiled() is a constant true.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class InlineRunOnWorkerFlagsImpl implements InlineRunOnWorkerFlags {
    /**
     * Static, so every instance reads the same flag object; the second argument of
     * createFlagRestricted is the default, true.
     */
    public static final PhenotypeFlag<Boolean> enableInlineRunOnWorker =
        new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"))
            .createFlagRestricted(
                "measurement.run_on_worker_inline",
                true);

    /**
     * Lets dependency injection build instances; there is no per-instance state.
     */
    @Inject
    public InlineRunOnWorkerFlagsImpl() {}

    @Override public boolean compiled() {
        return true;
    }

    /**
     * Each call goes through get() on the shared flag instead of caching a value in this object.
     */
    @Override public boolean enableInlineRunOnWorker() {
        return enableInlineRunOnWorker.get();
    }
}
