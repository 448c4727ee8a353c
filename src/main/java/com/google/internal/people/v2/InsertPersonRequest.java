package com.google.internal.people.v2;

import com.google.apps.people.oz.apiary.ext.proto.MergedPerson;
import com.google.protobuf.GeneratedMessageLite;

public final class InsertPersonRequest extends
    GeneratedMessageLite<
        InsertPersonRequest, InsertPersonRequest.Builder> implements
    InsertPersonRequestOrBuilder {
  private InsertPersonRequest() {
  }
  private byte memoizedIsInitialized = 2;
  public static final int PERSON_FIELD_NUMBER = 1;
  private MergedPerson.Person person_;
  @java.lang.Override
  public boolean hasPerson() {
    return person_ != null;
  }
  @java.lang.Override
  public com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person getPerson() {
    return person_ == null ? com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person.getDefaultInstance() : person_;
  }
  private void setPerson(com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person value) {
    value.getClass();
    person_ = value;
    
    }
  @SuppressWarnings({"ReferenceEquality"})
  private void mergePerson(com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person value) {
    value.getClass();
    if (person_ != null &&
        person_ != com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person.getDefaultInstance()) {
      person_ =
        com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person.newBuilder(person_).mergeFrom(value).buildPartial();
    } else {
      person_ = value;
    }
    
  }
  private void clearPerson() {  person_ = null;
    
  }

  public static final int INCLUDE_LINKED_PEOPLE_FIELD_NUMBER = 2;
  private boolean includeLinkedPeople_;
  @java.lang.Override
  public boolean getIncludeLinkedPeople() {
    return includeLinkedPeople_;
  }
  private void setIncludeLinkedPeople(boolean value) {
    
    includeLinkedPeople_ = value;
  }
  private void clearIncludeLinkedPeople() {
    
    includeLinkedPeople_ = false;
  }

  public static final int GET_PEOPLE_REQUEST_FIELD_NUMBER = 13;
  private GetPeopleRequest getPeopleRequest_;
  @java.lang.Override
  public boolean hasGetPeopleRequest() {
    return getPeopleRequest_ != null;
  }
  @java.lang.Override
  public com.google.internal.people.v2.GetPeopleRequest getGetPeopleRequest() {
    return getPeopleRequest_ == null ? com.google.internal.people.v2.GetPeopleRequest.getDefaultInstance() : getPeopleRequest_;
  }
  private void setGetPeopleRequest(com.google.internal.people.v2.GetPeopleRequest value) {
    value.getClass();
    getPeopleRequest_ = value;
    
    }
  @SuppressWarnings({"ReferenceEquality"})
  private void mergeGetPeopleRequest(com.google.internal.people.v2.GetPeopleRequest value) {
    value.getClass();
    if (getPeopleRequest_ != null &&
        getPeopleRequest_ != com.google.internal.people.v2.GetPeopleRequest.getDefaultInstance()) {
      getPeopleRequest_ =
        com.google.internal.people.v2.GetPeopleRequest.newBuilder(getPeopleRequest_).mergeFrom(value).buildPartial();
    } else {
      getPeopleRequest_ = value;
    }
    
  }
  private void clearGetPeopleRequest() {  getPeopleRequest_ = null;
    
  }

  public static final int SKIP_POST_MUTATE_GET_FIELD_NUMBER = 14;
  private boolean skipPostMutateGet_;
  @java.lang.Override
  public boolean getSkipPostMutateGet() {
    return skipPostMutateGet_;
  }
  private void setSkipPostMutateGet(boolean value) {
    
    skipPostMutateGet_ = value;
  }
  private void clearSkipPostMutateGet() {
    
    skipPostMutateGet_ = false;
  }

  public static final int EXTENSION_SET_FIELD_NUMBER = 3;
  private ExtensionSet extensionSet_;
  @Deprecated
  @java.lang.Override
  public boolean hasExtensionSet() {
    return extensionSet_ != null;
  }
  @Deprecated
  @java.lang.Override
  public com.google.internal.people.v2.ExtensionSet getExtensionSet() {
    return extensionSet_ == null ? com.google.internal.people.v2.ExtensionSet.getDefaultInstance() : extensionSet_;
  }
  private void setExtensionSet(com.google.internal.people.v2.ExtensionSet value) {
    value.getClass();
    extensionSet_ = value;
    
    }
  @SuppressWarnings({"ReferenceEquality"})
  private void mergeExtensionSet(com.google.internal.people.v2.ExtensionSet value) {
    value.getClass();
    if (extensionSet_ != null &&
        extensionSet_ != com.google.internal.people.v2.ExtensionSet.getDefaultInstance()) {
      extensionSet_ =
        com.google.internal.people.v2.ExtensionSet.newBuilder(extensionSet_).mergeFrom(value).buildPartial();
    } else {
      extensionSet_ = value;
    }
    
  }
  private void clearExtensionSet() {  extensionSet_ = null;
    
  }

  public static final int CONTEXT_FIELD_NUMBER = 5;
  private PeopleContext context_;
  @Deprecated
  @java.lang.Override
  public boolean hasContext() {
    return context_ != null;
  }
  @Deprecated
  @java.lang.Override
  public com.google.internal.people.v2.PeopleContext getContext() {
    return context_ == null ? com.google.internal.people.v2.PeopleContext.getDefaultInstance() : context_;
  }
  private void setContext(com.google.internal.people.v2.PeopleContext value) {
    value.getClass();
    context_ = value;
    
    }
  @SuppressWarnings({"ReferenceEquality"})
  private void mergeContext(com.google.internal.people.v2.PeopleContext value) {
    value.getClass();
    if (context_ != null &&
        context_ != com.google.internal.people.v2.PeopleContext.getDefaultInstance()) {
      context_ =
        com.google.internal.people.v2.PeopleContext.newBuilder(context_).mergeFrom(value).buildPartial();
    } else {
      context_ = value;
    }
    
  }
  private void clearContext() {  context_ = null;
    
  }

  public static final int MERGED_PERSON_SOURCE_OPTIONS_FIELD_NUMBER = 4;
  private MergedPersonSourceOptions mergedPersonSourceOptions_;
  @Deprecated
  @java.lang.Override
  public boolean hasMergedPersonSourceOptions() {
    return mergedPersonSourceOptions_ != null;
  }
  @Deprecated
  @java.lang.Override
  public com.google.internal.people.v2.MergedPersonSourceOptions getMergedPersonSourceOptions() {
    return mergedPersonSourceOptions_ == null ? com.google.internal.people.v2.MergedPersonSourceOptions.getDefaultInstance() : mergedPersonSourceOptions_;
  }
  private void setMergedPersonSourceOptions(com.google.internal.people.v2.MergedPersonSourceOptions value) {
    value.getClass();
    mergedPersonSourceOptions_ = value;
    
    }
  @SuppressWarnings({"ReferenceEquality"})
  private void mergeMergedPersonSourceOptions(com.google.internal.people.v2.MergedPersonSourceOptions value) {
    value.getClass();
    if (mergedPersonSourceOptions_ != null &&
        mergedPersonSourceOptions_ != com.google.internal.people.v2.MergedPersonSourceOptions.getDefaultInstance()) {
      mergedPersonSourceOptions_ =
        com.google.internal.people.v2.MergedPersonSourceOptions.newBuilder(mergedPersonSourceOptions_).mergeFrom(value).buildPartial();
    } else {
      mergedPersonSourceOptions_ = value;
    }
    
  }
  private void clearMergedPersonSourceOptions() {  mergedPersonSourceOptions_ = null;
    
  }

  public static com.google.internal.people.v2.InsertPersonRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.google.internal.people.v2.InsertPersonRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.google.internal.people.v2.InsertPersonRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.google.internal.people.v2.InsertPersonRequest, Builder> implements
      com.google.internal.people.v2.InsertPersonRequestOrBuilder {
    // Construct using com.google.internal.people.v2.InsertPersonRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public boolean hasPerson() {
      return instance.hasPerson();
    }
    @java.lang.Override
    public com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person getPerson() {
      return instance.getPerson();
    }
    public Builder setPerson(com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person value) {
      copyOnWrite();
      instance.setPerson(value);
      return this;
      }
    public Builder setPerson(
        com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person.Builder builderForValue) {
      copyOnWrite();
      instance.setPerson(builderForValue.build());
      return this;
    }
    public Builder mergePerson(com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person value) {
      copyOnWrite();
      instance.mergePerson(value);
      return this;
    }
    public Builder clearPerson() {  copyOnWrite();
      instance.clearPerson();
      return this;
    }

    @java.lang.Override
    public boolean getIncludeLinkedPeople() {
      return instance.getIncludeLinkedPeople();
    }
    public Builder setIncludeLinkedPeople(boolean value) {
      copyOnWrite();
      instance.setIncludeLinkedPeople(value);
      return this;
    }
    public Builder clearIncludeLinkedPeople() {  copyOnWrite();
      instance.clearIncludeLinkedPeople();
      return this;
    }

    @java.lang.Override
    public boolean hasGetPeopleRequest() {
      return instance.hasGetPeopleRequest();
    }
    @java.lang.Override
    public com.google.internal.people.v2.GetPeopleRequest getGetPeopleRequest() {
      return instance.getGetPeopleRequest();
    }
    public Builder setGetPeopleRequest(com.google.internal.people.v2.GetPeopleRequest value) {
      copyOnWrite();
      instance.setGetPeopleRequest(value);
      return this;
      }
    public Builder setGetPeopleRequest(
        com.google.internal.people.v2.GetPeopleRequest.Builder builderForValue) {
      copyOnWrite();
      instance.setGetPeopleRequest(builderForValue.build());
      return this;
    }
    public Builder mergeGetPeopleRequest(com.google.internal.people.v2.GetPeopleRequest value) {
      copyOnWrite();
      instance.mergeGetPeopleRequest(value);
      return this;
    }
    public Builder clearGetPeopleRequest() {  copyOnWrite();
      instance.clearGetPeopleRequest();
      return this;
    }

    @java.lang.Override
    public boolean getSkipPostMutateGet() {
      return instance.getSkipPostMutateGet();
    }
    public Builder setSkipPostMutateGet(boolean value) {
      copyOnWrite();
      instance.setSkipPostMutateGet(value);
      return this;
    }
    public Builder clearSkipPostMutateGet() {  copyOnWrite();
      instance.clearSkipPostMutateGet();
      return this;
    }

    @Deprecated
    @java.lang.Override
    public boolean hasExtensionSet() {
      return instance.hasExtensionSet();
    }
    @Deprecated
    @java.lang.Override
    public com.google.internal.people.v2.ExtensionSet getExtensionSet() {
      return instance.getExtensionSet();
    }
    @Deprecated
    public Builder setExtensionSet(com.google.internal.people.v2.ExtensionSet value) {
      copyOnWrite();
      instance.setExtensionSet(value);
      return this;
      }
    @Deprecated
    public Builder setExtensionSet(
        com.google.internal.people.v2.ExtensionSet.Builder builderForValue) {
      copyOnWrite();
      instance.setExtensionSet(builderForValue.build());
      return this;
    }
    @Deprecated
    public Builder mergeExtensionSet(com.google.internal.people.v2.ExtensionSet value) {
      copyOnWrite();
      instance.mergeExtensionSet(value);
      return this;
    }
    @Deprecated
    public Builder clearExtensionSet() {  copyOnWrite();
      instance.clearExtensionSet();
      return this;
    }

    @Deprecated
    @java.lang.Override
    public boolean hasContext() {
      return instance.hasContext();
    }
    @Deprecated
    @java.lang.Override
    public com.google.internal.people.v2.PeopleContext getContext() {
      return instance.getContext();
    }
    @Deprecated
    public Builder setContext(com.google.internal.people.v2.PeopleContext value) {
      copyOnWrite();
      instance.setContext(value);
      return this;
      }
    @Deprecated
    public Builder setContext(
        com.google.internal.people.v2.PeopleContext.Builder builderForValue) {
      copyOnWrite();
      instance.setContext(builderForValue.build());
      return this;
    }
    @Deprecated
    public Builder mergeContext(com.google.internal.people.v2.PeopleContext value) {
      copyOnWrite();
      instance.mergeContext(value);
      return this;
    }
    @Deprecated
    public Builder clearContext() {  copyOnWrite();
      instance.clearContext();
      return this;
    }

    @Deprecated
    @java.lang.Override
    public boolean hasMergedPersonSourceOptions() {
      return instance.hasMergedPersonSourceOptions();
    }
    @Deprecated
    @java.lang.Override
    public com.google.internal.people.v2.MergedPersonSourceOptions getMergedPersonSourceOptions() {
      return instance.getMergedPersonSourceOptions();
    }
    @Deprecated
    public Builder setMergedPersonSourceOptions(com.google.internal.people.v2.MergedPersonSourceOptions value) {
      copyOnWrite();
      instance.setMergedPersonSourceOptions(value);
      return this;
      }
    @Deprecated
    public Builder setMergedPersonSourceOptions(
        com.google.internal.people.v2.MergedPersonSourceOptions.Builder builderForValue) {
      copyOnWrite();
      instance.setMergedPersonSourceOptions(builderForValue.build());
      return this;
    }
    @Deprecated
    public Builder mergeMergedPersonSourceOptions(com.google.internal.people.v2.MergedPersonSourceOptions value) {
      copyOnWrite();
      instance.mergeMergedPersonSourceOptions(value);
      return this;
    }
    @Deprecated
    public Builder clearMergedPersonSourceOptions() {  copyOnWrite();
      instance.clearMergedPersonSourceOptions();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.google.internal.people.v2.InsertPersonRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "person_",
            "includeLinkedPeople_",
            "extensionSet_",
            "mergedPersonSourceOptions_",
            "context_",
            "getPeopleRequest_",
            "skipPostMutateGet_",
          };
          // Encoded field layout consumed by the protobuf-lite runtime
          java.lang.String info =
              "\u0000\u0007\u0000\u0000\u0001\u000e\u0007\u0000\u0000\u0001\u0001\u0409\u0002\u0007\u0003" +
              "\t\u0004\t\u0005\t\r\t\u000e\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.google.internal.people.v2.InsertPersonRequest> parser = PARSER;
        if (parser == null) {
          synchronized (com.google.internal.people.v2.InsertPersonRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.google.internal.people.v2.InsertPersonRequest>(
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
      memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
      return null;
    }
  }
  throw new UnsupportedOperationException();
  }


  private static final com.google.internal.people.v2.InsertPersonRequest DEFAULT_INSTANCE;
  static {
    InsertPersonRequest defaultInstance = new InsertPersonRequest();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      InsertPersonRequest.class, defaultInstance);
  }

  public static com.google.internal.people.v2.InsertPersonRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<InsertPersonRequest> PARSER;

  public static com.google.protobuf.Parser<InsertPersonRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
