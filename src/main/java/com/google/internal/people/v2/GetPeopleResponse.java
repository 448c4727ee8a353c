// Lite message in protoc 3.21.12's generated form. Written as Java, not as a schema, because it
// holds a type that the first commit holds as Java (PersonResponse, PhotoType), or one of these.

package com.google.internal.people.v2;

/**
 * Protobuf type {@code google.internal.people.v2.GetPeopleResponse}
 */
public  final class GetPeopleResponse extends
    com.google.protobuf.GeneratedMessageLite<
        GetPeopleResponse, GetPeopleResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:google.internal.people.v2.GetPeopleResponse)
    GetPeopleResponseOrBuilder {
  private GetPeopleResponse() {
    personResponse_ = emptyProtobufList();
  }
  public static final int PERSON_RESPONSE_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.ProtobufList<com.google.internal.people.v2.PersonResponse> personResponse_;
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  @java.lang.Override
  public java.util.List<com.google.internal.people.v2.PersonResponse> getPersonResponseList() {
    return personResponse_;
  }
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  public java.util.List<? extends com.google.internal.people.v2.PersonResponseOrBuilder> 
      getPersonResponseOrBuilderList() {
    return personResponse_;
  }
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  @java.lang.Override
  public int getPersonResponseCount() {
    return personResponse_.size();
  }
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  @java.lang.Override
  public com.google.internal.people.v2.PersonResponse getPersonResponse(int index) {
    return personResponse_.get(index);
  }
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  public com.google.internal.people.v2.PersonResponseOrBuilder getPersonResponseOrBuilder(
      int index) {
    return personResponse_.get(index);
  }
  private void ensurePersonResponseIsMutable() {
    com.google.protobuf.Internal.ProtobufList<com.google.internal.people.v2.PersonResponse> tmp = personResponse_;
    if (!tmp.isModifiable()) {
      personResponse_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  private void setPersonResponse(
      int index, com.google.internal.people.v2.PersonResponse value) {
    value.getClass();
  ensurePersonResponseIsMutable();
    personResponse_.set(index, value);
  }
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  private void addPersonResponse(com.google.internal.people.v2.PersonResponse value) {
    value.getClass();
  ensurePersonResponseIsMutable();
    personResponse_.add(value);
  }
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  private void addPersonResponse(
      int index, com.google.internal.people.v2.PersonResponse value) {
    value.getClass();
  ensurePersonResponseIsMutable();
    personResponse_.add(index, value);
  }
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  private void addAllPersonResponse(
      java.lang.Iterable<? extends com.google.internal.people.v2.PersonResponse> values) {
    ensurePersonResponseIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, personResponse_);
  }
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  private void clearPersonResponse() {
    personResponse_ = emptyProtobufList();
  }
  /**
   * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
   */
  private void removePersonResponse(int index) {
    ensurePersonResponseIsMutable();
    personResponse_.remove(index);
  }

  public static com.google.internal.people.v2.GetPeopleResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.google.internal.people.v2.GetPeopleResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.google.internal.people.v2.GetPeopleResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code google.internal.people.v2.GetPeopleResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.google.internal.people.v2.GetPeopleResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:google.internal.people.v2.GetPeopleResponse)
      com.google.internal.people.v2.GetPeopleResponseOrBuilder {
    // Construct using com.google.internal.people.v2.GetPeopleResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    @java.lang.Override
    public java.util.List<com.google.internal.people.v2.PersonResponse> getPersonResponseList() {
      return java.util.Collections.unmodifiableList(
          instance.getPersonResponseList());
    }
    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    @java.lang.Override
    public int getPersonResponseCount() {
      return instance.getPersonResponseCount();
    }/**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    @java.lang.Override
    public com.google.internal.people.v2.PersonResponse getPersonResponse(int index) {
      return instance.getPersonResponse(index);
    }
    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    public Builder setPersonResponse(
        int index, com.google.internal.people.v2.PersonResponse value) {
      copyOnWrite();
      instance.setPersonResponse(index, value);
      return this;
    }
    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    public Builder setPersonResponse(
        int index, com.google.internal.people.v2.PersonResponse.Builder builderForValue) {
      copyOnWrite();
      instance.setPersonResponse(index,
          builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    public Builder addPersonResponse(com.google.internal.people.v2.PersonResponse value) {
      copyOnWrite();
      instance.addPersonResponse(value);
      return this;
    }
    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    public Builder addPersonResponse(
        int index, com.google.internal.people.v2.PersonResponse value) {
      copyOnWrite();
      instance.addPersonResponse(index, value);
      return this;
    }
    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    public Builder addPersonResponse(
        com.google.internal.people.v2.PersonResponse.Builder builderForValue) {
      copyOnWrite();
      instance.addPersonResponse(builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    public Builder addPersonResponse(
        int index, com.google.internal.people.v2.PersonResponse.Builder builderForValue) {
      copyOnWrite();
      instance.addPersonResponse(index,
          builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    public Builder addAllPersonResponse(
        java.lang.Iterable<? extends com.google.internal.people.v2.PersonResponse> values) {
      copyOnWrite();
      instance.addAllPersonResponse(values);
      return this;
    }
    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    public Builder clearPersonResponse() {
      copyOnWrite();
      instance.clearPersonResponse();
      return this;
    }
    /**
     * <code>repeated .google.internal.people.v2.PersonResponse person_response = 1;</code>
     */
    public Builder removePersonResponse(int index) {
      copyOnWrite();
      instance.removePersonResponse(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:google.internal.people.v2.GetPeopleResponse)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.google.internal.people.v2.GetPeopleResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "personResponse_",
            com.google.internal.people.v2.PersonResponse.class,
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.google.internal.people.v2.GetPeopleResponse> parser = PARSER;
        if (parser == null) {
          synchronized (com.google.internal.people.v2.GetPeopleResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.google.internal.people.v2.GetPeopleResponse>(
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


  // @@protoc_insertion_point(class_scope:google.internal.people.v2.GetPeopleResponse)
  private static final com.google.internal.people.v2.GetPeopleResponse DEFAULT_INSTANCE;
  static {
    GetPeopleResponse defaultInstance = new GetPeopleResponse();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      GetPeopleResponse.class, defaultInstance);
  }

  public static com.google.internal.people.v2.GetPeopleResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<GetPeopleResponse> PARSER;

  public static com.google.protobuf.Parser<GetPeopleResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

