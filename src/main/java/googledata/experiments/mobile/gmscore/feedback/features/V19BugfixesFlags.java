/*
 * Two boolean accessors are declared here, each read by a no-argument call and supplied by an
 * implementing class.
 */
package googledata.experiments.mobile.gmscore.feedback.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

/**
 * Only classes marked with javax.annotation.Generated, or classes under one of the four matching
 * source paths, may implement this; Error Prone enforces the rule when compiling.
 */
@RestrictedInheritance(allowedOnPath = ".*java/com/google/android/apps/miphone/aiai/.*|.*third_party/java_src/android_app/live_channels/.*|.*javatests/com/google/android/apps/tasks/features/backup/.*|.*javatests/com/google/android/apps/miphone/aiai/labs/conversations/nudges/config/.*", whitelistAnnotations = {Generated.class}, link = "go/phenotype-android-codegen", explanation = "Generated Phenotype Flags interface must only be implemented by the Phenotype Code Generator")
public interface V19BugfixesFlags {
    boolean b76103426RestrictedProfileLinks();
    boolean compiled();
}
