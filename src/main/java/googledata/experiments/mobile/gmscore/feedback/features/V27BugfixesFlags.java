/*
 * Four boolean accessors are read by no-argument calls; compiled sits third because members follow
 * character order, and "check" and "clear" both sort before "compiled".
 */
package googledata.experiments.mobile.gmscore.feedback.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

@RestrictedInheritance(allowedOnPath = ".*java/com/google/android/apps/miphone/aiai/.*|.*third_party/java_src/android_app/live_channels/.*|.*javatests/com/google/android/apps/tasks/features/backup/.*|.*javatests/com/google/android/apps/miphone/aiai/labs/conversations/nudges/config/.*", whitelistAnnotations = {Generated.class}, link = "go/phenotype-android-codegen", explanation = "Generated Phenotype Flags interface must only be implemented by the Phenotype Code Generator")
public interface V27BugfixesFlags {
    boolean checkPiiCheckboxVisibility();
    boolean clearScreenshotReferences();
    boolean compiled();
    boolean fixFeedbackSubmissionConcurrency();
}
