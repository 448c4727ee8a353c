/*
 * Declares the read accessors that a ranked-targets request message and its builder both offer, so
 * code can inspect a request without knowing which of the two it holds.
 */
package com.google.internal.people.v2;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.social.graph.wire.proto.peopleapi.DataFormats;

public abstract interface ListRankedTargetsRequestOrBuilder
  extends MessageLiteOrBuilder
{
  public abstract RequestedAffinity getAffinity();
  
  public abstract PeopleContext getContext();
  
  public abstract DataFormats getDataFormats();
  
  public abstract ExtensionSet getExtensionSet();
  
  /**
   * Kept only for compatibility; as a plain boolean with no has method, an unset value reads the
   * same as false.
   */
  @Deprecated
  public abstract boolean getIncludeAllReachablePeople();
  
  public abstract MergedPersonSourceOptions getMergedPersonSourceOptions();
  
  public abstract PagingOptions getPagingOptions();
  
  public abstract RequestMask getRequestMask();
  
  /**
   * Each has method pairs with the getter of the same message field and tells whether that field
   * was set.
   */
  public abstract boolean hasAffinity();
  
  public abstract boolean hasContext();
  
  public abstract boolean hasDataFormats();
  
  public abstract boolean hasExtensionSet();
  
  public abstract boolean hasMergedPersonSourceOptions();
  
  public abstract boolean hasPagingOptions();
  
  public abstract boolean hasRequestMask();
}
