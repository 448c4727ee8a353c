package com.google.net.util.proto2api;

import com.google.protobuf.GeneratedMessageLite;

public final class Status {

  private Status() {}
  public interface StatusProtoOrBuilder extends
      // @@protoc_insertion_point(interface_extends:google.net.util.proto2api.StatusProto)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional int32 code = 1;</code>
     */
    boolean hasCode();
    /**
     * <code>optional int32 code = 1;</code>
     */
    int getCode();

    /**
     * <code>optional string space = 2;</code>
     */
    boolean hasSpace();
    /**
     * <code>optional string space = 2;</code>
     */
    java.lang.String getSpace();
    /**
     * <code>optional string space = 2;</code>
     */
    com.google.protobuf.ByteString
        getSpaceBytes();

    /**
     * <code>optional string message = 3;</code>
     */
    boolean hasMessage();
    /**
     * <code>optional string message = 3;</code>
     */
    java.lang.String getMessage();
    /**
     * <code>optional string message = 3;</code>
     */
    com.google.protobuf.ByteString
        getMessageBytes();

    /**
     * <code>optional int32 canonical_code = 6;</code>
     */
    boolean hasCanonicalCode();
    /**
     * <code>optional int32 canonical_code = 6;</code>
     */
    int getCanonicalCode();

