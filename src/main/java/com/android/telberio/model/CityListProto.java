/*
 * Defines two protocol buffer message types with builders: City, whose five fields are all
 * required, and CityList, a repeated list of City. Loading the class runs the static block, which
 * builds the file descriptor from the serialized data and passes CityListProtoInitializer as the
 * assigner that receives it. The static descriptor and accessor-table fields are what every
 * getDescriptor and internalGetFieldAccessorTable method below returns. Messages are made through
 * their Builders: setters record a presence bit, buildPartial copies that state into a new
 * message, and build or buildParsed reject messages missing a required field.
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

public final class CityListProto {
	static Descriptor cityDescriptor;
	static FieldAccessorTable cityFieldAccessorTable;
	static Descriptor cityListDescriptor;
	static FieldAccessorTable cityListFieldAccessorTable;
	static FileDescriptor fileDescriptor;

	static {
		// Serialized FileDescriptorProto of CityList.proto: message City { required string name = 1;
		// required int32 type = 2; required int32 belong_to = 3; required string pinyin = 4;
		// required string code = 5; } message CityList { repeated City city = 1; }
		String[] descriptorData = { "\012\016CityList.proto\022\016telberio.model\"S\012\004City" +
				"\022\014\012\004name\030\001 \002(\011\022\014\012\004type\030\002 \002(\005\022\021\012\011belong_t" +
				"o\030\003 \002(\005\022\016\012\006pinyin\030\004 \002(\011\022\014\012\004code\030\005 \002(\011\".\012" +
				"\010CityList\022\"\012\004city\030\001 \003(\0132\024.telberio.model" +
				".CityB+\012\032com.android.telberio.modelB\015Cit" +
				"yListProto" };

		// The empty dependency array means this descriptor imports no other proto file. Every
		// message type it refers to must be defined inside it.
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0],
				new CityListProtoInitializer());
	}

	public static FileDescriptor getDescriptor() {
		return fileDescriptor;
	}

	/**
	 * Presence is tracked in bitField0_: name 0x1, type 0x2, belongTo 0x4, pinyin 0x8, code 0x10.
	 * The string fields are typed Object because the getters accept either a String or a
	 * ByteString there.
	 */
	public static final class City extends GeneratedMessage implements
			ProtoOrBuilderExtraTwo {
		/**
		 * Created through the no-init constructor, then given empty strings and zeros by the
		 * static block below. No presence bits are set, so isInitialized on the default instance
		 * is false.
		 */
		private static final City defaultInstance = new City(
				true);
		int belongTo_;
		int bitField0_;
		Object code_;
		Object name_;
		Object pinyin_;
		int type_;
		/**
		 * Cache for isInitialized: -1 means not yet computed, 0 means a required field is missing,
		 * 1 means complete. The presence bits it depends on are copied once in buildPartial.
		 */
		private byte memoizedIsInitialized = -1;

		private int memoizedSerializedSize = -1;
		private final UnknownFieldSet unknownFields;

		static {
			defaultInstance.initFields();
		}

		/**
		 * Takes only the builder's unknown fields. The declared field values and bits are assigned
		 * afterwards by Builder.buildPartial.
		 */
		private City(Builder builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private City(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Starts from an empty builder and merges in every field that is present in city. Fields
		 * absent in city keep the builder's defaults.
		 */
		public static Builder newBuilder(
				City city) {
			return newBuilder().mergeFrom(city);
		}

		public static City getDefaultInstance() {
			return defaultInstance;
		}

		public static final Descriptor getDescriptor() {
			return CityListProto.cityDescriptor;
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		private void initFields() {
			this.name_ = "";
			this.type_ = 0;
			this.belongTo_ = 0;
			this.pinyin_ = "";
			this.code_ = "";
		}

		protected Builder newBuilder(BuilderParent parent) {
			return new Builder(parent);
		}

		@Override
		protected Message.Builder newBuilderForType(BuilderParent parent) {
			return newBuilder(parent);
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return CityListProto.cityFieldAccessorTable;
		}

		public City getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Tests presence, not value. A name explicitly set to the empty string reports true, while
		 * the default instance's empty name reports false.
		 */
		public boolean hasName() {
			return (this.bitField0_ & 0x1) == 1;
		}

		/**
		 * A String is returned as it is. A ByteString is decoded on each call until it proves to
		 * be valid UTF-8.
		 */
		public String getName() {
			Object name = this.name_;
			String s;
			if (name instanceof String) {
				s = (String) name;
			} else {
				// 以字节串存储时转换为字符串，条件满足时缓存转换结果
				ByteString bytes = (ByteString) name;
				s = bytes.toStringUtf8();
				// Invalid bytes are never cached. toStringUtf8 has substituted replacement
				// characters that would not re-encode to the same bytes, so the ByteString is
				// kept.
				if (Internal.isValidUtf8(bytes)) {
					this.name_ = s;
				}
			}
			return s;
		}

		public boolean hasType() {
			return (this.bitField0_ & 0x2) == 2;
		}

		public int getType() {
			return this.type_;
		}

		public boolean hasBelongTo() {
			return (this.bitField0_ & 0x4) == 4;
		}

		public int getBelongTo() {
			return this.belongTo_;
		}

		public boolean hasPinyin() {
			return (this.bitField0_ & 0x8) == 8;
		}

		/**
		 * Same lazy String-or-ByteString conversion as getName, applied to pinyin_.
		 */
		public String getPinyin() {
			Object pinyin = this.pinyin_;
			String s;
			if (pinyin instanceof String) {
				s = (String) pinyin;
			} else {
				ByteString bytes = (ByteString) pinyin;
				s = bytes.toStringUtf8();
				if (Internal.isValidUtf8(bytes)) {
					this.pinyin_ = s;
				}
			}
			return s;
		}

		public boolean hasCode() {
			// 0x10 equals 16, the fifth presence bit, which belongs to code.
			return (this.bitField0_ & 0x10) == 16;
		}

		/**
		 * Same conversion as getName, applied to code_.
		 */
		public String getCode() {
			Object code = this.code_;
			String s;
			if (code instanceof String) {
				s = (String) code;
			} else {
				ByteString bytes = (ByteString) code;
				s = bytes.toStringUtf8();
				if (Internal.isValidUtf8(bytes)) {
					this.code_ = s;
				}
			}
			return s;
		}

		/**
		 * Checks the required fields in declaration order and stops at the first one missing.
		 * Example: with name and type set but belongTo unset, it stores 0 and returns false
		 * without looking at pinyin or code. Later calls answer from the cached byte.
		 */
		@Override
		public final boolean isInitialized() {
			boolean result = true;
			byte initialized = this.memoizedIsInitialized;
			if (initialized != -1) {
				if (initialized != 1) {
					result = false;
				}
			} else if (!hasName()) {
				this.memoizedIsInitialized = 0;
				result = false;
			} else if (!hasType()) {
				this.memoizedIsInitialized = 0;
				result = false;
			} else if (!hasBelongTo()) {
				this.memoizedIsInitialized = 0;
				result = false;
			} else if (!hasPinyin()) {
				this.memoizedIsInitialized = 0;
				result = false;
			} else if (!hasCode()) {
				this.memoizedIsInitialized = 0;
				result = false;
			} else {
				this.memoizedIsInitialized = 1;
			}
			return result;
		}

		/**
		 * Returns an empty builder, not a copy of this City. toBuilder is the one that starts from
		 * this message's values.
		 */
		public Builder newBuilderInstance() {
			return newBuilder();
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		public Message.Builder newBuilderForType() {
			return newBuilderInstance();
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		/**
		 * Mutable counterpart of City with plain String fields. Each setter sets its presence bit
		 * and calls onChanged. Each clear method drops the bit and restores the default value.
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder> implements
				ProtoOrBuilderExtraTwo {
			private int bitField0_;
			private String name_ = "";
			private int type_;
			private int belongTo_;
			private String pinyin_ = "";
			private String code_ = "";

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
				return CityListProto.cityFieldAccessorTable;
			}

			public City getDefaultInstanceForType() {
				return City.getDefaultInstance();
			}

			/**
			 * Throws UninitializedMessageException when any of the five fields was never set.
			 * buildPartial skips that check.
			 */
			public City build() {
				City result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies every value and the presence bits into a new City, so later edits to this
			 * builder leave the returned message unchanged.
			 */
			public City buildPartial() {
				City result = new City(this);
				result.bitField0_ = this.bitField0_;
				result.name_ = this.name_;
				result.type_ = this.type_;
				result.belongTo_ = this.belongTo_;
				result.pinyin_ = this.pinyin_;
				result.code_ = this.code_;
				onBuilt();
				return result;
			}

			public boolean hasName() {
				return (this.bitField0_ & 0x1) == 1;
			}

			public String getName() {
				return this.name_;
			}

			/**
			 * Any value, even the empty string, marks the name present for hasName and
			 * isInitialized.
			 */
			public Builder setName(String value) {
				this.bitField0_ |= 0x1;
				this.name_ = value;
				onChanged();
				return this;
			}

			/**
			 * After clearing, build fails the required-field check until a name is set again.
			 */
			public Builder clearName() {
				this.bitField0_ &= ~0x1;
				this.name_ = "";
				onChanged();
				return this;
			}

			public boolean hasType() {
				return (this.bitField0_ & 0x2) == 2;
			}

			public int getType() {
				return this.type_;
			}

			/**
			 * Setting 0 still sets the bit, so an explicit zero counts as present and differs from
			 * unset.
			 */
			public Builder setType(int value) {
				this.bitField0_ |= 0x2;
				this.type_ = value;
				onChanged();
				return this;
			}

			public Builder clearType() {
				this.bitField0_ &= ~0x2;
				this.type_ = 0;
				onChanged();
				return this;
			}

			public boolean hasBelongTo() {
				return (this.bitField0_ & 0x4) == 4;
			}

			public int getBelongTo() {
				return this.belongTo_;
			}

			public Builder setBelongTo(int value) {
				this.bitField0_ |= 0x4;
				this.belongTo_ = value;
				onChanged();
				return this;
			}

			public Builder clearBelongTo() {
				this.bitField0_ &= ~0x4;
				this.belongTo_ = 0;
				onChanged();
				return this;
			}

			public boolean hasPinyin() {
				return (this.bitField0_ & 0x8) == 8;
			}

			public String getPinyin() {
				return this.pinyin_;
			}

			public Builder setPinyin(String value) {
				this.bitField0_ |= 0x8;
				this.pinyin_ = value;
				onChanged();
				return this;
			}

			public Builder clearPinyin() {
				this.bitField0_ &= ~0x8;
				this.pinyin_ = "";
				onChanged();
				return this;
			}

			public boolean hasCode() {
				return (this.bitField0_ & 0x10) == 16;
			}

			public String getCode() {
				return this.code_;
			}

			public Builder setCode(String value) {
				this.bitField0_ |= 0x10;
				this.code_ = value;
				onChanged();
				return this;
			}

			public Builder clearCode() {
				this.bitField0_ &= ~0x10;
				this.code_ = "";
				onChanged();
				return this;
			}
		}
	}

	/**
	 * The list in a built CityList is either the shared empty list or an unmodifiable wrapper
	 * produced by buildPartial. The list returned by getCityList cannot be modified.
	 */
	public static final class CityList extends GeneratedMessage implements
			ProtoOrBuilderExtraOne {
		private static final CityList defaultInstance = new CityList(
				true);
		/**
		 * Raw List whose elements getCity casts to City.
		 */
		List city_;
		private byte memoizedIsInitialized = -1;

		private int memoizedSerializedSize = -1;
		private final UnknownFieldSet unknownFields;

		static {
			defaultInstance.initFields();
		}

		private CityList(Builder builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private CityList(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static Builder newBuilder(
				CityList cityList) {
			return newBuilder().mergeFrom(cityList);
		}

		public static CityList getDefaultInstance() {
			return defaultInstance;
		}

		/**
		 * Reads the stream to its end as one CityList. Malformed bytes and any City missing a
		 * required field both surface as InvalidProtocolBufferException, a checked IOException.
		 */
		public static CityList parseFrom(InputStream input)
				throws IOException {
			return ((Builder) newBuilder()
					.mergeFrom(input)).buildParsed();
		}

		public static final Descriptor getDescriptor() {
			return CityListProto.cityListDescriptor;
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		private void initFields() {
			this.city_ = Collections.emptyList();
		}

		/**
		 * The index must lie in 0 to getCityCount()-1. List.get throws IndexOutOfBoundsException
		 * otherwise.
		 */
		public City getCity(int index) {
			return (City) this.city_.get(index);
		}

		protected Builder newBuilder(BuilderParent parent) {
			return new Builder(parent);
		}

		@Override
		protected Message.Builder newBuilderForType(BuilderParent parent) {
			return newBuilder(parent);
		}

		public CityList getDefaultInstanceForType() {
			return defaultInstance;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return CityListProto.cityListFieldAccessorTable;
		}

		public List getCityList() {
			return this.city_;
		}

		public int getCityCount() {
			return this.city_.size();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * A list is complete only if every City in it is. The scan stops at the first incomplete
		 * element and caches 0. An empty list caches 1 and returns true.
		 */
		@Override
		public final boolean isInitialized() {
			boolean result = false;
			byte initialized = this.memoizedIsInitialized;
			if (initialized == -1) {
				for (int i = 0; i < getCityCount(); i++) {
					if (!getCity(i).isInitialized()) {
						this.memoizedIsInitialized = 0;
						return result;
					}
				}
				this.memoizedIsInitialized = 1;
				return true;
			}
			if (initialized == 1) {
				result = true;
			}
			return result;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		public static final class Builder extends
				GeneratedMessage.Builder<Builder> implements
				ProtoOrBuilderExtraOne {
			/**
			 * Bit 0x1 set means city_ is this builder's own ArrayList and may be changed in place.
			 * When the bit is clear, city_ may be held by a built message, or be the shared empty
			 * list, and is copied before any change.
			 */
			private int bitField0_;
			private List<City> city_ = Collections.emptyList();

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
				return CityListProto.cityListFieldAccessorTable;
			}

			public CityList getDefaultInstanceForType() {
				return CityList.getDefaultInstance();
			}

			public CityList build() {
				CityList result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			// Like build(), but a missing required field is a parse error of the input.
			private CityList buildParsed() throws InvalidProtocolBufferException {
				CityList result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result)
							.asInvalidProtocolBufferException();
				}
				return result;
			}

			/**
			 * Gives the message an unmodifiable wrapper and clears the ownership bit, so the next
			 * addCity or setCity copies into a new ArrayList. Example: addCity(a), buildPartial,
			 * then addCity(b) leaves the first message holding [a] and the builder holding [a, b].
			 */
			public CityList buildPartial() {
				CityList result = new CityList(this);
				if ((this.bitField0_ & 0x1) == 1) {
					this.city_ = Collections.unmodifiableList(this.city_);
					this.bitField0_ &= ~0x1;
				}
				result.city_ = this.city_;
				onBuilt();
				return result;
			}

			// Copies the shared list once before the first change.
			private void ensureCityIsMutable() {
				if ((this.bitField0_ & 0x1) != 1) {
					this.city_ = new ArrayList<City>(this.city_);
					this.bitField0_ |= 0x1;
				}
			}

			/**
			 * Read-only view of the builder's current list. A view taken before a later copy keeps
			 * showing the old list.
			 */
			public List<City> getCityList() {
				return Collections.unmodifiableList(this.city_);
			}

			public int getCityCount() {
				return this.city_.size();
			}

			public City getCity(int index) {
				return this.city_.get(index);
			}

			/**
			 * ensureCityIsMutable runs before List.set. An index outside the list therefore throws
			 * IndexOutOfBoundsException only after the builder already owns a private copy.
			 */
			public Builder setCity(int index, City value) {
				ensureCityIsMutable();
				this.city_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addCity(City value) {
				ensureCityIsMutable();
				this.city_.add(value);
				onChanged();
				return this;
			}

			/**
			 * Points back at the shared empty list and drops the ownership bit, so the next add
			 * starts a fresh ArrayList instead of touching a list a built message holds.
			 */
			public Builder clearCity() {
				this.city_ = Collections.emptyList();
				this.bitField0_ &= ~0x1;
				onChanged();
				return this;
			}
		}
	}
}
