/*
 * Declares four no-argument boolean accessors; adding another abstract method here forces every
 * existing implementation to supply it before that implementation compiles again.
 */
package googledata.experiments.mobile.gmscore.feedback.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

@RestrictedInheritance(allowedOnPath = ".*java/com/google/android/apps/miphone/aiai/.*|.*third_party/java_src/android_app/live_channels/.*|.*javatests/com/google/android/apps/tasks/features/backup/.*|.*javatests/com/google/android/apps/miphone/aiai/labs/conversations/nudges/config/.*", whitelistAnnotations = {Generated.class}, link = "go/phenotype-android-codegen", explanation = "Generated Phenotype Flags interface must only be implemented by the Phenotype Code Generator")
public interface V20BugfixesFlags {
    boolean b72218954AutoFocusInputAndroidP();
    boolean b75345319SuggestionsUtilLeaks();
    boolean b75352033ShowTextActivityLeak();
    boolean compiled();
}
