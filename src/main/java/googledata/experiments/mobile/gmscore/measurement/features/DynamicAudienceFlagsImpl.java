/*
 * Answers DynamicAudienceFlags from one Phenotype flag under the measurement content provider.
 * Because the class has no instance fields, each injected instance reads the same static flag and
 * gives the same answers.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

/**
 * Feature flags implementation backed by Phenotype flags
 * of the measurement content provider.
 */
public final class DynamicAudienceFlagsImpl implements DynamicAudienceFlags {
	/**
	 * One flag object for all instances, created with true as its default value.
	 */
	public static final PhenotypeFlag<Boolean> enableDynamicAudience = new PhenotypeFlag.Factory(
			PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"))
			.createFlagRestricted("measurement.audience.dynamic_filters", true);
	@Inject
	public DynamicAudienceFlagsImpl() {}
	@Override
	public boolean compiled(){
		return true;
	}
	@Override
	public boolean enableDynamicAudience() {
		// Reads through the shared flag on every call; nothing is cached here.
		return enableDynamicAudience.get();
	}
}
