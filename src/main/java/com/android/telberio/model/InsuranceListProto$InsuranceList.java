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

public final class InsuranceListProto$InsuranceList extends dq implements ProtoOrBuilderExtraThree {
    private static final InsuranceListProto$InsuranceList DEFAULT_INSTANCE;
    List insurance_;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    
    static {
        DEFAULT_INSTANCE = new InsuranceListProto$InsuranceList(true);
        DEFAULT_INSTANCE.initFields();
    }
    
    private InsuranceListProto$InsuranceList(InsuranceListProto$InsuranceList$Builder builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }
    
    private InsuranceListProto$InsuranceList(boolean noInit) {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }
    
    public static InsuranceListProto$InsuranceList$Builder newBuilder(InsuranceListProto$InsuranceList prototype) {
        return newBuilder().mergeFrom(prototype);
    }
    
    public static InsuranceListProto$InsuranceList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    public static final cr getDescriptor() {
        return InsuranceListProto.insuranceListDescriptor;
    }
    
    public static InsuranceListProto$InsuranceList$Builder newBuilder() {
        return InsuranceListProto$InsuranceList$Builder.create();
    }
    
    private void initFields() {
        insurance_ = Collections.emptyList();
    }
    
    public InsuranceListProto$Insurance getInsurance(int i) {
        return (InsuranceListProto$Insurance)insurance_.get(i);
    }
    
    protected InsuranceListProto$InsuranceList$Builder builderFromParent(dt parent) {
        return new InsuranceListProto$InsuranceList$Builder(parent);
    }
    
    @Override
    protected ep b(dt parent) {
        return builderFromParent(parent);
    }
    
    public InsuranceListProto$InsuranceList getPrototype() {
        return DEFAULT_INSTANCE;
    }
    
    @Override
    protected dx d() {
        return InsuranceListProto.insuranceListFieldAccessorTable;
    }
    
    public List getInsuranceList() {
        return insurance_;
    }
    
    public int getInsuranceCount() {
        return insurance_.size();
    }
    
    public InsuranceListProto$InsuranceList$Builder newBuilderInstance() {
        return newBuilder();
    }
    
    public InsuranceListProto$InsuranceList$Builder toBuilder() {
        return newBuilder(this);
    }
    
    // initialized only when every contained insurance is initialized
    @Override
    public final boolean o() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        for (int i = 0; i < getInsuranceCount(); i++) {
            if (!getInsurance(i).o()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }
    
    public static InsuranceListProto$InsuranceList parseFrom(InputStream input) throws ei {
        return ((InsuranceListProto$InsuranceList$Builder)newBuilder().a(input)).buildParsed();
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
