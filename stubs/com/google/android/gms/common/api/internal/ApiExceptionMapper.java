// Stand-in for Play services' ApiExceptionMapper: the exception a failed status becomes, resolvable
// when the status carries a resolution.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class ApiExceptionMapper {
  public Exception getException(Status status) {
    return status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
  }
}
