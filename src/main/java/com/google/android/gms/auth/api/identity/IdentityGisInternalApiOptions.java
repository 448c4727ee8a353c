package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.Api;

/** Options that an {@link IdentityGisInternalClient} is created with. */
public final class IdentityGisInternalApiOptions implements Api.ApiOptions.HasOptions {}
