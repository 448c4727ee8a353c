// Lite message in protoc 3.21.12's generated form. Written as Java, not as a schema, because it
// holds a type that the first commit holds as Java (PersonResponse, PhotoType), or one of these.

package com.google.internal.people.v2;

/**
 * Read-only view of an UpdatePersonPhotoRequest message, shared by the message and its builder so
 * callers can read either the same way. It exposes five fields: a FieldAcl message, whose presence
 * hasFieldAcl reports because it is a message field; a PhotoFormat enum; raw photo bytes; a
 * PhotoType enum; and a flag asking to omit the photo URL from the response. Each enum has two
 * getters: the int form returns the number as it appeared on the wire, while the enum form maps it
 * to a constant, which is UNRECOGNIZED when the number is unknown.
 */
public interface UpdatePersonPhotoRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:google.internal.people.v2.UpdatePersonPhotoRequest)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
   * @return Whether the fieldAcl field is set.
   */
  boolean hasFieldAcl();
  /**
   * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
   * @return The fieldAcl.
   */
  com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl getFieldAcl();

  /**
   * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
   * @return The enum numeric value on the wire for format.
   */
  int getFormatValue();
  /**
   * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
   * @return The format.
   */
  com.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat getFormat();

  /**
   * <code>bytes photo_bytes = 3;</code>
   * @return The photoBytes.
   */
  com.google.protobuf.ByteString getPhotoBytes();

  /**
   * <code>.google.internal.people.v2.PhotoType type = 4;</code>
   * @return The enum numeric value on the wire for type.
   */
  int getTypeValue();
  /**
   * <code>.google.internal.people.v2.PhotoType type = 4;</code>
   * @return The type.
   */
  com.google.internal.people.v2.PhotoType getType();

  /**
   * <code>bool omit_photo_url_from_response = 5;</code>
   * @return The omitPhotoUrlFromResponse.
   */
  boolean getOmitPhotoUrlFromResponse();
}
