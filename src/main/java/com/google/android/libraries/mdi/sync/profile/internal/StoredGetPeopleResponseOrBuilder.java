// Lite message in protoc 3.21.12's generated form. Written as Java, not as a schema, because it
// holds a type that the first commit holds as Java (PersonResponse, PhotoType), or one of these.

package com.google.android.libraries.mdi.sync.profile.internal;

/**
 * Read side of a stored lite proto message that holds two optional submessages: a people-service
 * GetPeopleResponse and a set of photo URIs. The built message and its builder both implement
 * these accessors, so callers can read either one. Each has-method tells whether its field was
 * set, because the getter of an unset message field returns that type's default instance, not
 * null.
 */
public interface StoredGetPeopleResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:mdi.sync.profile.StoredGetPeopleResponse)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
   * @return Whether the getPeopleResponse field is set.
   */
  boolean hasGetPeopleResponse();
  /**
   * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
   * @return The getPeopleResponse.
   */
  com.google.internal.people.v2.GetPeopleResponse getGetPeopleResponse();

  /**
   * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
   * @return Whether the photoUris field is set.
   */
  boolean hasPhotoUris();
  /**
   * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
   * @return The photoUris.
   */
  com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris getPhotoUris();
}
