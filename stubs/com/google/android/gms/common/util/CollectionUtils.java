// Stand-in for Play services' CollectionUtils (com.google.android.gms.common.util): an unmodifiable
// list of the given elements.
package com.google.android.gms.common.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CollectionUtils {
  private CollectionUtils() {}

  @SafeVarargs
  public static <T> List<T> listOf(T... elements) {
    return Collections.unmodifiableList(Arrays.asList(elements.clone()));
  }
}
