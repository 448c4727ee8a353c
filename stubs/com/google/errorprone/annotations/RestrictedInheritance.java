// Stand-in for Error Prone's RestrictedInheritance annotation, which no served
// error_prone_annotations version holds. It marks a type; nothing checks it here.
package com.google.errorprone.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RestrictedInheritance {
  String explanation();

  String link();

  String allowedOnPath() default "";

  Class<?>[] whitelistAnnotations() default {};
}
