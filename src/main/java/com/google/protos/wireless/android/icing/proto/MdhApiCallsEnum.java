package com.google.protos.wireless.android.icing.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MdhApiCallsEnum {
    private MdhApiCallsEnum() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static final class MdhApiCall extends GeneratedMessageLite<MdhApiCall, MdhApiCall.Builder> implements MdhApiCallOrBuilder {
        private static final MdhApiCall DEFAULT_INSTANCE = new MdhApiCall();
        private static volatile Parser<MdhApiCall> PARSER;

        static {
            GeneratedMessageLite.registerDefaultInstance(MdhApiCall.class, DEFAULT_INSTANCE);
        }

        private MdhApiCall() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MdhApiCall, MdhApiCall.Builder> implements MdhApiCallOrBuilder {
            private Builder() {
                super(MdhApiCall.DEFAULT_INSTANCE);
            }
        }

        public enum Code implements Internal.EnumLite {
            API_CALL_CODE_UNSPECIFIED(0),
            UNRECOGNIZED(-1);
            
            public static final int API_CALL_CODE_UNSPECIFIED_VALUE = 0;
            private static final Internal.EnumLiteMap<Code> internalValueMap = new Internal.EnumLiteMap<Code>() {
                @Override
                public Code findValueByNumber(int number) {
                    return Code.forNumber(number);
                }
            };
            private final int value;

            private static final class CodeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new CodeVerifier();

                private CodeVerifier() {
                }

                @Override
                public final boolean isInRange(int number) {
                    return Code.forNumber(number) != null;
                }
            }

            public static Code forNumber(int number) {
                if (number != 0) {
                    return null;
                }
                return API_CALL_CODE_UNSPECIFIED;
            }

            public static Internal.EnumLiteMap<Code> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return CodeVerifier.INSTANCE;
            }

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Override
            public final String toString() {
                StringBuilder sb = new StringBuilder("<");
                sb.append(getClass().getName());
                sb.append('@');
                sb.append(Integer.toHexString(System.identityHashCode(this)));
                sb.append(' ');
                if (this != UNRECOGNIZED) {
                    sb.append("number=");
                    sb.append(getNumber());
                    sb.append(' ');
                }
                sb.append("name=");
                sb.append(name());
                sb.append('>');
                return sb.toString();
            }

            private Code(int value) {
                this.value = value;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new MdhApiCall();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MdhApiCall> parser = PARSER;
                    if (parser == null) {
                        synchronized (MdhApiCall.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static MdhApiCall getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MdhApiCall> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static MdhApiCall parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static MdhApiCall parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static MdhApiCall parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static MdhApiCall parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static MdhApiCall parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static MdhApiCall parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
        }

        public static MdhApiCall parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static MdhApiCall parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static MdhApiCall parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static MdhApiCall parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static MdhApiCall parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static MdhApiCall parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static MdhApiCall.Builder newBuilder() {
            return (MdhApiCall.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MdhApiCall.Builder newBuilder(MdhApiCall mdhApiCall) {
            return (MdhApiCall.Builder) DEFAULT_INSTANCE.createBuilder(mdhApiCall);
        }
    }

    public interface MdhApiCallOrBuilder extends MessageLiteOrBuilder {
    }
}
