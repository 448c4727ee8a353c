/*
 * Read-only view shared by the token request options message and its builder, with typed getters
 * for consent, policy, platform, API surface, ID token, session and rapt values. Each has method
 * pairs with a getter so callers can tell a set field from an unset one.
 */
package com.google.identity.federated.accountmanager.service.issuetoken;

import com.google.identity.federated.policysettings.OAuthPolicy;
import com.google.identity.federated.policysettings.PolicyAction;

public interface TokenRequestOptionsOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

  String getConsentResult();

  com.google.protobuf.ByteString getConsentResultBytes();

  boolean hasConsentResult();

  boolean hasConsentCookieWrapper();

  String getConsentCookieWrapper();

  com.google.protobuf.ByteString getConsentCookieWrapperBytes();

  boolean hasConsentAutoApprovedByGoogleNow();

  boolean getConsentAutoApprovedByGoogleNow();

  boolean hasPolicyAction();

  PolicyAction getPolicyAction();

  boolean hasPlayServicesVersionInfo();

  PlayServicesVersionInfo getPlayServicesVersionInfo();

  boolean hasPlatformVariant();

  /**
   * Yields a PlatformVariant constant, whose wire numbers are fixed in that enum.
   */
  PlatformVariant getPlatformVariant();

  boolean hasApiSurface();

  ApiSurface getApiSurface();

  boolean hasIdTokenOptions();

  IdTokenOptions getIdTokenOptions();

  boolean hasOauthPolicy();

  OAuthPolicy getOauthPolicy();

  boolean hasSessionId();

  String getSessionId();

  com.google.protobuf.ByteString getSessionIdBytes();

  boolean hasRapt();

  String getRapt();

  com.google.protobuf.ByteString getRaptBytes();
}
