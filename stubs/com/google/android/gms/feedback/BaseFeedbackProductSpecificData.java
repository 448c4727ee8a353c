// Stand-in for Play services' BaseFeedbackProductSpecificData: product data that feedback collects
// once it has started.
package com.google.android.gms.feedback;

import java.util.List;

public abstract class BaseFeedbackProductSpecificData {
  /** The files to attach. */
  public abstract List<FileTeleporter> getAsyncFeedbackPsbd();
}
