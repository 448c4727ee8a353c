/*
 * Answers DisconnectFromRemoteFlags from one Phenotype flag kept under the measurement content
 * provider. Instances hold no fields of their own, so every instance reads the same static flag,
 * and the injectable constructor lets a dependency injector build one freely.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

/**
 * Feature flags implementation backed by Phenotype flags
 * of the measurement content provider.
 */
public final class DisconnectFromRemoteFlagsImpl implements DisconnectFromRemoteFlags {
	/**
	 * Static, so all instances share one flag object; true is the default value handed to the
	 * factory.
	 */
	public static final PhenotypeFlag<Boolean> enableDisconnectFromRemote = new PhenotypeFlag.Factory(
			PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"))
			.createFlagRestricted("measurement.disconnect_from_remote_service", true);
	@Inject
	public DisconnectFromRemoteFlagsImpl() {}
	@Override
	public boolean compiled(){
		// Constant, independent of any stored flag value.
		return true;
	}
	@Override
	public boolean enableDisconnectFromRemote() {
		// Delegates to the shared flag on every call; this class keeps no copy of the result.
		return enableDisconnectFromRemote.get();
	}
}
