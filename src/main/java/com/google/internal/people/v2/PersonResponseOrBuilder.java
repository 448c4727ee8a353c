/*
 * Read view shared by PersonResponse and its builder: the string fields come both as String and as
 * raw ByteString, and the message-typed fields have has-checks. The status enum is offered as a
 * raw number and as an enum, both deprecated.
 */
package com.google.internal.people.v2;

import com.google.apps.people.oz.apiary.ext.proto.MergedPerson;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/** Read view shared by {@link PersonResponse} and its builder. */
public interface PersonResponseOrBuilder extends MessageLiteOrBuilder {

  String getPersonId();

  ByteString getPersonIdBytes();

  @Deprecated
  int getStatusValue();

  @Deprecated
  PersonResponse.Status getStatus();

  boolean hasPerson();

  MergedPerson.Person getPerson();

  String getDebugInfo();

  ByteString getDebugInfoBytes();

  boolean hasResponseStatus();

  com.google.rpc.Status getResponseStatus();
}
