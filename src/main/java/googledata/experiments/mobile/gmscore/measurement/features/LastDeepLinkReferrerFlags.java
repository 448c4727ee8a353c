/*
 * Declares the read-only accessors for the last deep link and referrer settings: four boolean
 * switches, compiled(), and a long experimentId(). LastDeepLinkReferrer exposes each of them as a
 * static method.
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
public interface LastDeepLinkReferrerFlags {
    boolean compiled();
    boolean enableExtendUserPropertySize();
    boolean enableLastDeepLink2();
    boolean enableLastDeepLinkCampaign2();
    boolean enableLastGclidFromReferrer2();
    /**
     * The only long accessor here; LastDeepLinkReferrer.experimentId() forwards straight to it.
     */
    long experimentId();
}
