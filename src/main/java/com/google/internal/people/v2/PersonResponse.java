package com.google.internal.people.v2;

import com.google.apps.people.oz.apiary.ext.proto.MergedPerson;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 *
 *
 * <pre>
 * The response of a person result for a single person ID being looked up.
 * </pre>
 *
 * Protobuf type {@code google.internal.people.v2.PersonResponse}
 */
public final class PersonResponse extends GeneratedMessageLite<PersonResponse, PersonResponse.Builder>
        implements PersonResponseOrBuilder {
    private byte memoizedIsInitialized = 2;
    public static final int PERSON_ID_FIELD_NUMBER = 1;
    private String personId_ = "";
    /**
     *
     *
     * <pre>
     * The requested person ID for this result.
     * </pre>
     *
     * <code>string person_id = 1;</code>
     */
    @Override
    public String getPersonId() {
        return personId_;
    }
    /**
     *
     *
     * <pre>
     * The requested person ID for this result.
     * </pre>
     *
     * <code>string person_id = 1;</code>
     */
    @Override
    public ByteString getPersonIdBytes() {
        return ByteString.copyFromUtf8(personId_);
    }
    /**
     *
     *
     * <pre>
     * The requested person ID for this result.
     * </pre>
     *
     * <code>string person_id = 1;</code>
     */
    private void setPersonId(String value) {
        value.getClass();

        personId_ = value;
    }
    /**
     *
     *
     * <pre>
     * The requested person ID for this result.
     * </pre>
     *
     * <code>string person_id = 1;</code>
     */
    private void clearPersonId() {

        personId_ = getDefaultInstance().getPersonId();
    }
    /**
     *
     *
     * <pre>
     * The requested person ID for this result.
     * </pre>
     *
     * <code>string person_id = 1;</code>
     */
    private void setPersonIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);

        personId_ = value.toStringUtf8();
    }

    public static final int STATUS_FIELD_NUMBER = 2;
    private int status_;
    /**
     *
     *
     * <pre>
     * The status of fetching the Person for this result.
     * </pre>
     *
     * <code>.google.internal.people.v2.PersonResponse.Status status = 2 [deprecated = true];</code>
     */
    @Override
    @Deprecated
    public int getStatusValue() {
        return status_;
    }
    /**
     *
     *
     * <pre>
     * The status of fetching the Person for this result.
     * </pre>
     *
     * <code>.google.internal.people.v2.PersonResponse.Status status = 2 [deprecated = true];</code>
     */
    @Override
    @Deprecated
    public Status getStatus() {
        Status result = Status.forNumber(status_);
        return result == null ? Status.UNRECOGNIZED : result;
    }
    /**
     *
     *
     * <pre>
     * The status of fetching the Person for this result.
     * </pre>
     *
     * <code>.google.internal.people.v2.PersonResponse.Status status = 2 [deprecated = true];</code>
     */
    private void setStatusValue(int value) {
        this.status_ = value;
    }
    /**
     *
     *
     * <pre>
     * The status of fetching the Person for this result.
     * </pre>
     *
     * <code>.google.internal.people.v2.PersonResponse.Status status = 2 [deprecated = true];</code>
     */
    private void setStatus(Status value) {
        status_ = value.getNumber();
    }
    /**
     *
     *
     * <pre>
     * The status of fetching the Person for this result.
     * </pre>
     *
     * <code>.google.internal.people.v2.PersonResponse.Status status = 2 [deprecated = true];</code>
     */
    private void clearStatus() {
        status_ = 0;
    }

    public static final int PERSON_FIELD_NUMBER = 3;
    private MergedPerson.Person person_;
    /**
     *
     *
     * <pre>
     * The representation of the person.
     * </pre>
     *
     * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
     */
    @Override
    public boolean hasPerson() {
        return person_ != null;
    }
    /**
     *
     *
     * <pre>
     * The representation of the person.
     * </pre>
     *
     * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
     */
    @Override
    public MergedPerson.Person getPerson() {
        return person_ == null ? MergedPerson.Person.getDefaultInstance() : person_;
    }
    /**
     *
     *
     * <pre>
     * The representation of the person.
     * </pre>
     *
     * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
     */
    private void setPerson(MergedPerson.Person value) {
        value.getClass();
        person_ = value;
    }
    /**
     *
     *
     * <pre>
     * The representation of the person.
     * </pre>
     *
     * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
     */
    private void mergePerson(MergedPerson.Person value) {
        value.getClass();
        if (person_ != null && person_ != MergedPerson.Person.getDefaultInstance()) {
            person_ = MergedPerson.Person.newBuilder(person_).mergeFrom(value).buildPartial();
        } else {
            person_ = value;
        }
    }
    /**
     *
     *
     * <pre>
     * The representation of the person.
     * </pre>
     *
     * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
     */
    private void clearPerson() {
        person_ = null;
    }

    public static final int DEBUG_INFO_FIELD_NUMBER = 4;
    private String debugInfo_ = "";
    /**
     *
     *
     * <pre>
     * If any debug information was generated for this Person, it will be printed here.
     * </pre>
     *
     * <code>string debug_info = 4;</code>
     */
    @Override
    public String getDebugInfo() {
        return debugInfo_;
    }
    /**
     *
     *
     * <pre>
     * If any debug information was generated for this Person, it will be printed here.
     * </pre>
     *
     * <code>string debug_info = 4;</code>
     */
    @Override
    public ByteString getDebugInfoBytes() {
        return ByteString.copyFromUtf8(debugInfo_);
    }
    /**
     *
     *
     * <pre>
     * If any debug information was generated for this Person, it will be printed here.
     * </pre>
     *
     * <code>string debug_info = 4;</code>
     */
    private void setDebugInfo(String value) {
        value.getClass();

        debugInfo_ = value;
    }
    /**
     *
     *
     * <pre>
     * If any debug information was generated for this Person, it will be printed here.
     * </pre>
     *
     * <code>string debug_info = 4;</code>
     */
    private void clearDebugInfo() {

        debugInfo_ = getDefaultInstance().getDebugInfo();
    }
    /**
     *
     *
     * <pre>
     * If any debug information was generated for this Person, it will be printed here.
     * </pre>
     *
     * <code>string debug_info = 4;</code>
     */
    private void setDebugInfoBytes(ByteString value) {
        checkByteStringIsUtf8(value);

        debugInfo_ = value.toStringUtf8();
    }

    public static final int RESPONSE_STATUS_FIELD_NUMBER = 5;
    private com.google.rpc.Status responseStatus_;
    /**
     *
     *
     * <pre>
     * Returned for errors
     * </pre>
     *
     * <code>.google.rpc.Status response_status = 5;</code>
     */
    @Override
    public boolean hasResponseStatus() {
        return responseStatus_ != null;
    }
    /**
     *
     *
     * <pre>
     * Returned for errors
     * </pre>
     *
     * <code>.google.rpc.Status response_status = 5;</code>
     */
    @Override
    public com.google.rpc.Status getResponseStatus() {
        return responseStatus_ == null
                ? com.google.rpc.Status.getDefaultInstance()
                : responseStatus_;
    }
    /**
     *
     *
     * <pre>
     * Returned for errors
     * </pre>
     *
     * <code>.google.rpc.Status response_status = 5;</code>
     */
    private void setResponseStatus(com.google.rpc.Status value) {
        value.getClass();
        responseStatus_ = value;
    }
    /**
     *
     *
     * <pre>
     * Returned for errors
     * </pre>
     *
     * <code>.google.rpc.Status response_status = 5;</code>
     */
    private void mergeResponseStatus(com.google.rpc.Status value) {
        value.getClass();
        if (responseStatus_ != null
                && responseStatus_ != com.google.rpc.Status.getDefaultInstance()) {
            responseStatus_ =
                    com.google.rpc.Status.newBuilder(responseStatus_).mergeFrom(value).buildPartial();
        } else {
            responseStatus_ = value;
        }
    }
    /**
     *
     *
     * <pre>
     * Returned for errors
     * </pre>
     *
     * <code>.google.rpc.Status response_status = 5;</code>
     */
    private void clearResponseStatus() {
        responseStatus_ = null;
    }

    public static PersonResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PersonResponse parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PersonResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PersonResponse parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PersonResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PersonResponse parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PersonResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PersonResponse parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PersonResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PersonResponse parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PersonResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PersonResponse parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PersonResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     *
     *
     * <pre>
     * The response of a person result for a single person ID being looked up.
     * </pre>
     *
     * Protobuf type {@code google.internal.people.v2.PersonResponse}
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<PersonResponse, Builder> implements PersonResponseOrBuilder {
        // Construct using com.google.internal.people.v2.PersonResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         *
         *
         * <pre>
         * The requested person ID for this result.
         * </pre>
         *
         * <code>string person_id = 1;</code>
         */
        @Override
        public String getPersonId() {
            return instance.getPersonId();
        }
        /**
         *
         *
         * <pre>
         * The requested person ID for this result.
         * </pre>
         *
         * <code>string person_id = 1;</code>
         */
        @Override
        public ByteString getPersonIdBytes() {
            return instance.getPersonIdBytes();
        }
        /**
         *
         *
         * <pre>
         * The requested person ID for this result.
         * </pre>
         *
         * <code>string person_id = 1;</code>
         */
        public Builder setPersonId(String value) {
            copyOnWrite();
            instance.setPersonId(value);
            return this;
        }
        /**
         *
         *
         * <pre>
         * The requested person ID for this result.
         * </pre>
         *
         * <code>string person_id = 1;</code>
         */
        public Builder clearPersonId() {
            copyOnWrite();
            instance.clearPersonId();
            return this;
        }
        /**
         *
         *
         * <pre>
         * The requested person ID for this result.
         * </pre>
         *
         * <code>string person_id = 1;</code>
         */
        public Builder setPersonIdBytes(ByteString value) {
            copyOnWrite();
            instance.setPersonIdBytes(value);
            return this;
        }

        /**
         *
         *
         * <pre>
         * The status of fetching the Person for this result.
         * </pre>
         *
         * <code>.google.internal.people.v2.PersonResponse.Status status = 2 [deprecated = true];</code>
         */
        @Override
        @Deprecated
        public int getStatusValue() {
            return instance.getStatusValue();
        }
        /**
         *
         *
         * <pre>
         * The status of fetching the Person for this result.
         * </pre>
         *
         * <code>.google.internal.people.v2.PersonResponse.Status status = 2 [deprecated = true];</code>
         */
        @Deprecated
        public Builder setStatusValue(int value) {
            copyOnWrite();
            instance.setStatusValue(value);
            return this;
        }
        /**
         *
         *
         * <pre>
         * The status of fetching the Person for this result.
         * </pre>
         *
         * <code>.google.internal.people.v2.PersonResponse.Status status = 2 [deprecated = true];</code>
         */
        @Override
        @Deprecated
        public Status getStatus() {
            return instance.getStatus();
        }
        /**
         *
         *
         * <pre>
         * The status of fetching the Person for this result.
         * </pre>
         *
         * <code>.google.internal.people.v2.PersonResponse.Status status = 2 [deprecated = true];</code>
         */
        @Deprecated
        public Builder setStatus(Status value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }
        /**
         *
         *
         * <pre>
         * The status of fetching the Person for this result.
         * </pre>
         *
         * <code>.google.internal.people.v2.PersonResponse.Status status = 2 [deprecated = true];</code>
         */
        @Deprecated
        public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }

        /**
         *
         *
         * <pre>
         * The representation of the person.
         * </pre>
         *
         * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
         */
        @Override
        public boolean hasPerson() {
            return instance.hasPerson();
        }
        /**
         *
         *
         * <pre>
         * The representation of the person.
         * </pre>
         *
         * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
         */
        @Override
        public MergedPerson.Person getPerson() {
            return instance.getPerson();
        }
        /**
         *
         *
         * <pre>
         * The representation of the person.
         * </pre>
         *
         * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
         */
        public Builder setPerson(MergedPerson.Person value) {
            copyOnWrite();
            instance.setPerson(value);
            return this;
        }
        /**
         *
         *
         * <pre>
         * The representation of the person.
         * </pre>
         *
         * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
         */
        public Builder setPerson(MergedPerson.Person.Builder builderForValue) {
            copyOnWrite();
            instance.setPerson(builderForValue.build());
            return this;
        }
        /**
         *
         *
         * <pre>
         * The representation of the person.
         * </pre>
         *
         * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
         */
        public Builder mergePerson(MergedPerson.Person value) {
            copyOnWrite();
            instance.mergePerson(value);
            return this;
        }
        /**
         *
         *
         * <pre>
         * The representation of the person.
         * </pre>
         *
         * <code>.apps.people.oz.apiary.ext.proto.Person person = 3;</code>
         */
        public Builder clearPerson() {
            copyOnWrite();
            instance.clearPerson();
            return this;
        }

        /**
         *
         *
         * <pre>
         * If any debug information was generated for this Person, it will be printed here.
         * </pre>
         *
         * <code>string debug_info = 4;</code>
         */
        @Override
        public String getDebugInfo() {
            return instance.getDebugInfo();
        }
        /**
         *
         *
         * <pre>
         * If any debug information was generated for this Person, it will be printed here.
         * </pre>
         *
         * <code>string debug_info = 4;</code>
         */
        @Override
        public ByteString getDebugInfoBytes() {
            return instance.getDebugInfoBytes();
        }
        /**
         *
         *
         * <pre>
         * If any debug information was generated for this Person, it will be printed here.
         * </pre>
         *
         * <code>string debug_info = 4;</code>
         */
        public Builder setDebugInfo(String value) {
            copyOnWrite();
            instance.setDebugInfo(value);
            return this;
        }
        /**
         *
         *
         * <pre>
         * If any debug information was generated for this Person, it will be printed here.
         * </pre>
         *
         * <code>string debug_info = 4;</code>
         */
        public Builder clearDebugInfo() {
            copyOnWrite();
            instance.clearDebugInfo();
            return this;
        }
        /**
         *
         *
         * <pre>
         * If any debug information was generated for this Person, it will be printed here.
         * </pre>
         *
         * <code>string debug_info = 4;</code>
         */
        public Builder setDebugInfoBytes(ByteString value) {
            copyOnWrite();
            instance.setDebugInfoBytes(value);
            return this;
        }

        /**
         *
         *
         * <pre>
         * Returned for errors
         * </pre>
         *
         * <code>.google.rpc.Status response_status = 5;</code>
         */
        @Override
        public boolean hasResponseStatus() {
            return instance.hasResponseStatus();
        }
        /**
         *
         *
         * <pre>
         * Returned for errors
         * </pre>
         *
         * <code>.google.rpc.Status response_status = 5;</code>
         */
        @Override
        public com.google.rpc.Status getResponseStatus() {
            return instance.getResponseStatus();
        }
        /**
         *
         *
         * <pre>
         * Returned for errors
         * </pre>
         *
         * <code>.google.rpc.Status response_status = 5;</code>
         */
        public Builder setResponseStatus(com.google.rpc.Status value) {
            copyOnWrite();
            instance.setResponseStatus(value);
            return this;
        }
        /**
         *
         *
         * <pre>
         * Returned for errors
         * </pre>
         *
         * <code>.google.rpc.Status response_status = 5;</code>
         */
        public Builder setResponseStatus(com.google.rpc.Status.Builder builderForValue) {
            copyOnWrite();
            instance.setResponseStatus(builderForValue.build());
            return this;
        }
        /**
         *
         *
         * <pre>
         * Returned for errors
         * </pre>
         *
         * <code>.google.rpc.Status response_status = 5;</code>
         */
        public Builder mergeResponseStatus(com.google.rpc.Status value) {
            copyOnWrite();
            instance.mergeResponseStatus(value);
            return this;
        }
        /**
         *
         *
         * <pre>
         * Returned for errors
         * </pre>
         *
         * <code>.google.rpc.Status response_status = 5;</code>
         */
        public Builder clearResponseStatus() {
            copyOnWrite();
            instance.clearResponseStatus();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:google.internal.people.v2.PersonResponse)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PersonResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "personId_",
                        "status_",
                        "person_",
                        "debugInfo_",
                        "responseStatus_",
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0001\u0001\u0208\u0002\f\u0003"
                                + "\u0409\u0004\u0208\u0005\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PersonResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (PersonResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PersonResponse>(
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

    // @@protoc_insertion_point(class_scope:google.internal.people.v2.PersonResponse)
    private static final PersonResponse DEFAULT_INSTANCE;
    static {
        PersonResponse defaultInstance =
                new PersonResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PersonResponse.class, defaultInstance);
    }

    private PersonResponse() {}

    public static PersonResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PersonResponse> PARSER;

    public static Parser<PersonResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /** Protobuf enum {@code google.internal.people.v2.PersonResponse.Status} */
    public enum Status implements Internal.EnumLite {
            /** <code>RESULT_UNKNOWN = 0;</code> */
            RESULT_UNKNOWN(0),
            /** <code>SUCCESS = 1;</code> */
            SUCCESS(1),
            /** <code>INVALID_REQUEST = 2;</code> */
            INVALID_REQUEST(2),
            /** <code>NOT_FOUND = 3;</code> */
            NOT_FOUND(3),
            /** <code>ERROR = 4;</code> */
            ERROR(4),
            /**
             * <code>UNAUTHENTICATED = 5;</code>
             *
             * <pre>
             * The requestor did not have the correct authentication.
             * </pre>
             */
            UNAUTHENTICATED(5),
            UNRECOGNIZED(-1),
            ;

        /** <code>RESULT_UNKNOWN = 0;</code> */
        public static final int RESULT_UNKNOWN_VALUE = 0;
        /** <code>SUCCESS = 1;</code> */
        public static final int SUCCESS_VALUE = 1;
        /** <code>INVALID_REQUEST = 2;</code> */
        public static final int INVALID_REQUEST_VALUE = 2;
        /** <code>NOT_FOUND = 3;</code> */
        public static final int NOT_FOUND_VALUE = 3;
        /** <code>ERROR = 4;</code> */
        public static final int ERROR_VALUE = 4;
        /**
         * <code>UNAUTHENTICATED = 5;</code>
         *
         * <pre>
         * The requestor did not have the correct authentication.
         * </pre>
         */
        public static final int UNAUTHENTICATED_VALUE = 5;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public static Status forNumber(int value) {
            switch (value) {
                case 0: return RESULT_UNKNOWN;
                case 1: return SUCCESS;
                case 2: return INVALID_REQUEST;
                case 3: return NOT_FOUND;
                case 4: return ERROR;
                case 5: return UNAUTHENTICATED;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<Status>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                Status> internalValueMap =
                new Internal.EnumLiteMap<Status>() {
                    @Override
                    public Status findValueByNumber(int number) {
                        return Status.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return StatusVerifier.INSTANCE;
        }

        private static final class StatusVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new StatusVerifier();

            @Override
            public boolean isInRange(int number) {
                return Status.forNumber(number) != null;
            }
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder("<");
            result.append(getClass().getName());
            result.append('@').append(Integer.toHexString(Integer.valueOf(System.identityHashCode(this)).intValue()));
            if (this != UNRECOGNIZED) {
                result.append(" number=").append(getNumber());
            }
            result.append(" name=").append(name());
            return result.append('>').toString();
        }

        private final int value;

        private Status(int value) {
            this.value = value;
        }
        // @@protoc_insertion_point(enum_scope:google.internal.people.v2.PersonResponse.Status)
    }
}