    /**
     * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
     */
    boolean hasMessageSet();
    /**
     * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
     */
    com.google.protos.proto2.bridge.MessageSet getMessageSet();
  }
  /**
   * Protobuf type {@code google.net.util.proto2api.StatusProto}
   */
  public  static final class StatusProto extends
      com.google.protobuf.GeneratedMessageLite<
          StatusProto, StatusProto.Builder> implements
      // @@protoc_insertion_point(message_implements:google.net.util.proto2api.StatusProto)
      StatusProtoOrBuilder {
    private StatusProto() {
      space_ = "";
      message_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;
    /**
     * <code>optional int32 code = 1;</code>
     */
    public boolean hasCode() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional int32 code = 1;</code>
     */
    public int getCode() {
      return code_;
    }
    /**
     * <code>optional int32 code = 1;</code>
     */
    private void setCode(int value) {
      bitField0_ |= 0x00000001;
      code_ = value;
    }
    /**
     * <code>optional int32 code = 1;</code>
     */
    private void clearCode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      code_ = 0;
    }

    public static final int SPACE_FIELD_NUMBER = 2;
    private java.lang.String space_;
    /**
     * <code>optional string space = 2;</code>
     */
    public boolean hasSpace() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string space = 2;</code>
     */
    public java.lang.String getSpace() {
      return space_;
    }
    /**
     * <code>optional string space = 2;</code>
     */
    public com.google.protobuf.ByteString
        getSpaceBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(space_);
    }
    /**
     * <code>optional string space = 2;</code>
     */
    private void setSpace(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      space_ = value;
    }
    /**
     * <code>optional string space = 2;</code>
     */
    private void clearSpace() {
      bitField0_ = (bitField0_ & ~0x00000002);
      space_ = getDefaultInstance().getSpace();
    }
    /**
     * <code>optional string space = 2;</code>
     */
    private void setSpaceBytes(
        com.google.protobuf.ByteString value) {
      space_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int MESSAGE_FIELD_NUMBER = 3;
    private java.lang.String message_;
    /**
     * <code>optional string message = 3;</code>
     */
    public boolean hasMessage() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string message = 3;</code>
     */
    public java.lang.String getMessage() {
      return message_;
    }
    /**
     * <code>optional string message = 3;</code>
     */
    public com.google.protobuf.ByteString
        getMessageBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(message_);
    }
    /**
     * <code>optional string message = 3;</code>
     */
    private void setMessage(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      message_ = value;
    }
    /**
     * <code>optional string message = 3;</code>
     */
    private void clearMessage() {
      bitField0_ = (bitField0_ & ~0x00000004);
      message_ = getDefaultInstance().getMessage();
    }
    /**
     * <code>optional string message = 3;</code>
     */
    private void setMessageBytes(
        com.google.protobuf.ByteString value) {
      message_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int CANONICAL_CODE_FIELD_NUMBER = 6;
    private int canonicalCode_;
    /**
     * <code>optional int32 canonical_code = 6;</code>
     */
    public boolean hasCanonicalCode() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional int32 canonical_code = 6;</code>
     */
    public int getCanonicalCode() {
      return canonicalCode_;
    }
    /**
     * <code>optional int32 canonical_code = 6;</code>
     */
    private void setCanonicalCode(int value) {
      bitField0_ |= 0x00000008;
      canonicalCode_ = value;
    }
    /**
     * <code>optional int32 canonical_code = 6;</code>
     */
    private void clearCanonicalCode() {
      bitField0_ = (bitField0_ & ~0x00000008);
      canonicalCode_ = 0;
    }

    public static final int MESSAGE_SET_FIELD_NUMBER = 5;
    private com.google.protos.proto2.bridge.MessageSet messageSet_;
    /**
     * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
     */
    public boolean hasMessageSet() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
     */
    public com.google.protos.proto2.bridge.MessageSet getMessageSet() {
      return messageSet_ == null ? com.google.protos.proto2.bridge.MessageSet.getDefaultInstance() : messageSet_;
    }
    /**
     * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
     */
    private void setMessageSet(com.google.protos.proto2.bridge.MessageSet value) {
      value.getClass();
  messageSet_ = value;
      bitField0_ |= 0x00000010;
    }
    /**
     * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
     */
    private void mergeMessageSet(com.google.protos.proto2.bridge.MessageSet value) {
      value.getClass();
  if (messageSet_ != null &&
          messageSet_ != com.google.protos.proto2.bridge.MessageSet.getDefaultInstance()) {
        messageSet_ =
          com.google.protos.proto2.bridge.MessageSet.newBuilder(messageSet_).mergeFrom(value).buildPartial();
      } else {
        messageSet_ = value;
      }
      bitField0_ |= 0x00000010;
    }
    /**
     * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
     */
    private void clearMessageSet() {  messageSet_ = null;
      bitField0_ = (bitField0_ & ~0x00000010);
    }

    public static final int MESSAGE_SET_EXTENSION_FIELD_NUMBER = 10071;
    public static final GeneratedMessageLite.GeneratedExtension<
        com.google.protos.proto2.bridge.MessageSet,
        com.google.net.util.proto2api.Status.StatusProto> messageSetExtension;
    public static com.google.net.util.proto2api.Status.StatusProto parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseFrom(com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.google.net.util.proto2api.Status.StatusProto parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.google.net.util.proto2api.Status.StatusProto prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code google.net.util.proto2api.StatusProto}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.google.net.util.proto2api.Status.StatusProto, Builder> implements
        // @@protoc_insertion_point(builder_implements:google.net.util.proto2api.StatusProto)
        com.google.net.util.proto2api.Status.StatusProtoOrBuilder {
      // Construct using com.google.net.util.proto2api.Status.StatusProto.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>optional int32 code = 1;</code>
       */
      public boolean hasCode() {
        return instance.hasCode();
      }
      /**
       * <code>optional int32 code = 1;</code>
       */
      public int getCode() {
        return instance.getCode();
      }
      /**
       * <code>optional int32 code = 1;</code>
       */
      public Builder setCode(int value) {
        copyOnWrite();
        instance.setCode(value);
        return this;
      }
      /**
       * <code>optional int32 code = 1;</code>
       */
      public Builder clearCode() {
        copyOnWrite();
        instance.clearCode();
        return this;
      }

      /**
       * <code>optional string space = 2;</code>
       */
      public boolean hasSpace() {
        return instance.hasSpace();
      }
      /**
       * <code>optional string space = 2;</code>
       */
      public java.lang.String getSpace() {
        return instance.getSpace();
      }
      /**
       * <code>optional string space = 2;</code>
       */
      public com.google.protobuf.ByteString
          getSpaceBytes() {
        return instance.getSpaceBytes();
      }
      /**
       * <code>optional string space = 2;</code>
       */
      public Builder setSpace(
          java.lang.String value) {
        copyOnWrite();
        instance.setSpace(value);
        return this;
      }
      /**
       * <code>optional string space = 2;</code>
       */
      public Builder clearSpace() {
        copyOnWrite();
        instance.clearSpace();
        return this;
      }
      /**
       * <code>optional string space = 2;</code>
       */
      public Builder setSpaceBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSpaceBytes(value);
        return this;
      }

      /**
       * <code>optional string message = 3;</code>
       */
      public boolean hasMessage() {
        return instance.hasMessage();
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public java.lang.String getMessage() {
        return instance.getMessage();
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public com.google.protobuf.ByteString
          getMessageBytes() {
        return instance.getMessageBytes();
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public Builder setMessage(
          java.lang.String value) {
        copyOnWrite();
        instance.setMessage(value);
        return this;
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public Builder clearMessage() {
        copyOnWrite();
        instance.clearMessage();
        return this;
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public Builder setMessageBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMessageBytes(value);
        return this;
      }

      /**
       * <code>optional int32 canonical_code = 6;</code>
       */
      public boolean hasCanonicalCode() {
        return instance.hasCanonicalCode();
      }
      /**
       * <code>optional int32 canonical_code = 6;</code>
       */
      public int getCanonicalCode() {
        return instance.getCanonicalCode();
      }
      /**
       * <code>optional int32 canonical_code = 6;</code>
       */
      public Builder setCanonicalCode(int value) {
        copyOnWrite();
        instance.setCanonicalCode(value);
        return this;
      }
      /**
       * <code>optional int32 canonical_code = 6;</code>
       */
      public Builder clearCanonicalCode() {
        copyOnWrite();
        instance.clearCanonicalCode();
        return this;
      }

      /**
       * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
       */
      public boolean hasMessageSet() {
        return instance.hasMessageSet();
      }
      /**
       * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
       */
      public com.google.protos.proto2.bridge.MessageSet getMessageSet() {
        return instance.getMessageSet();
      }
      /**
       * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
       */
      public Builder setMessageSet(com.google.protos.proto2.bridge.MessageSet value) {
        copyOnWrite();
        instance.setMessageSet(value);
        return this;
        }
      /**
       * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
       */
      public Builder setMessageSet(
          com.google.protos.proto2.bridge.MessageSet.Builder builderForValue) {
        copyOnWrite();
        instance.setMessageSet(
            builderForValue.build());
        return this;
      }
      /**
       * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
       */
      public Builder mergeMessageSet(com.google.protos.proto2.bridge.MessageSet value) {
        copyOnWrite();
        instance.mergeMessageSet(value);
        return this;
      }
      /**
       * <code>optional .proto2.bridge.MessageSet message_set = 5;</code>
       */
      public Builder clearMessageSet() {  copyOnWrite();
        instance.clearMessageSet();
        return this;
      }
      // @@protoc_insertion_point(builder_scope:google.net.util.proto2api.StatusProto)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.google.net.util.proto2api.Status.StatusProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "code_",
              "space_",
              "message_",
              "messageSet_",
              "canonicalCode_",
            };
            String info =
                "\u0001\u0005\u0000\u0001\u0001\u0006\u0005\u0000\u0000\u0001\u0001\u1004\u0000" +
                "\u0002\u1008\u0001\u0003\u1008\u0002\u0005\u1409\u0004\u0006\u1004\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.google.net.util.proto2api.Status.StatusProto> parser = PARSER;
          if (parser == null) {
            synchronized (com.google.net.util.proto2api.Status.StatusProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.google.net.util.proto2api.Status.StatusProto>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:google.net.util.proto2api.StatusProto)
    private static final com.google.net.util.proto2api.Status.StatusProto DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new com.google.net.util.proto2api.Status.StatusProto();
      GeneratedMessageLite.registerDefaultInstance(
        StatusProto.class, DEFAULT_INSTANCE);
      // The extension needs the default instance, so it is built after it.
      messageSetExtension =
        com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
            com.google.protos.proto2.bridge.MessageSet.getDefaultInstance(),
            getDefaultInstance(),
            getDefaultInstance(),
            null,
            10071,
            com.google.protobuf.WireFormat.FieldType.MESSAGE,
            com.google.net.util.proto2api.Status.StatusProto.class);
    }

    public static com.google.net.util.proto2api.Status.StatusProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<StatusProto> PARSER;

    public static com.google.protobuf.Parser<StatusProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  /**
   * Protobuf type {@code google.net.util.proto2api.DoNotUseSchemaMessage}
   */
  public  static final class DoNotUseSchemaMessage extends
      com.google.protobuf.GeneratedMessageLite<
          DoNotUseSchemaMessage, DoNotUseSchemaMessage.Builder> implements
      // @@protoc_insertion_point(message_implements:google.net.util.proto2api.DoNotUseSchemaMessage)
      DoNotUseSchemaMessageOrBuilder {
    private DoNotUseSchemaMessage() {
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int DO_NOT_USE_FIELD_NUMBER = 1;
    private com.google.protos.proto.proto2api.TypedMessage doNotUse_;
    /**
     * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
     */
    public boolean hasDoNotUse() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
     */
    public com.google.protos.proto.proto2api.TypedMessage getDoNotUse() {
      return doNotUse_ == null ? com.google.protos.proto.proto2api.TypedMessage.getDefaultInstance() : doNotUse_;
    }
    /**
     * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
     */
    private void setDoNotUse(com.google.protos.proto.proto2api.TypedMessage value) {
      value.getClass();
  doNotUse_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
     */
    private void mergeDoNotUse(com.google.protos.proto.proto2api.TypedMessage value) {
      value.getClass();
  if (doNotUse_ != null &&
          doNotUse_ != com.google.protos.proto.proto2api.TypedMessage.getDefaultInstance()) {
        doNotUse_ =
          com.google.protos.proto.proto2api.TypedMessage.newBuilder(doNotUse_).mergeFrom(value).buildPartial();
      } else {
        doNotUse_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
     */
    private void clearDoNotUse() {  doNotUse_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static DoNotUseSchemaMessage parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DoNotUseSchemaMessage parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DoNotUseSchemaMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DoNotUseSchemaMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DoNotUseSchemaMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DoNotUseSchemaMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DoNotUseSchemaMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static DoNotUseSchemaMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DoNotUseSchemaMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DoNotUseSchemaMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DoNotUseSchemaMessage parseFrom(com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static DoNotUseSchemaMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(DoNotUseSchemaMessage prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code google.net.util.proto2api.DoNotUseSchemaMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DoNotUseSchemaMessage, Builder> implements
        // @@protoc_insertion_point(builder_implements:google.net.util.proto2api.DoNotUseSchemaMessage)
        DoNotUseSchemaMessageOrBuilder {
      // Construct using com.google.net.util.proto2api.Status.DoNotUseSchemaMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
       */
      public boolean hasDoNotUse() {
        return instance.hasDoNotUse();
      }
      /**
       * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
       */
      public com.google.protos.proto.proto2api.TypedMessage getDoNotUse() {
        return instance.getDoNotUse();
      }
      /**
       * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
       */
      public Builder setDoNotUse(com.google.protos.proto.proto2api.TypedMessage value) {
        copyOnWrite();
        instance.setDoNotUse(value);
        return this;
        }
      /**
       * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
       */
      public Builder setDoNotUse(
          com.google.protos.proto.proto2api.TypedMessage.Builder builderForValue) {
        copyOnWrite();
        instance.setDoNotUse(
            builderForValue.build());
        return this;
      }
      /**
       * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
       */
      public Builder mergeDoNotUse(com.google.protos.proto.proto2api.TypedMessage value) {
        copyOnWrite();
        instance.mergeDoNotUse(value);
        return this;
      }
      /**
       * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
       */
      public Builder clearDoNotUse() {  copyOnWrite();
        instance.clearDoNotUse();
        return this;
      }
      // @@protoc_insertion_point(builder_scope:google.net.util.proto2api.DoNotUseSchemaMessage)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.google.net.util.proto2api.Status.DoNotUseSchemaMessage();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "doNotUse_",
            };
            String info =
                "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1409\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.google.net.util.proto2api.Status.DoNotUseSchemaMessage> parser = PARSER;
          if (parser == null) {
            synchronized (com.google.net.util.proto2api.Status.DoNotUseSchemaMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.google.net.util.proto2api.Status.DoNotUseSchemaMessage>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:google.net.util.proto2api.DoNotUseSchemaMessage)
    private static final com.google.net.util.proto2api.Status.DoNotUseSchemaMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new com.google.net.util.proto2api.Status.DoNotUseSchemaMessage();
      GeneratedMessageLite.registerDefaultInstance(
        DoNotUseSchemaMessage.class, DEFAULT_INSTANCE);
    }

    public static com.google.net.util.proto2api.Status.DoNotUseSchemaMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DoNotUseSchemaMessage> PARSER;

    public static com.google.protobuf.Parser<DoNotUseSchemaMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DoNotUseSchemaMessageOrBuilder extends
      // @@protoc_insertion_point(interface_extends:google.net.util.proto2api.DoNotUseSchemaMessage)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
     */
    boolean hasDoNotUse();
    /**
     * <code>optional .proto2api.TypedMessage do_not_use = 1;</code>
     */
    com.google.protos.proto.proto2api.TypedMessage getDoNotUse();
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
    registry.add(StatusProto.messageSetExtension);
  }
}
