package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

/**
 * Feature flags interface.
 * Instances of this are obtained using {@link DsidReporting}.
 * Only implementations produced by the Phenotype code generator are allowed.
 */
@RestrictedInheritance(
	allowedOnPath = 
            ".*java/com/google/android/apps/miphone/aiai/.*" 
            + "|.*third_party/java_src/android_app/live_channels/.*"
            + "|.*javatests/com/google/android/apps/tasks/features/backup/.*"
            + "|.*javatests/com/google/android/apps/miphone/aiai/labs/conversations/nudges/config/.*",
	explanation = "Generated Phenotype Flags interface must only be implemented by the Phenotype Code Generator",
	link = "go/phenotype-android-codegen",
	whitelistAnnotations = {Generated.class})
public interface DsidReportingFlags {

	// Implementations must be @Generated or under the allowed paths. Callers reach this through
	// DsidReporting, which keeps one flags object per wrapper.
	boolean compiled();
	boolean enableDsidReporting();
	// A long value, not a switch. The static DsidReporting accessor reads it afresh only after
	// setFlagsSupplier swaps the instance.
	long experimentId();
}
