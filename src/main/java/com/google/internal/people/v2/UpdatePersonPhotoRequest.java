// Lite message in protoc 3.21.12's generated form. Written as Java, not as a schema, because it
// holds a type that the first commit holds as Java (PersonResponse, PhotoType), or one of these.

package com.google.internal.people.v2;

/**
 * Protobuf type {@code google.internal.people.v2.UpdatePersonPhotoRequest}
 */
public  final class UpdatePersonPhotoRequest extends
    com.google.protobuf.GeneratedMessageLite<
        UpdatePersonPhotoRequest, UpdatePersonPhotoRequest.Builder> implements
    // @@protoc_insertion_point(message_implements:google.internal.people.v2.UpdatePersonPhotoRequest)
    UpdatePersonPhotoRequestOrBuilder {
  private UpdatePersonPhotoRequest() {
    photoBytes_ = com.google.protobuf.ByteString.EMPTY;
  }
  /**
   * Protobuf enum {@code google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat}
   */
  public enum PhotoFormat
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UNKNOWN_PHOTO_FORMAT = 0;</code>
     */
    UNKNOWN_PHOTO_FORMAT(0),
    /**
     * <code>JPEG = 1;</code>
     */
    JPEG(1),
    /**
     * <code>PNG = 2;</code>
     */
    PNG(2),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN_PHOTO_FORMAT = 0;</code>
     */
    public static final int UNKNOWN_PHOTO_FORMAT_VALUE = 0;
    /**
     * <code>JPEG = 1;</code>
     */
    public static final int JPEG_VALUE = 1;
    /**
     * <code>PNG = 2;</code>
     */
    public static final int PNG_VALUE = 2;


    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static PhotoFormat valueOf(int value) {
      return forNumber(value);
    }

    public static PhotoFormat forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN_PHOTO_FORMAT;
        case 1: return JPEG;
        case 2: return PNG;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<PhotoFormat>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        PhotoFormat> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<PhotoFormat>() {
            @java.lang.Override
            public PhotoFormat findValueByNumber(int number) {
              return PhotoFormat.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return PhotoFormatVerifier.INSTANCE;
    }

    private static final class PhotoFormatVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new PhotoFormatVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return PhotoFormat.forNumber(number) != null;
            }
          };

    private final int value;

    private PhotoFormat(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat)
  }

  public static final int FIELD_ACL_FIELD_NUMBER = 1;
  private com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl fieldAcl_;
  /**
   * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
   */
  @java.lang.Override
  public boolean hasFieldAcl() {
    return fieldAcl_ != null;
  }
  /**
   * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
   */
  @java.lang.Override
  public com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl getFieldAcl() {
    return fieldAcl_ == null ? com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl.getDefaultInstance() : fieldAcl_;
  }
  /**
   * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
   */
  private void setFieldAcl(com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl value) {
    value.getClass();
  fieldAcl_ = value;
    
    }
  /**
   * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeFieldAcl(com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl value) {
    value.getClass();
  if (fieldAcl_ != null &&
        fieldAcl_ != com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl.getDefaultInstance()) {
      fieldAcl_ =
        com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl.newBuilder(fieldAcl_).mergeFrom(value).buildPartial();
    } else {
      fieldAcl_ = value;
    }
    
  }
  /**
   * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
   */
  private void clearFieldAcl() {  fieldAcl_ = null;
    
  }

  public static final int FORMAT_FIELD_NUMBER = 2;
  private int format_;
  /**
   * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
   * @return The enum numeric value on the wire for format.
   */
  @java.lang.Override
  public int getFormatValue() {
    return format_;
  }
  /**
   * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
   * @return The format.
   */
  @java.lang.Override
  public com.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat getFormat() {
    com.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat result = com.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat.forNumber(format_);
    return result == null ? com.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat.UNRECOGNIZED : result;
  }
  /**
   * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
   * @param value The enum numeric value on the wire for format to set.
   */
  private void setFormatValue(int value) {
      format_ = value;
  }
  /**
   * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
   * @param value The format to set.
   */
  private void setFormat(com.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat value) {
    format_ = value.getNumber();
    
  }
  /**
   * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
   */
  private void clearFormat() {
    
    format_ = 0;
  }

  public static final int PHOTO_BYTES_FIELD_NUMBER = 3;
  private com.google.protobuf.ByteString photoBytes_;
  /**
   * <code>bytes photo_bytes = 3;</code>
   * @return The photoBytes.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getPhotoBytes() {
    return photoBytes_;
  }
  /**
   * <code>bytes photo_bytes = 3;</code>
   * @param value The photoBytes to set.
   */
  private void setPhotoBytes(com.google.protobuf.ByteString value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    photoBytes_ = value;
  }
  /**
   * <code>bytes photo_bytes = 3;</code>
   */
  private void clearPhotoBytes() {
    
    photoBytes_ = getDefaultInstance().getPhotoBytes();
  }

  public static final int TYPE_FIELD_NUMBER = 4;
  private int type_;
  /**
   * <code>.google.internal.people.v2.PhotoType type = 4;</code>
   * @return The enum numeric value on the wire for type.
   */
  @java.lang.Override
  public int getTypeValue() {
    return type_;
  }
  /**
   * <code>.google.internal.people.v2.PhotoType type = 4;</code>
   * @return The type.
   */
  @java.lang.Override
  public com.google.internal.people.v2.PhotoType getType() {
    com.google.internal.people.v2.PhotoType result = com.google.internal.people.v2.PhotoType.forNumber(type_);
    return result == null ? com.google.internal.people.v2.PhotoType.UNRECOGNIZED : result;
  }
  /**
   * <code>.google.internal.people.v2.PhotoType type = 4;</code>
   * @param value The enum numeric value on the wire for type to set.
   */
  private void setTypeValue(int value) {
      type_ = value;
  }
  /**
   * <code>.google.internal.people.v2.PhotoType type = 4;</code>
   * @param value The type to set.
   */
  private void setType(com.google.internal.people.v2.PhotoType value) {
    type_ = value.getNumber();
    
  }
  /**
   * <code>.google.internal.people.v2.PhotoType type = 4;</code>
   */
  private void clearType() {
    
    type_ = 0;
  }

  public static final int OMIT_PHOTO_URL_FROM_RESPONSE_FIELD_NUMBER = 5;
  private boolean omitPhotoUrlFromResponse_;
  /**
   * <code>bool omit_photo_url_from_response = 5;</code>
   * @return The omitPhotoUrlFromResponse.
   */
  @java.lang.Override
  public boolean getOmitPhotoUrlFromResponse() {
    return omitPhotoUrlFromResponse_;
  }
  /**
   * <code>bool omit_photo_url_from_response = 5;</code>
   * @param value The omitPhotoUrlFromResponse to set.
   */
  private void setOmitPhotoUrlFromResponse(boolean value) {
    
    omitPhotoUrlFromResponse_ = value;
  }
  /**
   * <code>bool omit_photo_url_from_response = 5;</code>
   */
  private void clearOmitPhotoUrlFromResponse() {
    
    omitPhotoUrlFromResponse_ = false;
  }

  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.google.internal.people.v2.UpdatePersonPhotoRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.google.internal.people.v2.UpdatePersonPhotoRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code google.internal.people.v2.UpdatePersonPhotoRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.google.internal.people.v2.UpdatePersonPhotoRequest, Builder> implements
      // @@protoc_insertion_point(builder_implements:google.internal.people.v2.UpdatePersonPhotoRequest)
      com.google.internal.people.v2.UpdatePersonPhotoRequestOrBuilder {
    // Construct using com.google.internal.people.v2.UpdatePersonPhotoRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
     */
    @java.lang.Override
    public boolean hasFieldAcl() {
      return instance.hasFieldAcl();
    }
    /**
     * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
     */
    @java.lang.Override
    public com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl getFieldAcl() {
      return instance.getFieldAcl();
    }
    /**
     * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
     */
    public Builder setFieldAcl(com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl value) {
      copyOnWrite();
      instance.setFieldAcl(value);
      return this;
      }
    /**
     * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
     */
    public Builder setFieldAcl(
        com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl.Builder builderForValue) {
      copyOnWrite();
      instance.setFieldAcl(builderForValue.build());
      return this;
    }
    /**
     * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
     */
    public Builder mergeFieldAcl(com.google.apps.people.oz.apiary.ext.proto.MergedPerson.FieldAcl value) {
      copyOnWrite();
      instance.mergeFieldAcl(value);
      return this;
    }
    /**
     * <code>.apps.people.oz.apiary.ext.proto.FieldAcl field_acl = 1;</code>
     */
    public Builder clearFieldAcl() {  copyOnWrite();
      instance.clearFieldAcl();
      return this;
    }

    /**
     * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
     * @return The enum numeric value on the wire for format.
     */
    @java.lang.Override
    public int getFormatValue() {
      return instance.getFormatValue();
    }
    /**
     * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
     * @param value The format to set.
     * @return This builder for chaining.
     */
    public Builder setFormatValue(int value) {
      copyOnWrite();
      instance.setFormatValue(value);
      return this;
    }
    /**
     * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
     * @return The format.
     */
    @java.lang.Override
    public com.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat getFormat() {
      return instance.getFormat();
    }
    /**
     * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
     * @param value The enum numeric value on the wire for format to set.
     * @return This builder for chaining.
     */
    public Builder setFormat(com.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat value) {
      copyOnWrite();
      instance.setFormat(value);
      return this;
    }
    /**
     * <code>.google.internal.people.v2.UpdatePersonPhotoRequest.PhotoFormat format = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearFormat() {
      copyOnWrite();
      instance.clearFormat();
      return this;
    }

    /**
     * <code>bytes photo_bytes = 3;</code>
     * @return The photoBytes.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getPhotoBytes() {
      return instance.getPhotoBytes();
    }
    /**
     * <code>bytes photo_bytes = 3;</code>
     * @param value The photoBytes to set.
     * @return This builder for chaining.
     */
    public Builder setPhotoBytes(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPhotoBytes(value);
      return this;
    }
    /**
     * <code>bytes photo_bytes = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearPhotoBytes() {
      copyOnWrite();
      instance.clearPhotoBytes();
      return this;
    }

    /**
     * <code>.google.internal.people.v2.PhotoType type = 4;</code>
     * @return The enum numeric value on the wire for type.
     */
    @java.lang.Override
    public int getTypeValue() {
      return instance.getTypeValue();
    }
    /**
     * <code>.google.internal.people.v2.PhotoType type = 4;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeValue(int value) {
      copyOnWrite();
      instance.setTypeValue(value);
      return this;
    }
    /**
     * <code>.google.internal.people.v2.PhotoType type = 4;</code>
     * @return The type.
     */
    @java.lang.Override
    public com.google.internal.people.v2.PhotoType getType() {
      return instance.getType();
    }
    /**
     * <code>.google.internal.people.v2.PhotoType type = 4;</code>
     * @param value The enum numeric value on the wire for type to set.
     * @return This builder for chaining.
     */
    public Builder setType(com.google.internal.people.v2.PhotoType value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>.google.internal.people.v2.PhotoType type = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <code>bool omit_photo_url_from_response = 5;</code>
     * @return The omitPhotoUrlFromResponse.
     */
    @java.lang.Override
    public boolean getOmitPhotoUrlFromResponse() {
      return instance.getOmitPhotoUrlFromResponse();
    }
    /**
     * <code>bool omit_photo_url_from_response = 5;</code>
     * @param value The omitPhotoUrlFromResponse to set.
     * @return This builder for chaining.
     */
    public Builder setOmitPhotoUrlFromResponse(boolean value) {
      copyOnWrite();
      instance.setOmitPhotoUrlFromResponse(value);
      return this;
    }
    /**
     * <code>bool omit_photo_url_from_response = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearOmitPhotoUrlFromResponse() {
      copyOnWrite();
      instance.clearOmitPhotoUrlFromResponse();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:google.internal.people.v2.UpdatePersonPhotoRequest)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.google.internal.people.v2.UpdatePersonPhotoRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "fieldAcl_",
            "format_",
            "photoBytes_",
            "type_",
            "omitPhotoUrlFromResponse_",
          };
          java.lang.String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\f\u0003" +
              "\n\u0004\f\u0005\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.google.internal.people.v2.UpdatePersonPhotoRequest> parser = PARSER;
        if (parser == null) {
          synchronized (com.google.internal.people.v2.UpdatePersonPhotoRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.google.internal.people.v2.UpdatePersonPhotoRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:google.internal.people.v2.UpdatePersonPhotoRequest)
  private static final com.google.internal.people.v2.UpdatePersonPhotoRequest DEFAULT_INSTANCE;
  static {
    UpdatePersonPhotoRequest defaultInstance = new UpdatePersonPhotoRequest();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UpdatePersonPhotoRequest.class, defaultInstance);
  }

  public static com.google.internal.people.v2.UpdatePersonPhotoRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UpdatePersonPhotoRequest> PARSER;

  public static com.google.protobuf.Parser<UpdatePersonPhotoRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

