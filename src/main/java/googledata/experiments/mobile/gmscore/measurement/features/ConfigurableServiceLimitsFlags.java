/*
 * Declares four read-only accessors for configurable service limits: a compiled marker, two
 * boolean switches and an experiment id. Implementations are limited by the same
 * RestrictedInheritance rule as the other flag interfaces in this package.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

@RestrictedInheritance(allowedOnPath =
".*java/com/google/android/apps/miphone/aiai/.*|"
+ ".*third_party/java_src/android_app/live_channels/.*|"
+ ".*javatests/com/google/android/apps/tasks/features/backup/.*|"
+ ".*javatests/com/google/android/apps/miphone/aiai/labs/conversations/nudges/config/.*",
  explanation =
    "Generated Phenotype Flags interface must only be implemented by the Phenotype Code Generator",
  link = "go/phenotype-android-codegen",
  whitelistAnnotations = Generated.class
)
public interface ConfigurableServiceLimitsFlags {
  @SuppressWarnings("all")
  boolean compiled();

  @SuppressWarnings("all")
  boolean enable();

  @SuppressWarnings("all")
  boolean enableClient();

  /**
   * Returned as a long, unlike the three boolean accessors above.
   */
  @SuppressWarnings("all")
  long experimentId();
}
