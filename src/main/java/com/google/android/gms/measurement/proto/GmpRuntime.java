package com.google.android.gms.measurement.proto;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;

public final class GmpRuntime {

    public interface ProgramOrBuilder extends MessageLiteOrBuilder {
        RuntimeEntity getInstructions(int i);

        int getInstructionsCount();

        List<RuntimeEntity> getInstructionsList();
    }

    public interface RuntimeEntityOrBuilder extends MessageLiteOrBuilder {
        boolean getBooleanValue();

        double getDoubleValue();

        String getId();

        ByteString getIdBytes();

        long getIntValue();

        String getStringValue();

        ByteString getStringValueBytes();

        RuntimeEntity.Type getType();

        RuntimeEntity getValue(int i);

        int getValueCount();

        List<RuntimeEntity> getValueList();

        boolean hasBooleanValue();

        boolean hasDoubleValue();

        boolean hasId();

        boolean hasIntValue();

        boolean hasStringValue();

        boolean hasType();
    }

    private GmpRuntime() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class RuntimeEntity extends GeneratedMessageLite<RuntimeEntity, RuntimeEntity.Builder> implements RuntimeEntityOrBuilder {
        public static final int BOOLEAN_VALUE_FIELD_NUMBER = 3;
        private static final RuntimeEntity DEFAULT_INSTANCE;
        public static final int DOUBLE_VALUE_FIELD_NUMBER = 5;
        public static final int ID_FIELD_NUMBER = 7;
        public static final int INT_VALUE_FIELD_NUMBER = 4;
        private static volatile Parser<RuntimeEntity> PARSER;
        public static final int STRING_VALUE_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int VALUE_FIELD_NUMBER = 6;
        private boolean booleanValue_;
        private double doubleValue_;
        private long intValue_;
        private int type_;
        private int bitField0_;
        private String stringValue_ = "";
        private Internal.ProtobufList<RuntimeEntity> value_ = GeneratedMessageLite.emptyProtobufList();
        private String id_ = "";

        public enum Type implements Internal.EnumLite {
            UNDEFINED(0),
            NULL(1),
            STRING(2),
            NUMBER(3),
            BOOLEAN(4),
            LIST(5),
            MAP(6),
            STATEMENT(7);
            
            public static final int BOOLEAN_VALUE = 4;
            public static final int LIST_VALUE = 5;
            public static final int MAP_VALUE = 6;
            public static final int NULL_VALUE = 1;
            public static final int NUMBER_VALUE = 3;
            public static final int STATEMENT_VALUE = 7;
            public static final int STRING_VALUE = 2;
            public static final int UNDEFINED_VALUE = 0;
            private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap<Type>() {
                @Override // com.google.protobuf.Internal.EnumLiteMap
                public Type findValueByNumber(int number) {
                    return Type.forNumber(number);
                }
            };
            private final int value;

            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                return this.value;
            }

            public static Type forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNDEFINED;
                    case 1:
                        return NULL;
                    case 2:
                        return STRING;
                    case 3:
                        return NUMBER;
                    case 4:
                        return BOOLEAN;
                    case 5:
                        return LIST;
                    case 6:
                        return MAP;
                    case 7:
                        return STATEMENT;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return TypeVerifier.INSTANCE;
            }

