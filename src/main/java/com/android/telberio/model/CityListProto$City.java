package com.android.telberio.model;

import com.proto.model.cr;
import com.proto.model.dq;
import com.proto.model.dt;
import com.proto.model.dx;
import com.proto.model.ef;
import com.proto.model.eo;
import com.proto.model.ep;
import com.proto.model.er;

public final class CityListProto$City extends dq implements
		ProtoOrBuilderExtraTwo {
	private static final CityListProto$City defaultInstance = new CityListProto$City(
			true);
	int belongTo_;
	int bitField0_;
	Object code_;
	Object name_;
	Object pinyin_;
	int type_;
	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	static {
		defaultInstance.initFields();
	}

	private CityListProto$City(CityListProto$City$Builder builder) {
		super(builder);
	}

	private CityListProto$City(boolean noInit) {
	}

	public static CityListProto$City$Builder newBuilder(
			CityListProto$City city) {
		return newBuilder().mergeFrom(city);
	}

	public static CityListProto$City getDefaultInstance() {
		return defaultInstance;
	}

	public static final cr getDescriptor() {
		return CityListProto.cityDescriptor;
	}

	public static CityListProto$City$Builder newBuilder() {
		return CityListProto$City$Builder.create();
	}

	private void initFields() {
		this.name_ = "";
		this.type_ = 0;
		this.belongTo_ = 0;
		this.pinyin_ = "";
		this.code_ = "";
	}

	protected CityListProto$City$Builder newBuilder(dt parent) {
		return new CityListProto$City$Builder(parent);
	}

	@Override
	protected ep b(dt parent) {
		return newBuilder(parent);
	}

	@Override
	protected dx d() {
		return CityListProto.cityFieldAccessorTable;
	}

	public CityListProto$City getDefaultInstanceForType() {
		return defaultInstance;
	}

	public boolean hasName() {
		return (this.bitField0_ & 0x1) == 1;
	}

	public String getName() {
		Object name = this.name_;
		String s;
		if (name instanceof String) {
			s = (String) name;
		} else {
			// 以字节串存储时转换为字符串，条件满足时缓存转换结果
			com.a.b.f bytes = (com.a.b.f) name;
			s = bytes.e();
			if (ef.a(bytes)) {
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

	public String getPinyin() {
		Object pinyin = this.pinyin_;
		String s;
		if (pinyin instanceof String) {
			s = (String) pinyin;
		} else {
			com.a.b.f bytes = (com.a.b.f) pinyin;
			s = bytes.e();
			if (ef.a(bytes)) {
				this.pinyin_ = s;
			}
		}
		return s;
	}

	public boolean hasCode() {
		return (this.bitField0_ & 0x10) == 16;
	}

	public String getCode() {
		Object code = this.code_;
		String s;
		if (code instanceof String) {
			s = (String) code;
		} else {
			com.a.b.f bytes = (com.a.b.f) code;
			s = bytes.e();
			if (ef.a(bytes)) {
				this.code_ = s;
			}
		}
		return s;
	}

	@Override
	public final boolean o() {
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

	public CityListProto$City$Builder newBuilderInstance() {
		return newBuilder();
	}

	public CityListProto$City$Builder toBuilder() {
		return newBuilder(this);
	}

	@Override
	public ep s() {
		return newBuilderInstance();
	}

	@Override
	public eo t() {
		return getDefaultInstanceForType();
	}

	@Override
	public er u() {
		return toBuilder();
	}

	@Override
	public ep v() {
		return toBuilder();
	}
}
