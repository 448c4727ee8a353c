// Stand-in for Play services' Result: what a PendingResult completes with.
package com.google.android.gms.common.api;

public interface Result {
  Status getStatus();
}
