/*
 * Declares a flag set with compiled() as its only accessor. The RestrictedInheritance annotation
 * makes Error Prone reject implementers that neither sit on a path matching the listed patterns
 * nor carry javax.annotation.Generated.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

@RestrictedInheritance(
    allowedOnPath = ".*java/com/google/android/apps/miphone/aiai/.*|.*third_party/java_src/android_app/live_channels/.*|.*javatests/com/google/android/apps/tasks/features/backup/.*|.*javatests/com/google/android/apps/miphone/aiai/labs/conversations/nudges/config/.*",
    whitelistAnnotations = {Generated.class},
    link = "go/phenotype-android-codegen",
    explanation = "Generated Phenotype Flags interface must only be implemented by the Phenotype Code Generator")
public interface FixDelayedAttributionFlags {

  public boolean compiled();
}
