/*
 * Five boolean accessors are read through no-argument calls, and an implementation supplies each
 * result.
 */
package googledata.experiments.mobile.gmscore.feedback.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

/**
 * Implementers that break the rule fail compilation with the explanation text.
 */
@RestrictedInheritance(allowedOnPath = ".*java/com/google/android/apps/miphone/aiai/.*|.*third_party/java_src/android_app/live_channels/.*|.*javatests/com/google/android/apps/tasks/features/backup/.*|.*javatests/com/google/android/apps/miphone/aiai/labs/conversations/nudges/config/.*", whitelistAnnotations = {Generated.class}, link = "go/phenotype-android-codegen", explanation = "Generated Phenotype Flags interface must only be implemented by the Phenotype Code Generator")
public interface V21BugfixesFlags {
    // Members follow character order, not numeric order: b110786952 sorts before b33821015 because
    // '1' precedes '3' at the second character.
    boolean b110786952FeedbackScreenshotUndoFix();
    boolean b111214296LogFeedbackFailureToSendData();
    boolean b33821015AnrTracesFileNameChange();
    boolean b80308566GetAnrStackTracesFix();
    boolean compiled();
}
