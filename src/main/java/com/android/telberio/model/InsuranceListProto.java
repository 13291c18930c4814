/*
 * Protocol buffer message classes in protobuf-java's GeneratedMessage style: Insurance has a
 * required name and phone, and InsuranceList holds a repeated list of Insurance. The static block
 * builds the file descriptor, and its initializer fills the static descriptor and accessor-table
 * fields that getDescriptor and each internalGetFieldAccessorTable return. Messages are made
 * through nested Builders that record set fields in bit masks, and build rejects missing required
 * fields. InsuranceList.parseFrom reads a whole stream through a builder and rejects any Insurance
 * lacking a required field.
 */
package com.android.telberio.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InsuranceListProto {
    /**
     * Package-visible so the initializer can assign them; both message classes and their builders
     * read them back.
     */
    static FileDescriptor fileDescriptor;
    static Descriptor insuranceListDescriptor;
    static FieldAccessorTable insuranceListFieldAccessorTable;
    static Descriptor insuranceDescriptor;
    static FieldAccessorTable insuranceFieldAccessorTable;

    public static FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    static {
        // builds the file descriptor; the initializer assigns the static descriptor fields
        // Serialized FileDescriptorProto of InsuranceList.proto: message Insurance { required string
        // name = 1; required string phone = 2; } message InsuranceList { repeated Insurance
        // insurance = 1; }
        String[] descriptorData = { "\012\023InsuranceList.proto\022\016telberio.model\"(\012" +
            "\011Insurance\022\014\012\004name\030\001 \002(\011\022\015\012\005phone\030\002 \002(\011\"" +
            "=\012\015InsuranceList\022,\012\011insurance\030\001 \003(\0132\031.te" +
            "lberio.model.InsuranceB0\012\032com.android.te" +
            "lberio.modelB\022InsuranceListProto" };
        // The empty dependency array means this descriptor imports no other proto file.
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], new InsuranceListProtoInitializer());
    }

    public static final class Insurance extends GeneratedMessage implements ProtoOrBuilderExtraFour {
        /**
         * Shared empty instance, built without a builder; its fields are empty strings and no
         * has-bit is set.
         */
        private static final Insurance DEFAULT_INSTANCE;
        /**
         * Bit 0x1 marks name as set and bit 0x2 marks phone; buildPartial copies the value from
         * the builder.
         */
        int bitField0_;
        /**
         * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
         */
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final UnknownFieldSet unknownFields;
        /**
         * Holds either a String or a ByteString; the getters convert a ByteString on demand.
         */
        Object name_;
        Object phone_;

        static {
            DEFAULT_INSTANCE = new Insurance(true);
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Takes only the unknown fields from the builder; buildPartial copies the bits and values
         * afterwards.
         */
        private Insurance(Builder builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        private Insurance(boolean noInit) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Starts a new builder and merges the prototype's set fields into it.
         */
        public static Builder newBuilder(Insurance prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static Insurance getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptor getDescriptor() {
            // Valid only after the outer class's static block has run and the initializer has
            // assigned the field.
            return InsuranceListProto.insuranceDescriptor;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        private void initFields() {
            name_ = "";
            phone_ = "";
        }

        protected Builder builderFromParent(BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        protected Message.Builder newBuilderForType(BuilderParent parent) {
            return builderFromParent(parent);
        }

        public Insurance getPrototype() {
            return DEFAULT_INSTANCE;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return InsuranceListProto.insuranceFieldAccessorTable;
        }

        public boolean hasName() {
            // Example: a bitField0_ of 3 has both bits set, so 3 & 0x1 gives 1 and name counts as
            // present.
            return (bitField0_ & 0x1) == 1;
        }

        public String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String)ref;
            }
            // decode the bytes and cache the string when they are valid UTF-8
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs))
            name_ = s;
            return s;
        }

        public boolean hasPhone() {
            // Mask 0x2 is compared with 2, not 1, since this bit sits in the second place.
            return (bitField0_ & 0x2) == 2;
        }

        public String getPhone() {
            Object ref = phone_;
            if (ref instanceof String) {
                return (String)ref;
            }
            // Same decoding and caching as getName.
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs))
            phone_ = s;
            return s;
        }

        public Builder newBuilderInstance() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        // required fields: name and phone
        @Override
        public final boolean isInitialized() {
            // Returns the cached answer after the first call; otherwise checks name, then phone,
            // and stores the outcome.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasName()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasPhone()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Message.Builder newBuilderForType() {
            return this.newBuilderInstance();
        }

        @Override
        public Message getDefaultInstanceForType() {
            return this.getPrototype();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Collects name and phone with its own has-bits; a new builder has neither set, and its
         * values start as empty strings.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ProtoOrBuilderExtraFour {
            private int bitField0_;
            private String name_ = "";
            private String phone_ = "";

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return InsuranceListProto.insuranceFieldAccessorTable;
            }

            public Insurance getDefaultInstanceForType() {
                return Insurance.getDefaultInstance();
            }

            public Insurance build() {
                Insurance result = buildPartial();
                if (!result.isInitialized()) {
                    // Either missing required field makes build throw the library's unchecked
                    // UninitializedMessageException.
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies bits and values without any required-field check; onBuilt marks the builder
             * clean for a parent builder.
             */
            public Insurance buildPartial() {
                Insurance result = new Insurance(this);
                result.bitField0_ = bitField0_;
                result.name_ = name_;
                result.phone_ = phone_;
                onBuilt();
                return result;
            }

            public boolean hasName() {
                return (bitField0_ & 0x1) == 1;
            }

            public String getName() {
                return name_;
            }

            public Builder setName(String value) {
                // The bit is set whatever the value, so setName("") still counts as present for
                // build.
                bitField0_ |= 0x1;
                name_ = value;
                // Notifies the parent builder, if one was given, that this builder changed.
                onChanged();
                return this;
            }

            public Builder clearName() {
                // Clearing drops the bit and restores the empty default, so build fails again
                // until name is set.
                bitField0_ &= ~0x1;
                name_ = "";
                onChanged();
                return this;
            }

            public boolean hasPhone() {
                return (bitField0_ & 0x2) == 2;
            }

            public String getPhone() {
                return phone_;
            }

            public Builder setPhone(String value) {
                // Sets bit 0x2, which hasPhone and isInitialized test.
                bitField0_ |= 0x2;
                phone_ = value;
                onChanged();
                return this;
            }

            public Builder clearPhone() {
                bitField0_ &= ~0x2;
                phone_ = "";
                onChanged();
                return this;
            }
        }
    }

    public static final class InsuranceList extends GeneratedMessage implements ProtoOrBuilderExtraThree {
        private static final InsuranceList DEFAULT_INSTANCE;
        /**
         * Either the shared empty list or an unmodifiable wrapper from buildPartial, so callers of
         * getInsuranceList cannot change a built message.
         */
        List insurance_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final UnknownFieldSet unknownFields;

        static {
            DEFAULT_INSTANCE = new InsuranceList(true);
            // The default list has no entries, so its count is 0 and isInitialized returns true.
            DEFAULT_INSTANCE.initFields();
        }

        private InsuranceList(Builder builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        private InsuranceList(boolean noInit) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static Builder newBuilder(InsuranceList prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static InsuranceList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptor getDescriptor() {
            return InsuranceListProto.insuranceListDescriptor;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        private void initFields() {
            insurance_ = Collections.emptyList();
        }

        public Insurance getInsurance(int i) {
            // An index outside 0 to count minus 1 throws IndexOutOfBoundsException.
            return (Insurance)insurance_.get(i);
        }

        protected Builder builderFromParent(BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        protected Message.Builder newBuilderForType(BuilderParent parent) {
            return builderFromParent(parent);
        }

        public InsuranceList getPrototype() {
            return DEFAULT_INSTANCE;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return InsuranceListProto.insuranceListFieldAccessorTable;
        }

        public List getInsuranceList() {
            // Returns the stored list itself, not a copy; as noted on insurance_, it cannot be
            // modified.
            return insurance_;
        }

        public int getInsuranceCount() {
            return insurance_.size();
        }

        public Builder newBuilderInstance() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        // initialized only when every contained insurance is initialized
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            // An empty list passes; otherwise the first uninitialized Insurance decides the
            // result.
            for (int i = 0; i < getInsuranceCount(); i++) {
                if (!getInsurance(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public static InsuranceList parseFrom(InputStream input) throws IOException {
            // Merges the stream to its end into a fresh builder, then buildParsed rejects any
            // Insurance missing name or phone.
            return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
        }

        @Override
        public Message.Builder newBuilderForType() {
            return this.newBuilderInstance();
        }

        @Override
        public Message getDefaultInstanceForType() {
            return this.getPrototype();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ProtoOrBuilderExtraThree {
            /**
             * Bit 0x1 means insurance_ is this builder's own mutable copy, not a list shared with
             * a built message or the empty default.
             */
            private int bitField0_;
            private List<Insurance> insurance_ = Collections.emptyList();

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return InsuranceListProto.insuranceListFieldAccessorTable;
            }

            public InsuranceList getDefaultInstanceForType() {
                return InsuranceList.getDefaultInstance();
            }

            public InsuranceList build() {
                InsuranceList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            // Like build(), but a missing required field is a parse error of the input.
            private InsuranceList buildParsed() throws InvalidProtocolBufferException {
                InsuranceList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                }
                return result;
            }

            public InsuranceList buildPartial() {
                InsuranceList result = new InsuranceList(this);
                if ((bitField0_ & 0x1) == 1) {
                    // Wrapping the list and clearing the bit hand the list over to the message, so
                    // the next change copies it. Example: add a, build, then add b: the first
                    // message keeps [a] while the builder holds [a, b].
                    insurance_ = Collections.unmodifiableList(insurance_);
                    bitField0_ &= ~0x1;
                }
                result.insurance_ = insurance_;
                onBuilt();
                return result;
            }

            // Copies the shared list once before the first change.
            private void ensureInsuranceIsMutable() {
                if ((bitField0_ & 0x1) != 1) {
                    // Copying here, not at construction, keeps untouched builders on the shared
                    // empty list.
                    insurance_ = new ArrayList<Insurance>(insurance_);
                    bitField0_ |= 0x1;
                }
            }

            public List<Insurance> getInsuranceList() {
                // Callers get a read-only view and cannot change the builder through it.
                return Collections.unmodifiableList(insurance_);
            }

            public int getInsuranceCount() {
                return insurance_.size();
            }

            public Insurance getInsurance(int index) {
                return insurance_.get(index);
            }

            public Builder setInsurance(int index, Insurance value) {
                ensureInsuranceIsMutable();
                // The index must lie within the current list size.
                insurance_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addInsurance(Insurance value) {
                ensureInsuranceIsMutable();
                insurance_.add(value);
                onChanged();
                return this;
            }

            public Builder clearInsurance() {
                // Resets to the shared empty list and drops the bit, so the next add copies the
                // list before writing.
                insurance_ = Collections.emptyList();
                bitField0_ &= ~0x1;
                onChanged();
                return this;
            }
        }
    }
}
