/*
 * Read-only view shared by InsertPersonRequest and its Builder, whose getters read the same stored
 * fields, so either can be inspected without building.
 */
package com.google.internal.people.v2;

public interface InsertPersonRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * getPerson never returns null: when unset it yields the default Person, so hasPerson is how to
   * tell absence from an empty value.
   */
  boolean hasPerson();
  com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person getPerson();

  boolean getIncludeLinkedPeople();

  boolean hasGetPeopleRequest();
  com.google.internal.people.v2.GetPeopleRequest getGetPeopleRequest();

  boolean getSkipPostMutateGet();

  @Deprecated boolean hasExtensionSet();
  @Deprecated com.google.internal.people.v2.ExtensionSet getExtensionSet();

  @Deprecated boolean hasContext();
  @Deprecated com.google.internal.people.v2.PeopleContext getContext();

  @Deprecated boolean hasMergedPersonSourceOptions();
  @Deprecated com.google.internal.people.v2.MergedPersonSourceOptions getMergedPersonSourceOptions();
}
