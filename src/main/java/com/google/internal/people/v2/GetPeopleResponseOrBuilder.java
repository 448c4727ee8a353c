// Lite message in protoc 3.21.12's generated form. Written as Java, not as a schema, because it
// holds a type that the first commit holds as Java (PersonResponse, PhotoType), or one of these.

package com.google.internal.people.v2;

/**
 * Read view of the repeated person_response field, shared by GetPeopleResponse and its Builder.
 * The message hands out its internal list, while the Builder wraps it unmodifiable, so callers
 * should not change it. Valid indexes for getPersonResponse run from 0 to getPersonResponseCount()
 * minus one.
 */
public interface GetPeopleResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:google.internal.people.v2.GetPeopleResponse)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  java.util.List<com.google.internal.people.v2.PersonResponse> 
      getPersonResponseList();
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  com.google.internal.people.v2.PersonResponse getPersonResponse(int index);
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  int getPersonResponseCount();
}
