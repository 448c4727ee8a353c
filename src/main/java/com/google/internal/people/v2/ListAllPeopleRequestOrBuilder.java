/*
 * Read-only accessors shared by a list request message and its builder, covering nested mask and
 * filter messages, paging values, flags, strings and enum choices.
 */
package com.google.internal.people.v2;

public interface ListAllPeopleRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasRequestMask();
  com.google.internal.people.v2.RequestMask getRequestMask();

  boolean hasFieldFilter();
  com.google.internal.people.v2.FieldFilter getFieldFilter();

  /**
   * Each string field comes in two forms, a Java String and its UTF-8 ByteString, both reading one
   * stored value.
   */
  java.lang.String getPageToken();
  com.google.protobuf.ByteString
      getPageTokenBytes();

  int getPageSize();

  boolean getIncludeOthers();

  java.lang.String getPersonId();
  com.google.protobuf.ByteString
      getPersonIdBytes();

  /**
   * The int form gives the raw wire number, which is kept even when DedupeOption has no constant
   * for it.
   */
  int getDedupeOptionValue();
  com.google.internal.people.v2.DedupeOption getDedupeOption();

  boolean getIncludeAllReachablePeople();

  @Deprecated boolean getDelayFullSync();

  boolean hasCoreIdParams();
  com.google.internal.people.v2.CoreIdParams getCoreIdParams();

  @Deprecated java.lang.String getSyncToken();
  @Deprecated com.google.protobuf.ByteString
      getSyncTokenBytes();

  int getOrderByValue();
  com.google.internal.people.v2.OrderListBy.OrderBy getOrderBy();

  boolean hasExtensionSet();
  com.google.internal.people.v2.ExtensionSet getExtensionSet();

  boolean hasContext();
  com.google.internal.people.v2.PeopleContext getContext();

  boolean hasMergedPersonSourceOptions();
  com.google.internal.people.v2.MergedPersonSourceOptions getMergedPersonSourceOptions();
}
