/*
 * Declares the read accessors that a merged-person source options message and its builder both
 * offer, mixing nested parameter messages, boolean switches and three repeated enum filters. Each
 * repeated enum can be read as typed constants or as raw integer values.
 */
package com.google.internal.people.v2;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.social.graph.api.proto.ContactState;

import java.util.List;

public abstract interface MergedPersonSourceOptionsOrBuilder
  extends MessageLiteOrBuilder
{
  public abstract CertificateParams getCertificateParams();
  
  public abstract ConnectedSitesOptions getConnectedSitesOptions();
  
  public abstract DataJoinParams getDataJoinParams();
  
  /**
   * The booleans here have no has method, so an unset switch reads as false.
   */
  public abstract boolean getIncludeAccountLocale();
  
  /**
   * Index must lie from zero to the count minus one; the typed list and the Value list hold the
   * same entries in the same order, and the Value form keeps numbers that have no matching
   * constant.
   */
  public abstract MergedPersonSourceOptions.AffinityType getIncludeAffinity(int index);
  
  public abstract int getIncludeAffinityCount();
  
  public abstract List<MergedPersonSourceOptions.AffinityType> getIncludeAffinityList();
  
  public abstract int getIncludeAffinityValue(int index);
  
  public abstract List<Integer> getIncludeAffinityValueList();
  
  public abstract boolean getIncludeMuteState();
  
  /**
   * Same paired typed and raw-value accessors as the affinity filter, here for contact deletion
   * states.
   */
  public abstract ContactState.DeletionState getIncludedContactDeletionStates(int index);
  
  public abstract int getIncludedContactDeletionStatesCount();
  
  public abstract List<ContactState.DeletionState> getIncludedContactDeletionStatesList();
  
  public abstract int getIncludedContactDeletionStatesValue(int index);
  
  public abstract List<Integer> getIncludedContactDeletionStatesValueList();
  
  /**
   * Same pattern for profile states; the count is zero and the lists are empty when no state is
   * listed.
   */
  public abstract MergedPersonSourceOptions.ProfileState getIncludedProfileStates(int index);
  
  public abstract int getIncludedProfileStatesCount();
  
  public abstract List<MergedPersonSourceOptions.ProfileState> getIncludedProfileStatesList();
  
  public abstract int getIncludedProfileStatesValue(int index);
  
  public abstract List<Integer> getIncludedProfileStatesValueList();
  
  public abstract PersonModelParams getPersonModelParams();
  
  public abstract PlaceParams getPlaceParams();
  
  /**
   * Set checks exist only for the nested parameter messages, not for the repeated or boolean
   * fields.
   */
  public abstract boolean hasCertificateParams();
  
  public abstract boolean hasConnectedSitesOptions();
  
  public abstract boolean hasDataJoinParams();
  
  public abstract boolean hasPersonModelParams();
  
  public abstract boolean hasPlaceParams();
}
