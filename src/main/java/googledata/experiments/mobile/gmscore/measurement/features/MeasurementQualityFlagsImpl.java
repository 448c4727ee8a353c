/*
 * Exposes one boolean flag, read from the measurement Phenotype content provider, through the
 * MeasurementQualityFlags interface. compiled() is fixed at true, and
 * unsuccessfulUpdateRetryCounter() reads the shared static flag on every call.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class MeasurementQualityFlagsImpl implements MeasurementQualityFlags {
    /**
     * Static, so every instance shares this one flag object. It is keyed by
     * measurement.quality.unsuccessful_update_retry_counter and created with the value true.
     */
    public static final PhenotypeFlag<Boolean> unsuccessfulUpdateRetryCounter = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement")).createFlagRestricted("measurement.quality.unsuccessful_update_retry_counter", true);

    @Inject
    public MeasurementQualityFlagsImpl() {
    }

    @Override // googledata.experiments.mobile.gmscore.measurement.features.MeasurementQualityFlags
    public boolean compiled() {
        return true;
    }

    @Override // googledata.experiments.mobile.gmscore.measurement.features.MeasurementQualityFlags
    public boolean unsuccessfulUpdateRetryCounter() {
        return unsuccessfulUpdateRetryCounter.get().booleanValue();
    }
}
