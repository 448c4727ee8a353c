// Lite message in protoc 3.21.12's generated form. Written as Java, not as a schema, because it
// holds a type that the first commit holds as Java (PersonResponse, PhotoType), or one of these.

package com.google.android.libraries.mdi.sync.profile.internal;

/**
 * Protobuf type {@code mdi.sync.profile.StoredGetPeopleResponse}
 */
public  final class StoredGetPeopleResponse extends
    com.google.protobuf.GeneratedMessageLite<
        StoredGetPeopleResponse, StoredGetPeopleResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:mdi.sync.profile.StoredGetPeopleResponse)
    StoredGetPeopleResponseOrBuilder {
  private StoredGetPeopleResponse() {
  }
  public interface PhotoUrisOrBuilder extends
      // @@protoc_insertion_point(interface_extends:mdi.sync.profile.StoredGetPeopleResponse.PhotoUris)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string tiny_photo_uri = 1;</code>
     * @return The tinyPhotoUri.
     */
    java.lang.String getTinyPhotoUri();
    /**
     * <code>string tiny_photo_uri = 1;</code>
     * @return The bytes for tinyPhotoUri.
     */
    com.google.protobuf.ByteString
        getTinyPhotoUriBytes();

    /**
     * <code>string small_photo_uri = 2;</code>
     * @return The smallPhotoUri.
     */
    java.lang.String getSmallPhotoUri();
    /**
     * <code>string small_photo_uri = 2;</code>
     * @return The bytes for smallPhotoUri.
     */
    com.google.protobuf.ByteString
        getSmallPhotoUriBytes();

    /**
     * <code>string medium_photo_uri = 3;</code>
     * @return The mediumPhotoUri.
     */
    java.lang.String getMediumPhotoUri();
    /**
     * <code>string medium_photo_uri = 3;</code>
     * @return The bytes for mediumPhotoUri.
     */
    com.google.protobuf.ByteString
        getMediumPhotoUriBytes();

    /**
     * <code>string large_photo_uri = 4;</code>
     * @return The largePhotoUri.
     */
    java.lang.String getLargePhotoUri();
    /**
     * <code>string large_photo_uri = 4;</code>
     * @return The bytes for largePhotoUri.
     */
    com.google.protobuf.ByteString
        getLargePhotoUriBytes();

    /**
     * <code>string thumbnail_photo_uri = 5;</code>
     * @return The thumbnailPhotoUri.
     */
    java.lang.String getThumbnailPhotoUri();
    /**
     * <code>string thumbnail_photo_uri = 5;</code>
     * @return The bytes for thumbnailPhotoUri.
     */
    com.google.protobuf.ByteString
        getThumbnailPhotoUriBytes();
  }
  /**
   * Protobuf type {@code mdi.sync.profile.StoredGetPeopleResponse.PhotoUris}
   */
  public  static final class PhotoUris extends
      com.google.protobuf.GeneratedMessageLite<
          PhotoUris, PhotoUris.Builder> implements
      // @@protoc_insertion_point(message_implements:mdi.sync.profile.StoredGetPeopleResponse.PhotoUris)
      PhotoUrisOrBuilder {
    private PhotoUris() {
      tinyPhotoUri_ = "";
      smallPhotoUri_ = "";
      mediumPhotoUri_ = "";
      largePhotoUri_ = "";
      thumbnailPhotoUri_ = "";
    }
    public static final int TINY_PHOTO_URI_FIELD_NUMBER = 1;
    private java.lang.String tinyPhotoUri_;
    /**
     * <code>string tiny_photo_uri = 1;</code>
     * @return The tinyPhotoUri.
     */
    @java.lang.Override
    public java.lang.String getTinyPhotoUri() {
      return tinyPhotoUri_;
    }
    /**
     * <code>string tiny_photo_uri = 1;</code>
     * @return The bytes for tinyPhotoUri.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTinyPhotoUriBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(tinyPhotoUri_);
    }
    /**
     * <code>string tiny_photo_uri = 1;</code>
     * @param value The tinyPhotoUri to set.
     */
    private void setTinyPhotoUri(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      tinyPhotoUri_ = value;
    }
    /**
     * <code>string tiny_photo_uri = 1;</code>
     */
    private void clearTinyPhotoUri() {
      
      tinyPhotoUri_ = getDefaultInstance().getTinyPhotoUri();
    }
    /**
     * <code>string tiny_photo_uri = 1;</code>
     * @param value The bytes for tinyPhotoUri to set.
     */
    private void setTinyPhotoUriBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      tinyPhotoUri_ = value.toStringUtf8();
      
    }

    public static final int SMALL_PHOTO_URI_FIELD_NUMBER = 2;
    private java.lang.String smallPhotoUri_;
    /**
     * <code>string small_photo_uri = 2;</code>
     * @return The smallPhotoUri.
     */
    @java.lang.Override
    public java.lang.String getSmallPhotoUri() {
      return smallPhotoUri_;
    }
    /**
     * <code>string small_photo_uri = 2;</code>
     * @return The bytes for smallPhotoUri.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSmallPhotoUriBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(smallPhotoUri_);
    }
    /**
     * <code>string small_photo_uri = 2;</code>
     * @param value The smallPhotoUri to set.
     */
    private void setSmallPhotoUri(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      smallPhotoUri_ = value;
    }
    /**
     * <code>string small_photo_uri = 2;</code>
     */
    private void clearSmallPhotoUri() {
      
      smallPhotoUri_ = getDefaultInstance().getSmallPhotoUri();
    }
    /**
     * <code>string small_photo_uri = 2;</code>
     * @param value The bytes for smallPhotoUri to set.
     */
    private void setSmallPhotoUriBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      smallPhotoUri_ = value.toStringUtf8();
      
    }

    public static final int MEDIUM_PHOTO_URI_FIELD_NUMBER = 3;
    private java.lang.String mediumPhotoUri_;
    /**
     * <code>string medium_photo_uri = 3;</code>
     * @return The mediumPhotoUri.
     */
    @java.lang.Override
    public java.lang.String getMediumPhotoUri() {
      return mediumPhotoUri_;
    }
    /**
     * <code>string medium_photo_uri = 3;</code>
     * @return The bytes for mediumPhotoUri.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMediumPhotoUriBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(mediumPhotoUri_);
    }
    /**
     * <code>string medium_photo_uri = 3;</code>
     * @param value The mediumPhotoUri to set.
     */
    private void setMediumPhotoUri(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      mediumPhotoUri_ = value;
    }
    /**
     * <code>string medium_photo_uri = 3;</code>
     */
    private void clearMediumPhotoUri() {
      
      mediumPhotoUri_ = getDefaultInstance().getMediumPhotoUri();
    }
    /**
     * <code>string medium_photo_uri = 3;</code>
     * @param value The bytes for mediumPhotoUri to set.
     */
    private void setMediumPhotoUriBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      mediumPhotoUri_ = value.toStringUtf8();
      
    }

    public static final int LARGE_PHOTO_URI_FIELD_NUMBER = 4;
    private java.lang.String largePhotoUri_;
    /**
     * <code>string large_photo_uri = 4;</code>
     * @return The largePhotoUri.
     */
    @java.lang.Override
    public java.lang.String getLargePhotoUri() {
      return largePhotoUri_;
    }
    /**
     * <code>string large_photo_uri = 4;</code>
     * @return The bytes for largePhotoUri.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLargePhotoUriBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(largePhotoUri_);
    }
    /**
     * <code>string large_photo_uri = 4;</code>
     * @param value The largePhotoUri to set.
     */
    private void setLargePhotoUri(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      largePhotoUri_ = value;
    }
    /**
     * <code>string large_photo_uri = 4;</code>
     */
    private void clearLargePhotoUri() {
      
      largePhotoUri_ = getDefaultInstance().getLargePhotoUri();
    }
    /**
     * <code>string large_photo_uri = 4;</code>
     * @param value The bytes for largePhotoUri to set.
     */
    private void setLargePhotoUriBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      largePhotoUri_ = value.toStringUtf8();
      
    }

    public static final int THUMBNAIL_PHOTO_URI_FIELD_NUMBER = 5;
    private java.lang.String thumbnailPhotoUri_;
    /**
     * <code>string thumbnail_photo_uri = 5;</code>
     * @return The thumbnailPhotoUri.
     */
    @java.lang.Override
    public java.lang.String getThumbnailPhotoUri() {
      return thumbnailPhotoUri_;
    }
    /**
     * <code>string thumbnail_photo_uri = 5;</code>
     * @return The bytes for thumbnailPhotoUri.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getThumbnailPhotoUriBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(thumbnailPhotoUri_);
    }
    /**
     * <code>string thumbnail_photo_uri = 5;</code>
     * @param value The thumbnailPhotoUri to set.
     */
    private void setThumbnailPhotoUri(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      thumbnailPhotoUri_ = value;
    }
    /**
     * <code>string thumbnail_photo_uri = 5;</code>
     */
    private void clearThumbnailPhotoUri() {
      
      thumbnailPhotoUri_ = getDefaultInstance().getThumbnailPhotoUri();
    }
    /**
     * <code>string thumbnail_photo_uri = 5;</code>
     * @param value The bytes for thumbnailPhotoUri to set.
     */
    private void setThumbnailPhotoUriBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      thumbnailPhotoUri_ = value.toStringUtf8();
      
    }

    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code mdi.sync.profile.StoredGetPeopleResponse.PhotoUris}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris, Builder> implements
        // @@protoc_insertion_point(builder_implements:mdi.sync.profile.StoredGetPeopleResponse.PhotoUris)
        com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUrisOrBuilder {
      // Construct using com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string tiny_photo_uri = 1;</code>
       * @return The tinyPhotoUri.
       */
      @java.lang.Override
      public java.lang.String getTinyPhotoUri() {
        return instance.getTinyPhotoUri();
      }
      /**
       * <code>string tiny_photo_uri = 1;</code>
       * @return The bytes for tinyPhotoUri.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTinyPhotoUriBytes() {
        return instance.getTinyPhotoUriBytes();
      }
      /**
       * <code>string tiny_photo_uri = 1;</code>
       * @param value The tinyPhotoUri to set.
       * @return This builder for chaining.
       */
      public Builder setTinyPhotoUri(
          java.lang.String value) {
        copyOnWrite();
        instance.setTinyPhotoUri(value);
        return this;
      }
      /**
       * <code>string tiny_photo_uri = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTinyPhotoUri() {
        copyOnWrite();
        instance.clearTinyPhotoUri();
        return this;
      }
      /**
       * <code>string tiny_photo_uri = 1;</code>
       * @param value The bytes for tinyPhotoUri to set.
       * @return This builder for chaining.
       */
      public Builder setTinyPhotoUriBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTinyPhotoUriBytes(value);
        return this;
      }

      /**
       * <code>string small_photo_uri = 2;</code>
       * @return The smallPhotoUri.
       */
      @java.lang.Override
      public java.lang.String getSmallPhotoUri() {
        return instance.getSmallPhotoUri();
      }
      /**
       * <code>string small_photo_uri = 2;</code>
       * @return The bytes for smallPhotoUri.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSmallPhotoUriBytes() {
        return instance.getSmallPhotoUriBytes();
      }
      /**
       * <code>string small_photo_uri = 2;</code>
       * @param value The smallPhotoUri to set.
       * @return This builder for chaining.
       */
      public Builder setSmallPhotoUri(
          java.lang.String value) {
        copyOnWrite();
        instance.setSmallPhotoUri(value);
        return this;
      }
      /**
       * <code>string small_photo_uri = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearSmallPhotoUri() {
        copyOnWrite();
        instance.clearSmallPhotoUri();
        return this;
      }
      /**
       * <code>string small_photo_uri = 2;</code>
       * @param value The bytes for smallPhotoUri to set.
       * @return This builder for chaining.
       */
      public Builder setSmallPhotoUriBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSmallPhotoUriBytes(value);
        return this;
      }

      /**
       * <code>string medium_photo_uri = 3;</code>
       * @return The mediumPhotoUri.
       */
      @java.lang.Override
      public java.lang.String getMediumPhotoUri() {
        return instance.getMediumPhotoUri();
      }
      /**
       * <code>string medium_photo_uri = 3;</code>
       * @return The bytes for mediumPhotoUri.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getMediumPhotoUriBytes() {
        return instance.getMediumPhotoUriBytes();
      }
      /**
       * <code>string medium_photo_uri = 3;</code>
       * @param value The mediumPhotoUri to set.
       * @return This builder for chaining.
       */
      public Builder setMediumPhotoUri(
          java.lang.String value) {
        copyOnWrite();
        instance.setMediumPhotoUri(value);
        return this;
      }
      /**
       * <code>string medium_photo_uri = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearMediumPhotoUri() {
        copyOnWrite();
        instance.clearMediumPhotoUri();
        return this;
      }
      /**
       * <code>string medium_photo_uri = 3;</code>
       * @param value The bytes for mediumPhotoUri to set.
       * @return This builder for chaining.
       */
      public Builder setMediumPhotoUriBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMediumPhotoUriBytes(value);
        return this;
      }

      /**
       * <code>string large_photo_uri = 4;</code>
       * @return The largePhotoUri.
       */
      @java.lang.Override
      public java.lang.String getLargePhotoUri() {
        return instance.getLargePhotoUri();
      }
      /**
       * <code>string large_photo_uri = 4;</code>
       * @return The bytes for largePhotoUri.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLargePhotoUriBytes() {
        return instance.getLargePhotoUriBytes();
      }
      /**
       * <code>string large_photo_uri = 4;</code>
       * @param value The largePhotoUri to set.
       * @return This builder for chaining.
       */
      public Builder setLargePhotoUri(
          java.lang.String value) {
        copyOnWrite();
        instance.setLargePhotoUri(value);
        return this;
      }
      /**
       * <code>string large_photo_uri = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearLargePhotoUri() {
        copyOnWrite();
        instance.clearLargePhotoUri();
        return this;
      }
      /**
       * <code>string large_photo_uri = 4;</code>
       * @param value The bytes for largePhotoUri to set.
       * @return This builder for chaining.
       */
      public Builder setLargePhotoUriBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLargePhotoUriBytes(value);
        return this;
      }

      /**
       * <code>string thumbnail_photo_uri = 5;</code>
       * @return The thumbnailPhotoUri.
       */
      @java.lang.Override
      public java.lang.String getThumbnailPhotoUri() {
        return instance.getThumbnailPhotoUri();
      }
      /**
       * <code>string thumbnail_photo_uri = 5;</code>
       * @return The bytes for thumbnailPhotoUri.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getThumbnailPhotoUriBytes() {
        return instance.getThumbnailPhotoUriBytes();
      }
      /**
       * <code>string thumbnail_photo_uri = 5;</code>
       * @param value The thumbnailPhotoUri to set.
       * @return This builder for chaining.
       */
      public Builder setThumbnailPhotoUri(
          java.lang.String value) {
        copyOnWrite();
        instance.setThumbnailPhotoUri(value);
        return this;
      }
      /**
       * <code>string thumbnail_photo_uri = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearThumbnailPhotoUri() {
        copyOnWrite();
        instance.clearThumbnailPhotoUri();
        return this;
      }
      /**
       * <code>string thumbnail_photo_uri = 5;</code>
       * @param value The bytes for thumbnailPhotoUri to set.
       * @return This builder for chaining.
       */
      public Builder setThumbnailPhotoUriBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setThumbnailPhotoUriBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:mdi.sync.profile.StoredGetPeopleResponse.PhotoUris)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "tinyPhotoUri_",
              "smallPhotoUri_",
              "mediumPhotoUri_",
              "largePhotoUri_",
              "thumbnailPhotoUri_",
            };
            java.lang.String info =
                "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
                "\u0003\u0208\u0004\u0208\u0005\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris> parser = PARSER;
          if (parser == null) {
            synchronized (com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris>(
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


    // @@protoc_insertion_point(class_scope:mdi.sync.profile.StoredGetPeopleResponse.PhotoUris)
    private static final com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris DEFAULT_INSTANCE;
    static {
      PhotoUris defaultInstance = new PhotoUris();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        PhotoUris.class, defaultInstance);
    }

    public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PhotoUris> PARSER;

    public static com.google.protobuf.Parser<PhotoUris> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final int GET_PEOPLE_RESPONSE_FIELD_NUMBER = 1;
  private com.google.internal.people.v2.GetPeopleResponse getPeopleResponse_;
  /**
   * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
   */
  @java.lang.Override
  public boolean hasGetPeopleResponse() {
    return getPeopleResponse_ != null;
  }
  /**
   * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
   */
  @java.lang.Override
  public com.google.internal.people.v2.GetPeopleResponse getGetPeopleResponse() {
    return getPeopleResponse_ == null ? com.google.internal.people.v2.GetPeopleResponse.getDefaultInstance() : getPeopleResponse_;
  }
  /**
   * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
   */
  private void setGetPeopleResponse(com.google.internal.people.v2.GetPeopleResponse value) {
    value.getClass();
  getPeopleResponse_ = value;
    
    }
  /**
   * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeGetPeopleResponse(com.google.internal.people.v2.GetPeopleResponse value) {
    value.getClass();
  if (getPeopleResponse_ != null &&
        getPeopleResponse_ != com.google.internal.people.v2.GetPeopleResponse.getDefaultInstance()) {
      getPeopleResponse_ =
        com.google.internal.people.v2.GetPeopleResponse.newBuilder(getPeopleResponse_).mergeFrom(value).buildPartial();
    } else {
      getPeopleResponse_ = value;
    }
    
  }
  /**
   * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
   */
  private void clearGetPeopleResponse() {  getPeopleResponse_ = null;
    
  }

  public static final int PHOTO_URIS_FIELD_NUMBER = 2;
  private com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris photoUris_;
  /**
   * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
   */
  @java.lang.Override
  public boolean hasPhotoUris() {
    return photoUris_ != null;
  }
  /**
   * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
   */
  @java.lang.Override
  public com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris getPhotoUris() {
    return photoUris_ == null ? com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris.getDefaultInstance() : photoUris_;
  }
  /**
   * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
   */
  private void setPhotoUris(com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris value) {
    value.getClass();
  photoUris_ = value;
    
    }
  /**
   * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergePhotoUris(com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris value) {
    value.getClass();
  if (photoUris_ != null &&
        photoUris_ != com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris.getDefaultInstance()) {
      photoUris_ =
        com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris.newBuilder(photoUris_).mergeFrom(value).buildPartial();
    } else {
      photoUris_ = value;
    }
    
  }
  /**
   * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
   */
  private void clearPhotoUris() {  photoUris_ = null;
    
  }

  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code mdi.sync.profile.StoredGetPeopleResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:mdi.sync.profile.StoredGetPeopleResponse)
      com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponseOrBuilder {
    // Construct using com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
     */
    @java.lang.Override
    public boolean hasGetPeopleResponse() {
      return instance.hasGetPeopleResponse();
    }
    /**
     * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
     */
    @java.lang.Override
    public com.google.internal.people.v2.GetPeopleResponse getGetPeopleResponse() {
      return instance.getGetPeopleResponse();
    }
    /**
     * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
     */
    public Builder setGetPeopleResponse(com.google.internal.people.v2.GetPeopleResponse value) {
      copyOnWrite();
      instance.setGetPeopleResponse(value);
      return this;
      }
    /**
     * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
     */
    public Builder setGetPeopleResponse(
        com.google.internal.people.v2.GetPeopleResponse.Builder builderForValue) {
      copyOnWrite();
      instance.setGetPeopleResponse(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
     */
    public Builder mergeGetPeopleResponse(com.google.internal.people.v2.GetPeopleResponse value) {
      copyOnWrite();
      instance.mergeGetPeopleResponse(value);
      return this;
    }
    /**
     * <code>.google.internal.people.v2.GetPeopleResponse get_people_response = 1;</code>
     */
    public Builder clearGetPeopleResponse() {  copyOnWrite();
      instance.clearGetPeopleResponse();
      return this;
    }

    /**
     * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
     */
    @java.lang.Override
    public boolean hasPhotoUris() {
      return instance.hasPhotoUris();
    }
    /**
     * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
     */
    @java.lang.Override
    public com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris getPhotoUris() {
      return instance.getPhotoUris();
    }
    /**
     * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
     */
    public Builder setPhotoUris(com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris value) {
      copyOnWrite();
      instance.setPhotoUris(value);
      return this;
      }
    /**
     * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
     */
    public Builder setPhotoUris(
        com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris.Builder builderForValue) {
      copyOnWrite();
      instance.setPhotoUris(builderForValue.build());
      return this;
    }
    /**
     * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
     */
    public Builder mergePhotoUris(com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.PhotoUris value) {
      copyOnWrite();
      instance.mergePhotoUris(value);
      return this;
    }
    /**
     * <code>.mdi.sync.profile.StoredGetPeopleResponse.PhotoUris photo_uris = 2;</code>
     */
    public Builder clearPhotoUris() {  copyOnWrite();
      instance.clearPhotoUris();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:mdi.sync.profile.StoredGetPeopleResponse)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "getPeopleResponse_",
            "photoUris_",
          };
          java.lang.String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse> parser = PARSER;
        if (parser == null) {
          synchronized (com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse>(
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


  // @@protoc_insertion_point(class_scope:mdi.sync.profile.StoredGetPeopleResponse)
  private static final com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse DEFAULT_INSTANCE;
  static {
    StoredGetPeopleResponse defaultInstance = new StoredGetPeopleResponse();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      StoredGetPeopleResponse.class, defaultInstance);
  }

  public static com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<StoredGetPeopleResponse> PARSER;

  public static com.google.protobuf.Parser<StoredGetPeopleResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

