package com.google.internal.apps.waldo.v1alpha;

import com.google.protobuf.GeneratedMessageLite;

public final class CustomLocation extends GeneratedMessageLite<CustomLocation, CustomLocation.Builder>
    implements CustomLocationOrBuilder {
  private CustomLocation() {}
  public static final int LOCALITY_FIELD_NUMBER = 1;
  private String locality_ = "";

  @java.lang.Override
  public String getLocality() {
    return locality_;
  }

  @java.lang.Override
  public com.google.protobuf.ByteString
      getLocalityBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(locality_);
  }

  private void setLocality(
      String value) {
    value.getClass();
  
    locality_ = value;
  }

  private void clearLocality() {
    
    locality_ = getDefaultInstance().getLocality();
  }

  private void setLocalityBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    locality_ = value.toStringUtf8();
    
  }

  public static CustomLocation parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CustomLocation parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CustomLocation parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CustomLocation parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CustomLocation parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CustomLocation parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CustomLocation parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CustomLocation parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CustomLocation parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CustomLocation parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CustomLocation parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CustomLocation parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(CustomLocation prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CustomLocation, Builder> implements
      CustomLocationOrBuilder {
    // Construct using com.google.internal.apps.waldo.v1alpha.CustomLocation.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public String getLocality() {
      return instance.getLocality();
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
        getLocalityBytes() {
      return instance.getLocalityBytes();
    }

    public Builder setLocality(
        String value) {
      copyOnWrite();
      instance.setLocality(value);
      return this;
    }

    public Builder clearLocality() {
      copyOnWrite();
      instance.clearLocality();
      return this;
    }

    public Builder setLocalityBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setLocalityBytes(value);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CustomLocation();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "locality_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Parser is created lazily with double-checked locking.
        com.google.protobuf.Parser<CustomLocation> parser = PARSER;
        if (parser == null) {
          synchronized (CustomLocation.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CustomLocation>(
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


  private static final CustomLocation DEFAULT_INSTANCE;
  static {
    CustomLocation defaultInstance = new CustomLocation();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      CustomLocation.class, defaultInstance);
  }

  public static CustomLocation getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CustomLocation> PARSER;

  public static com.google.protobuf.Parser<CustomLocation> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
