/*
 * Declares two boolean accessors, compiled() and unsuccessfulUpdateRetryCounter(), as a read-only
 * interface that callers query for a measurement-quality setting.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

@RestrictedInheritance(allowedOnPath = ".*java/com/google/android/apps/miphone/aiai/.*"
        +"|.*third_party/java_src/android_app/live_channels/.*"
        +"|.*javatests/com/google/android/apps/tasks/features/backup/.*"
        +"|.*javatests/com/google/android/apps/miphone/aiai/labs/conversations/nudges/config/.*",
    link = "go/phenotype-android-codegen",
    whitelistAnnotations = Generated.class,
    explanation = "Generated Phenotype Flags interface must only"
        +" be implemented by the Phenotype Code Generator"
)
public interface MeasurementQualityFlags {
    boolean compiled();
    boolean unsuccessfulUpdateRetryCounter();
}
