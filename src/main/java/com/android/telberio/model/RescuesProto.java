/*
 * Defines two protocol buffer message types. Info is one contact entry with required name and
 * phone and an optional condition; Rescues groups Info entries into five repeated lists. The
 * static block registers the file descriptor when the class loads. Each built message is immutable
 * and is made through its nested Builder, which tracks set fields or owned lists in a bit mask and
 * checks required fields on build. Rescues.parseFrom reads a stream into a builder and rejects the
 * result if any contained Info lacks name or phone.
 */
package com.android.telberio.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RescuesProto {
    /**
     * These descriptor and accessor-table fields have package access and are not assigned anywhere
     * in this class. The getDescriptor and internalGetFieldAccessorTable methods return whatever
     * was stored in them, or null before that.
     */
    static Descriptor infoDescriptor;
    static FieldAccessorTable infoFieldAccessorTable;
    static Descriptor rescuesDescriptor;
    static FieldAccessorTable rescuesFieldAccessorTable;
    static FileDescriptor fileDescriptor;

    static {
        // Serialized FileDescriptorProto of Rescues.proto: message Info { required string name = 1;
        // required string phone = 2; optional string condition = 3; } message Rescues { repeated
        // Info brand = 1; repeated Info way_rescue = 2; repeated Info tire = 3; repeated Info
        // give_oil = 4; repeated Info insurance = 5; }
        String[] descriptorData = {"\012\015Rescues.proto\022\016telberio.model\"6\012\004Info\022" +
            "\014\012\004name\030\001 \002(\011\022\015\012\005phone\030\002 \002(\011\022\021\012\011conditio" +
            "n\030\003 \001(\011\"\315\001\012\007Rescues\022#\012\005brand\030\001 \003(\0132\024.tel" +
            "berio.model.Info\022(\012\012way_rescue\030\002 \003(\0132\024.t" +
            "elberio.model.Info\022\"\012\004tire\030\003 \003(\0132\024.telbe" +
            "rio.model.Info\022&\012\010give_oil\030\004 \003(\0132\024.telbe" +
            "rio.model.Info\022\'\012\011insurance\030\005 \003(\0132\024.telb" +
            "erio.model.InfoB*\012\032com.android.telberio." +
            "modelB\014RescuesProto"};
        // internalBuildGeneratedFileFrom parses the serialized descriptor strings and links them
        // against no dependencies (the empty array). It then passes the built FileDescriptor to
        // the assigner callback. This runs once, when the class is first loaded, and reading any
        // of the static fields above triggers that load.
        RescuesProtoInitializer assigner = new RescuesProtoInitializer();
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
    }

    public static FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    /**
     * One contact entry. Each string field is held as Object so it can carry either a String or a
     * protobuf ByteString. bitField0_ records presence: bit 0x1 for name, 0x2 for phone and 0x4
     * for condition.
     */
    public static final class Info extends GeneratedMessage implements ProtoOrBuilderExtraFive {
        /**
         * Shared empty instance built without a builder. The static block below gives its fields
         * empty strings but sets no presence bits, so it reports every field absent and is not
         * initialized.
         */
        private static final Info defaultInstance = new Info(true);
        int bitField0_;
        Object condition_;
        Object name_;
        Object phone_;
        /**
         * Caches isInitialized: -1 means not yet computed, 0 means false and 1 means true. Caching
         * works because a built Info is not changed afterwards.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final UnknownFieldSet unknownFields;

        static {
            defaultInstance.initFields();
        }

        /**
         * Takes only the builder's unknown fields; buildPartial copies the other fields in after
         * construction.
         */
        private Info(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance. The flag is ignored, and unknown fields are set to
         * the empty set.
         */
        private Info(boolean noInit) {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Copies every field of prototype, presence included, into a fresh builder through the
         * inherited mergeFrom.
         */
        public static Builder newBuilder(Info prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static Info getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptor getDescriptor() {
            return RescuesProto.infoDescriptor;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        private void initFields() {
            name_ = "";
            phone_ = "";
            condition_ = "";
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public Info getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return RescuesProto.infoFieldAccessorTable;
        }

        /**
         * Presence comes from the bit, not the value: a name explicitly set to "" still counts as
         * present.
         */
        public boolean hasName() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * A ByteString held in the field is decoded as UTF-8. The decoded String replaces the
         * bytes only when they are valid UTF-8, so malformed bytes are decoded again, with
         * replacement characters, on every read. A field never set returns "".
         */
        public String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    name_ = s;
                }
                return s;
            }
        }

        public boolean hasPhone() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Same lazy decoding as getName.
         */
        public String getPhone() {
            Object ref = phone_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    phone_ = s;
                }
                return s;
            }
        }

        public boolean hasCondition() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Same lazy decoding as getName; an unset condition returns "" while hasCondition stays
         * false.
         */
        public String getCondition() {
            Object ref = condition_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    condition_ = s;
                }
                return s;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public final boolean isInitialized() {
            // Only name and phone are required; condition may be absent. For example, an Info
            // built with a name and a condition but no phone returns false here, and that 0 is
            // cached.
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
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Mutable builder for Info. Its fields are plain Strings that start as "", and its
         * bitField0_ uses the same three bits as the message.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ProtoOrBuilderExtraFive {
            private int bitField0_;
            private String name_ = "";
            private String phone_ = "";
            private String condition_ = "";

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
                return RescuesProto.infoFieldAccessorTable;
            }

            public Info getDefaultInstanceForType() {
                return Info.getDefaultInstance();
            }

            /**
             * Throws the library's UninitializedMessageException when name or phone was never set;
             * buildPartial skips that check.
             */
            public Info build() {
                Info result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public Info buildPartial() {
                // Copies the presence bits and current values into a new Info. Strings are
                // immutable, so later changes to this builder do not affect the built message.
                // onBuilt resets the library's change tracking for a builder nested in a parent.
                Info result = new Info(this);
                result.bitField0_ = bitField0_;
                result.name_ = name_;
                result.phone_ = phone_;
                result.condition_ = condition_;
                onBuilt();
                return result;
            }

            public boolean hasName() {
                return (bitField0_ & 0x1) == 0x1;
            }

            public String getName() {
                return name_;
            }

            public Builder setName(String value) {
                // Marks the field present; onChanged then notifies any parent builder that this
                // one changed.
                bitField0_ |= 0x1;
                name_ = value;
                onChanged();
                return this;
            }

            public Builder clearName() {
                // Drops the presence bit and restores the "" default, so hasName turns false and
                // build fails until a name is set again.
                bitField0_ &= ~0x1;
                name_ = "";
                onChanged();
                return this;
            }

            public boolean hasPhone() {
                return (bitField0_ & 0x2) == 0x2;
            }

            public String getPhone() {
                return phone_;
            }

            public Builder setPhone(String value) {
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

            public boolean hasCondition() {
                return (bitField0_ & 0x4) == 0x4;
            }

            public String getCondition() {
                return condition_;
            }

            public Builder setCondition(String value) {
                bitField0_ |= 0x4;
                condition_ = value;
                onChanged();
                return this;
            }

            public Builder clearCondition() {
                bitField0_ &= ~0x4;
                condition_ = "";
                onChanged();
                return this;
            }
        }
    }

    /**
     * Container of five repeated Info lists. A built instance holds either empty immutable lists
     * or read-only views made by its builder, so the lists returned below reject changes.
     */
    public static final class Rescues extends GeneratedMessage implements ProtoOrBuilderExtraSix {
        private static final Rescues defaultInstance = new Rescues(true);
        List brand_;
        List giveOil_;
        List insurance_;
        List tire_;
        List wayRescue_;
        /**
         * Same -1/0/1 cache as in Info, here covering the check of all contained entries.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final UnknownFieldSet unknownFields;

        static {
            defaultInstance.initFields();
        }

        private Rescues(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        private Rescues(boolean noInit) {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static Builder newBuilder(Rescues prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static Rescues getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Reads the whole stream into a fresh builder through the inherited mergeFrom. buildParsed
         * then reports a missing required field as InvalidProtocolBufferException, and read errors
         * surface as IOException.
         */
        public static Rescues parseFrom(InputStream input)
                throws IOException {
            return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
        }

        public static final Descriptor getDescriptor() {
            return RescuesProto.rescuesDescriptor;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Gives the default instance empty immutable lists, so all its counts are 0 and it counts
         * as initialized.
         */
        private void initFields() {
            brand_ = Collections.emptyList();
            wayRescue_ = Collections.emptyList();
            tire_ = Collections.emptyList();
            giveOil_ = Collections.emptyList();
            insurance_ = Collections.emptyList();
        }

        /**
         * Casts because the list is untyped. An index outside 0..getBrandCount()-1 throws
         * IndexOutOfBoundsException, and the same holds for the other indexed getters.
         */
        public Info getBrand(int index) {
            return (Info) brand_.get(index);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public Info getWayRescue(int index) {
            return (Info) wayRescue_.get(index);
        }

        public Rescues getDefaultInstanceForType() {
            return defaultInstance;
        }

        public Info getTire(int index) {
            return (Info) tire_.get(index);
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return RescuesProto.rescuesFieldAccessorTable;
        }

        public Info getGiveOil(int index) {
            return (Info) giveOil_.get(index);
        }

        public Info getInsurance(int index) {
            return (Info) insurance_.get(index);
        }

        public List getBrandList() {
            return brand_;
        }

        public int getBrandCount() {
            return brand_.size();
        }

        public List getWayRescueList() {
            return wayRescue_;
        }

        public int getWayRescueCount() {
            return wayRescue_.size();
        }

        public List getTireList() {
            return tire_;
        }

        public int getTireCount() {
            return tire_.size();
        }

        public List getGiveOilList() {
            return giveOil_;
        }

        public int getGiveOilCount() {
            return giveOil_.size();
        }

        public List getInsuranceList() {
            return insurance_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            // The message is valid only if every Info in all five lists has a name and a phone;
            // empty lists pass. The first bad entry found stops the scan and caches 0. For
            // example, one brand entry without a phone makes the whole Rescues uninitialized even
            // when the other lists are fine.
            for (int i = 0; i < getBrandCount(); i++) {
                if (!getBrand(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getWayRescueCount(); i++) {
                if (!getWayRescue(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getTireCount(); i++) {
                if (!getTire(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getGiveOilCount(); i++) {
                if (!getGiveOil(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getInsuranceCount(); i++) {
                if (!getInsurance(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public int getInsuranceCount() {
            return insurance_.size();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Builds Rescues. Here the bits of bitField0_ do not mean presence: 0x1 brand, 0x2
         * wayRescue, 0x4 tire, 0x8 giveOil and 0x10 insurance each mean the builder currently owns
         * a private ArrayList for that list and may change it in place.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ProtoOrBuilderExtraSix {
            private int bitField0_;
            /**
             * Each list starts as the shared immutable empty list, so the first add or set must
             * copy it before writing.
             */
            private List<Info> brand_ = Collections.emptyList();
            private List<Info> wayRescue_ = Collections.emptyList();
            private List<Info> tire_ = Collections.emptyList();
            private List<Info> giveOil_ = Collections.emptyList();
            private List<Info> insurance_ = Collections.emptyList();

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
                return RescuesProto.rescuesFieldAccessorTable;
            }

            public Rescues getDefaultInstanceForType() {
                return Rescues.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException if any contained Info lacks name or phone.
             */
            public Rescues build() {
                Rescues result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            // Like build(), but a missing required field is a parse error of the input.
            private Rescues buildParsed() throws InvalidProtocolBufferException {
                Rescues result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                }
                return result;
            }

            public Rescues buildPartial() {
                // For each list the builder owns, this wraps it in an unmodifiable view, gives
                // that view to the message and clears the bit, so builder and message share one
                // backing list. For example, addBrand(a) copies to [a] and sets 0x1, and
                // buildPartial gives the message [a] and clears 0x1. A later addBrand(b) copies
                // again to [a, b], so the built message still sees [a].
                Rescues result = new Rescues(this);
                if ((bitField0_ & 0x1) == 0x1) {
                    brand_ = Collections.unmodifiableList(brand_);
                    bitField0_ &= ~0x1;
                }
                result.brand_ = brand_;
                if ((bitField0_ & 0x2) == 0x2) {
                    wayRescue_ = Collections.unmodifiableList(wayRescue_);
                    bitField0_ &= ~0x2;
                }
                result.wayRescue_ = wayRescue_;
                if ((bitField0_ & 0x4) == 0x4) {
                    tire_ = Collections.unmodifiableList(tire_);
                    bitField0_ &= ~0x4;
                }
                result.tire_ = tire_;
                if ((bitField0_ & 0x8) == 0x8) {
                    giveOil_ = Collections.unmodifiableList(giveOil_);
                    bitField0_ &= ~0x8;
                }
                result.giveOil_ = giveOil_;
                if ((bitField0_ & 0x10) == 0x10) {
                    insurance_ = Collections.unmodifiableList(insurance_);
                    bitField0_ &= ~0x10;
                }
                result.insurance_ = insurance_;
                onBuilt();
                return result;
            }

            /**
             * When the bit is clear, the current list is either the immutable empty list or a
             * read-only view already given to a built message. So it is copied into a new
             * ArrayList before any change; without this copy, add or set would throw
             * UnsupportedOperationException.
             */
            private void ensureBrandIsMutable() {
                if ((bitField0_ & 0x1) != 0x1) {
                    brand_ = new ArrayList<Info>(brand_);
                    bitField0_ |= 0x1;
                }
            }

            /**
             * Read-only view; callers cannot add through it and must use addBrand.
             */
            public List<Info> getBrandList() {
                return Collections.unmodifiableList(brand_);
            }

            public int getBrandCount() {
                return brand_.size();
            }

            public Info getBrand(int index) {
                return brand_.get(index);
            }

            /**
             * The index must already exist (0..getBrandCount()-1), or the ArrayList throws
             * IndexOutOfBoundsException; set never grows the list.
             */
            public Builder setBrand(int index, Info value) {
                ensureBrandIsMutable();
                brand_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addBrand(Info value) {
                ensureBrandIsMutable();
                brand_.add(value);
                onChanged();
                return this;
            }

            /**
             * Replaces the list with the immutable empty list and clears the bit, so the next add
             * starts a fresh copy.
             */
            public Builder clearBrand() {
                brand_ = Collections.emptyList();
                bitField0_ &= ~0x1;
                onChanged();
                return this;
            }

            /**
             * The remaining lists repeat the brand pattern, each with its own bit; a new list
             * needs a bit distinct from the existing five.
             */
            private void ensureWayRescueIsMutable() {
                if ((bitField0_ & 0x2) != 0x2) {
                    wayRescue_ = new ArrayList<Info>(wayRescue_);
                    bitField0_ |= 0x2;
                }
            }

            public List<Info> getWayRescueList() {
                return Collections.unmodifiableList(wayRescue_);
            }

            public int getWayRescueCount() {
                return wayRescue_.size();
            }

            public Info getWayRescue(int index) {
                return wayRescue_.get(index);
            }

            public Builder setWayRescue(int index, Info value) {
                ensureWayRescueIsMutable();
                wayRescue_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addWayRescue(Info value) {
                ensureWayRescueIsMutable();
                wayRescue_.add(value);
                onChanged();
                return this;
            }

            public Builder clearWayRescue() {
                wayRescue_ = Collections.emptyList();
                bitField0_ &= ~0x2;
                onChanged();
                return this;
            }

            private void ensureTireIsMutable() {
                if ((bitField0_ & 0x4) != 0x4) {
                    tire_ = new ArrayList<Info>(tire_);
                    bitField0_ |= 0x4;
                }
            }

            public List<Info> getTireList() {
                return Collections.unmodifiableList(tire_);
            }

            public int getTireCount() {
                return tire_.size();
            }

            public Info getTire(int index) {
                return tire_.get(index);
            }

            public Builder setTire(int index, Info value) {
                ensureTireIsMutable();
                tire_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addTire(Info value) {
                ensureTireIsMutable();
                tire_.add(value);
                onChanged();
                return this;
            }

            public Builder clearTire() {
                tire_ = Collections.emptyList();
                bitField0_ &= ~0x4;
                onChanged();
                return this;
            }

            private void ensureGiveOilIsMutable() {
                if ((bitField0_ & 0x8) != 0x8) {
                    giveOil_ = new ArrayList<Info>(giveOil_);
                    bitField0_ |= 0x8;
                }
            }

            public List<Info> getGiveOilList() {
                return Collections.unmodifiableList(giveOil_);
            }

            public int getGiveOilCount() {
                return giveOil_.size();
            }

            public Info getGiveOil(int index) {
                return giveOil_.get(index);
            }

            public Builder setGiveOil(int index, Info value) {
                ensureGiveOilIsMutable();
                giveOil_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addGiveOil(Info value) {
                ensureGiveOilIsMutable();
                giveOil_.add(value);
                onChanged();
                return this;
            }

            public Builder clearGiveOil() {
                giveOil_ = Collections.emptyList();
                bitField0_ &= ~0x8;
                onChanged();
                return this;
            }

            private void ensureInsuranceIsMutable() {
                if ((bitField0_ & 0x10) != 0x10) {
                    insurance_ = new ArrayList<Info>(insurance_);
                    bitField0_ |= 0x10;
                }
            }

            public List<Info> getInsuranceList() {
                return Collections.unmodifiableList(insurance_);
            }

            public int getInsuranceCount() {
                return insurance_.size();
            }

            public Info getInsurance(int index) {
                return insurance_.get(index);
            }

            public Builder setInsurance(int index, Info value) {
                ensureInsuranceIsMutable();
                insurance_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addInsurance(Info value) {
                ensureInsuranceIsMutable();
                insurance_.add(value);
                onChanged();
                return this;
            }

            public Builder clearInsurance() {
                insurance_ = Collections.emptyList();
                bitField0_ &= ~0x10;
                onChanged();
                return this;
            }
        }

        /**
         * Starts a builder filled with this message's entries. The message's lists are read-only
         * views, so editing the builder cannot change this message.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }
    }
}