            @Override // java.lang.Enum
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("<");
                sb.append(getClass().getName());
                sb.append('@');
                sb.append(Integer.toHexString(System.identityHashCode(this)));
                sb.append(" number=");
                sb.append(getNumber());
                sb.append(" name=");
                sb.append(name());
                sb.append('>');
                return sb.toString();
            }

            private static final class TypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new TypeVerifier();

                private TypeVerifier() {
                }

                @Override // com.google.protobuf.Internal.EnumVerifier
                public boolean isInRange(int number) {
                    return Type.forNumber(number) != null;
                }
            }

            Type(int value) {
                this.value = value;
            }
        }

        private RuntimeEntity() {
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public boolean hasType() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public Type getType() {
            Type result = Type.forNumber(this.type_);
            return result == null ? Type.UNDEFINED : result;
        }

        private void setType(Type value) {
            this.type_ = value.getNumber();
            this.bitField0_ |= 1;
        }

        private void clearType() {
            this.bitField0_ &= -2;
            this.type_ = 0;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public boolean hasStringValue() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public String getStringValue() {
            return this.stringValue_;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public ByteString getStringValueBytes() {
            return ByteString.copyFromUtf8(this.stringValue_);
        }

        private void setStringValue(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.stringValue_ = value;
        }

        private void clearStringValue() {
            this.bitField0_ &= -3;
            this.stringValue_ = getDefaultInstance().getStringValue();
        }

        private void setStringValueBytes(ByteString value) {
            this.stringValue_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public boolean hasBooleanValue() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public boolean getBooleanValue() {
            return this.booleanValue_;
        }

        private void setBooleanValue(boolean value) {
            this.bitField0_ |= 4;
            this.booleanValue_ = value;
        }

        private void clearBooleanValue() {
            this.bitField0_ &= -5;
            this.booleanValue_ = false;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public boolean hasIntValue() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public long getIntValue() {
            return this.intValue_;
        }

        private void setIntValue(long value) {
            this.bitField0_ |= 8;
            this.intValue_ = value;
        }

        private void clearIntValue() {
            this.bitField0_ &= -9;
            this.intValue_ = 0L;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public boolean hasDoubleValue() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public double getDoubleValue() {
            return this.doubleValue_;
        }

        private void setDoubleValue(double value) {
            this.bitField0_ |= 16;
            this.doubleValue_ = value;
        }

        private void clearDoubleValue() {
            this.bitField0_ &= -17;
            this.doubleValue_ = 0.0d;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public List<RuntimeEntity> getValueList() {
            return this.value_;
        }

        public List<? extends RuntimeEntityOrBuilder> getValueOrBuilderList() {
            return this.value_;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public int getValueCount() {
            return this.value_.size();
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public RuntimeEntity getValue(int index) {
            return this.value_.get(index);
        }

        public RuntimeEntityOrBuilder getValueOrBuilder(int index) {
            return this.value_.get(index);
        }

        private void ensureValueIsMutable() {
            Internal.ProtobufList<RuntimeEntity> tmp = this.value_;
            if (!tmp.isModifiable()) {
                this.value_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setValue(int index, RuntimeEntity value) {
            value.getClass();
            ensureValueIsMutable();
            this.value_.set(index, value);
        }

        private void addValue(RuntimeEntity value) {
            value.getClass();
            ensureValueIsMutable();
            this.value_.add(value);
        }

        private void addValue(int index, RuntimeEntity value) {
            value.getClass();
            ensureValueIsMutable();
            this.value_.add(index, value);
        }

        private void addAllValue(Iterable<? extends RuntimeEntity> values) {
            ensureValueIsMutable();
            AbstractMessageLite.addAll(values, this.value_);
        }

        private void clearValue() {
            this.value_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removeValue(int index) {
            ensureValueIsMutable();
            this.value_.remove(index);
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public boolean hasId() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public String getId() {
            return this.id_;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
        public ByteString getIdBytes() {
            return ByteString.copyFromUtf8(this.id_);
        }

        private void setId(String value) {
            value.getClass();
            this.bitField0_ |= 32;
            this.id_ = value;
        }

        private void clearId() {
            this.bitField0_ &= -33;
            this.id_ = getDefaultInstance().getId();
        }

        private void setIdBytes(ByteString value) {
            this.id_ = value.toStringUtf8();
            this.bitField0_ |= 32;
        }

        public static RuntimeEntity parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RuntimeEntity parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RuntimeEntity parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RuntimeEntity parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RuntimeEntity parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RuntimeEntity parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RuntimeEntity parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RuntimeEntity parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RuntimeEntity parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RuntimeEntity parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RuntimeEntity parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RuntimeEntity parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RuntimeEntity prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RuntimeEntity();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded field layout consumed by the protobuf runtime
                    Object[] objects = {"bitField0_", "type_", Type.internalGetVerifier(), "stringValue_",
                            "booleanValue_", "intValue_", "doubleValue_", "value_", RuntimeEntity.class, "id_"};
                    String info = "\u0001\u0007\0\u0001\u0001\u0007\u0007\0\u0001\0\u0001\u100c\0\u0002\u1008\u0001\u0003\u1007\u0002\u0004\u1002\u0003\u0005\u1000\u0004\u0006\u001b\u0007\u1008\u0005";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // Lazily created with double-checked locking
                    Parser<RuntimeEntity> parser = PARSER;
                    if (parser == null) {
                        synchronized (RuntimeEntity.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            RuntimeEntity defaultInstance = new RuntimeEntity();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(RuntimeEntity.class, defaultInstance);
        }

        public static RuntimeEntity getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RuntimeEntity> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RuntimeEntity, Builder> implements RuntimeEntityOrBuilder {
            private Builder() {
                super(RuntimeEntity.DEFAULT_INSTANCE);
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public boolean hasType() {
                return ((RuntimeEntity) this.instance).hasType();
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public Type getType() {
                return ((RuntimeEntity) this.instance).getType();
            }

            public Builder setType(Type value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((RuntimeEntity) this.instance).clearType();
                return this;
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public boolean hasStringValue() {
                return ((RuntimeEntity) this.instance).hasStringValue();
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public String getStringValue() {
                return ((RuntimeEntity) this.instance).getStringValue();
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public ByteString getStringValueBytes() {
                return ((RuntimeEntity) this.instance).getStringValueBytes();
            }

            public Builder setStringValue(String value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).setStringValue(value);
                return this;
            }

            public Builder clearStringValue() {
                copyOnWrite();
                ((RuntimeEntity) this.instance).clearStringValue();
                return this;
            }

            public Builder setStringValueBytes(ByteString value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).setStringValueBytes(value);
                return this;
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public boolean hasBooleanValue() {
                return ((RuntimeEntity) this.instance).hasBooleanValue();
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public boolean getBooleanValue() {
                return ((RuntimeEntity) this.instance).getBooleanValue();
            }

            public Builder setBooleanValue(boolean value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).setBooleanValue(value);
                return this;
            }

            public Builder clearBooleanValue() {
                copyOnWrite();
                ((RuntimeEntity) this.instance).clearBooleanValue();
                return this;
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public boolean hasIntValue() {
                return ((RuntimeEntity) this.instance).hasIntValue();
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public long getIntValue() {
                return ((RuntimeEntity) this.instance).getIntValue();
            }

            public Builder setIntValue(long value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).setIntValue(value);
                return this;
            }

            public Builder clearIntValue() {
                copyOnWrite();
                ((RuntimeEntity) this.instance).clearIntValue();
                return this;
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public boolean hasDoubleValue() {
                return ((RuntimeEntity) this.instance).hasDoubleValue();
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public double getDoubleValue() {
                return ((RuntimeEntity) this.instance).getDoubleValue();
            }

            public Builder setDoubleValue(double value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).setDoubleValue(value);
                return this;
            }

            public Builder clearDoubleValue() {
                copyOnWrite();
                ((RuntimeEntity) this.instance).clearDoubleValue();
                return this;
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public List<RuntimeEntity> getValueList() {
                return Collections.unmodifiableList(((RuntimeEntity) this.instance).getValueList());
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public int getValueCount() {
                return ((RuntimeEntity) this.instance).getValueCount();
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public RuntimeEntity getValue(int index) {
                return ((RuntimeEntity) this.instance).getValue(index);
            }

            public Builder setValue(int index, RuntimeEntity value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).setValue(index, value);
                return this;
            }

            public Builder setValue(int index, Builder builderForValue) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).setValue(index, builderForValue.build());
                return this;
            }

            public Builder addValue(RuntimeEntity value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).addValue(value);
                return this;
            }

            public Builder addValue(int index, RuntimeEntity value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).addValue(index, value);
                return this;
            }

            public Builder addValue(Builder builderForValue) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).addValue(builderForValue.build());
                return this;
            }

            public Builder addValue(int index, Builder builderForValue) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).addValue(index, builderForValue.build());
                return this;
            }

            public Builder addAllValue(Iterable<? extends RuntimeEntity> values) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).addAllValue(values);
                return this;
            }

            public Builder clearValue() {
                copyOnWrite();
                ((RuntimeEntity) this.instance).clearValue();
                return this;
            }

            public Builder removeValue(int index) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).removeValue(index);
                return this;
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public boolean hasId() {
                return ((RuntimeEntity) this.instance).hasId();
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public String getId() {
                return ((RuntimeEntity) this.instance).getId();
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntityOrBuilder
            public ByteString getIdBytes() {
                return ((RuntimeEntity) this.instance).getIdBytes();
            }

            public Builder setId(String value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).setId(value);
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                ((RuntimeEntity) this.instance).clearId();
                return this;
            }

            public Builder setIdBytes(ByteString value) {
                copyOnWrite();
                ((RuntimeEntity) this.instance).setIdBytes(value);
                return this;
            }
        }
    }

    public static final class Program extends GeneratedMessageLite<Program, Program.Builder> implements ProgramOrBuilder {
        private static final Program DEFAULT_INSTANCE;
        public static final int INSTRUCTIONS_FIELD_NUMBER = 1;
        private static volatile Parser<Program> PARSER;
        private Internal.ProtobufList<RuntimeEntity> instructions_ = GeneratedMessageLite.emptyProtobufList();

        private Program() {
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.ProgramOrBuilder
        public List<RuntimeEntity> getInstructionsList() {
            return this.instructions_;
        }

        public List<? extends RuntimeEntityOrBuilder> getInstructionsOrBuilderList() {
            return this.instructions_;
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.ProgramOrBuilder
        public int getInstructionsCount() {
            return this.instructions_.size();
        }

        @Override // com.google.android.gms.measurement.proto.GmpRuntime.ProgramOrBuilder
        public RuntimeEntity getInstructions(int index) {
            return this.instructions_.get(index);
        }

        public RuntimeEntityOrBuilder getInstructionsOrBuilder(int index) {
            return this.instructions_.get(index);
        }

        private void ensureInstructionsIsMutable() {
            Internal.ProtobufList<RuntimeEntity> tmp = this.instructions_;
            if (!tmp.isModifiable()) {
                this.instructions_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setInstructions(int index, RuntimeEntity value) {
            value.getClass();
            ensureInstructionsIsMutable();
            this.instructions_.set(index, value);
        }

        private void addInstructions(RuntimeEntity value) {
            value.getClass();
            ensureInstructionsIsMutable();
            this.instructions_.add(value);
        }

        private void addInstructions(int index, RuntimeEntity value) {
            value.getClass();
            ensureInstructionsIsMutable();
            this.instructions_.add(index, value);
        }

        private void addAllInstructions(Iterable<? extends RuntimeEntity> values) {
            ensureInstructionsIsMutable();
            AbstractMessageLite.addAll(values, this.instructions_);
        }

        private void clearInstructions() {
            this.instructions_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removeInstructions(int index) {
            ensureInstructionsIsMutable();
            this.instructions_.remove(index);
        }

        public static Program parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Program parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Program parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Program parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Program parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Program parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Program parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Program parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Program parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Program parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Program parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Program parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Program prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Program();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded field layout consumed by the protobuf runtime
                    Object[] objects = {"instructions_", RuntimeEntity.class};
                    String info = "\u0001\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // Lazily created with double-checked locking
                    Parser<Program> parser = PARSER;
                    if (parser == null) {
                        synchronized (Program.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            Program defaultInstance = new Program();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(Program.class, defaultInstance);
        }

        public static Program getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Program> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Program, Builder> implements ProgramOrBuilder {
            private Builder() {
                super(Program.DEFAULT_INSTANCE);
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.ProgramOrBuilder
            public List<RuntimeEntity> getInstructionsList() {
                return Collections.unmodifiableList(((Program) this.instance).getInstructionsList());
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.ProgramOrBuilder
            public int getInstructionsCount() {
                return ((Program) this.instance).getInstructionsCount();
            }

            @Override // com.google.android.gms.measurement.proto.GmpRuntime.ProgramOrBuilder
            public RuntimeEntity getInstructions(int index) {
                return ((Program) this.instance).getInstructions(index);
            }

            public Builder setInstructions(int index, RuntimeEntity value) {
                copyOnWrite();
                ((Program) this.instance).setInstructions(index, value);
                return this;
            }

            public Builder setInstructions(int index, RuntimeEntity.Builder builderForValue) {
                copyOnWrite();
                ((Program) this.instance).setInstructions(index, builderForValue.build());
                return this;
            }

            public Builder addInstructions(RuntimeEntity value) {
                copyOnWrite();
                ((Program) this.instance).addInstructions(value);
                return this;
            }

            public Builder addInstructions(int index, RuntimeEntity value) {
                copyOnWrite();
                ((Program) this.instance).addInstructions(index, value);
                return this;
            }

            public Builder addInstructions(RuntimeEntity.Builder builderForValue) {
                copyOnWrite();
                ((Program) this.instance).addInstructions(builderForValue.build());
                return this;
            }

            public Builder addInstructions(int index, RuntimeEntity.Builder builderForValue) {
                copyOnWrite();
                ((Program) this.instance).addInstructions(index, builderForValue.build());
                return this;
            }

            public Builder addAllInstructions(Iterable<? extends RuntimeEntity> values) {
                copyOnWrite();
                ((Program) this.instance).addAllInstructions(values);
                return this;
            }

            public Builder clearInstructions() {
                copyOnWrite();
                ((Program) this.instance).clearInstructions();
                return this;
            }

            public Builder removeInstructions(int index) {
                copyOnWrite();
                ((Program) this.instance).removeInstructions(index);
                return this;
            }
        }
    }
}
