/*
 * Declares the consent-state flag values: a compiled marker, client and service switches, and a
 * minimum service consent version. ConsentStateV1 exposes them through static accessors backed by
 * a memoized supplier, which defaults to ConsentStateV1FlagsImpl.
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
public interface ConsentStateV1Flags {
  @SuppressWarnings("all")
  boolean compiled();

  @SuppressWarnings("all")
  boolean enableClient();

  @SuppressWarnings("all")
  boolean enableService();

  /**
   * The one numeric value; the other three accessors are booleans.
   */
  @SuppressWarnings("all")
  long serviceConsentMinVersion();
}
