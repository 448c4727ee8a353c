/*
 * Backs DsidReflectionFailureLoggingFlags with a single Phenotype flag from the measurement
 * content provider. No per-instance state exists, so any number of injected instances all answer
 * from the same static flag.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

/**
 * Feature flags implementation backed by Phenotype flags
 * of the measurement content provider.
 */
public final class DsidReflectionFailureLoggingFlagsImpl implements DsidReflectionFailureLoggingFlags {
	/**
	 * Shared across instances; the factory receives true as the default value.
	 */
	public static final PhenotypeFlag<Boolean> enable = new PhenotypeFlag.Factory(
			PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"))
			.createFlagRestricted("measurement.upload.dsid_reflection_failure_logging", true);
	@Inject
	public DsidReflectionFailureLoggingFlagsImpl() {}
	@Override
	public boolean compiled(){
		return true;
	}
	@Override
	public boolean enable() {
		// Looks the value up through the static flag on each call instead of storing it.
		return enable.get();
	}
}
