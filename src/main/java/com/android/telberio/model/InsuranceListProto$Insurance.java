package com.android.telberio.model;

import com.proto.model.cr;
import com.proto.model.dq;
import com.proto.model.dt;
import com.proto.model.dx;
import com.proto.model.ef;
import com.proto.model.eo;
import com.proto.model.ep;
import com.proto.model.er;

public final class InsuranceListProto$Insurance extends dq implements ProtoOrBuilderExtraFour {
    private static final InsuranceListProto$Insurance DEFAULT_INSTANCE;
    int bitField0_;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    Object name_;
    Object phone_;
    
    static {
        DEFAULT_INSTANCE = new InsuranceListProto$Insurance(true);
        DEFAULT_INSTANCE.initFields();
    }
    
    private InsuranceListProto$Insurance(InsuranceListProto$Insurance$Builder builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }
    
    private InsuranceListProto$Insurance(boolean noInit) {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }
    
    public static InsuranceListProto$Insurance$Builder newBuilder(InsuranceListProto$Insurance prototype) {
        return newBuilder().mergeFrom(prototype);
    }
    
    public static InsuranceListProto$Insurance getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    public static final cr getDescriptor() {
        return InsuranceListProto.insuranceDescriptor;
    }
    
    public static InsuranceListProto$Insurance$Builder newBuilder() {
        return InsuranceListProto$Insurance$Builder.create();
    }
    
    private void initFields() {
        name_ = "";
        phone_ = "";
    }
    
    protected InsuranceListProto$Insurance$Builder builderFromParent(dt parent) {
        return new InsuranceListProto$Insurance$Builder(parent);
    }
    
    @Override
    protected ep b(dt parent) {
        return builderFromParent(parent);
    }
    
    public InsuranceListProto$Insurance getPrototype() {
        return DEFAULT_INSTANCE;
    }
    
    @Override
    protected dx d() {
        return InsuranceListProto.insuranceFieldAccessorTable;
    }
    
    public boolean hasName() {
        return (bitField0_ & 0x1) == 1;
    }
    
    public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
            return (String)ref;
        }
        // decode the bytes and cache the string when they are valid UTF-8
        com.a.b.f bs = (com.a.b.f)ref;
        String s = bs.e();
        if (ef.a(bs))
        name_ = s;
        return s;
    }
    
    public boolean hasPhone() {
        return (bitField0_ & 0x2) == 2;
    }
    
    public String getPhone() {
        Object ref = phone_;
        if (ref instanceof String) {
            return (String)ref;
        }
        com.a.b.f bs = (com.a.b.f)ref;
        String s = bs.e();
        if (ef.a(bs))
        phone_ = s;
        return s;
    }
    
    public InsuranceListProto$Insurance$Builder newBuilderInstance() {
        return newBuilder();
    }
    
    public InsuranceListProto$Insurance$Builder toBuilder() {
        return newBuilder(this);
    }
    
    // required fields: name and phone
    @Override
    public final boolean o() {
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
    public ep s() {
        return this.newBuilderInstance();
    }

    @Override
    public eo t() {
        return this.getPrototype();
    }

    @Override
    public er u() {
        return this.toBuilder();
    }

    @Override
    public ep v() {
        return this.toBuilder();
    }
}
