package com.android.telberio.model;

import com.proto.model.cr;
import com.proto.model.dq;
import com.proto.model.dt;
import com.proto.model.dx;
import com.proto.model.ei;
import com.proto.model.eo;
import com.proto.model.ep;
import com.proto.model.er;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class CityListProto$CityList extends dq implements
		ProtoOrBuilderExtraOne {
	private static final CityListProto$CityList defaultInstance = new CityListProto$CityList(
			true);
	List city_;
	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	static {
		defaultInstance.initFields();
	}

	private CityListProto$CityList(CityListProto$CityList$Builder builder) {
		super(builder);
	}

	private CityListProto$CityList(boolean noInit) {
	}

	public static CityListProto$CityList$Builder newBuilder(
			CityListProto$CityList cityList) {
		return newBuilder().mergeFrom(cityList);
	}

	public static CityListProto$CityList getDefaultInstance() {
		return defaultInstance;
	}

	public static CityListProto$CityList parseFrom(InputStream input)
			throws ei {
		return ((CityListProto$CityList$Builder) newBuilder()
				.a(input)).buildParsed();
	}

	public static final cr getDescriptor() {
		return CityListProto.cityListDescriptor;
	}

	public static CityListProto$CityList$Builder newBuilder() {
		return CityListProto$CityList$Builder.create();
	}

	private void initFields() {
		this.city_ = Collections.emptyList();
	}

	public CityListProto$City getCity(int index) {
		return (CityListProto$City) this.city_.get(index);
	}

	protected CityListProto$CityList$Builder newBuilder(dt parent) {
		return new CityListProto$CityList$Builder(parent);
	}

	@Override
	protected ep b(dt parent) {
		return newBuilder(parent);
	}

	public CityListProto$CityList getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	protected dx d() {
		return CityListProto.cityListFieldAccessorTable;
	}

	public List getCityList() {
		return this.city_;
	}

	public int getCityCount() {
		return this.city_.size();
	}

	public CityListProto$CityList$Builder newBuilderForType() {
		return newBuilder();
	}

	public CityListProto$CityList$Builder toBuilder() {
		return newBuilder(this);
	}

	@Override
	public final boolean o() {
		boolean result = false;
		byte initialized = this.memoizedIsInitialized;
		if (initialized == -1) {
			for (int i = 0; i < getCityCount(); i++) {
				if (!getCity(i).o()) {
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
	public ep s() {
		return newBuilderForType();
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
