/*
 * Declares the enhanced ecommerce contract as seven argument-free boolean getters, one of them
 * compiled(). The annotation lets only classes on the listed paths, or those marked @Generated,
 * implement it. Client and service schema switches are separate getters, so callers can read each
 * one on its own.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

/**
 * Feature flags interface.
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
public interface EnhancedEcommerceFlags {

	boolean compiled();
	boolean enableLogFormatting();
	boolean logNestedComplexEvents();
	boolean nestedParamDailyEventCount();
	boolean updatedSchemaClient();
	boolean updatedSchemaService();
	boolean uploadNestedComplexEvents();
}
