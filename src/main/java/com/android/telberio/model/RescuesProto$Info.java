package com.android.telberio.model;

import com.proto.model.cr;
import com.proto.model.dq;
import com.proto.model.dt;
import com.proto.model.dx;
import com.proto.model.ef;
import com.proto.model.eo;
import com.proto.model.ep;
import com.proto.model.er;

public final class RescuesProto$Info extends dq implements ProtoOrBuilderExtraFive {
    private static final RescuesProto$Info defaultInstance = new RescuesProto$Info(true);
    int bitField0_;
    Object condition_;
    Object name_;
    Object phone_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance.initFields();
    }

    private RescuesProto$Info(RescuesProto$Info$Builder builder) {
        super(builder);
    }

    private RescuesProto$Info(boolean noInit) {
    }

    public static RescuesProto$Info$Builder newBuilder(RescuesProto$Info prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static RescuesProto$Info getDefaultInstance() {
        return defaultInstance;
    }

    public static final cr getDescriptor() {
        return RescuesProto.infoDescriptor;
    }

    public static RescuesProto$Info$Builder newBuilder() {
        return RescuesProto$Info$Builder.create();
    }

    private void initFields() {
        name_ = "";
        phone_ = "";
        condition_ = "";
    }

    protected RescuesProto$Info$Builder newBuilderForType(dt parent) {
        return new RescuesProto$Info$Builder(parent);
    }

    @Override
    protected ep b(dt parent) {
        return newBuilderForType(parent);
    }

    public RescuesProto$Info getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    protected dx d() {
        return RescuesProto.infoFieldAccessorTable;
    }

    public boolean hasName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.a.b.f bs = (com.a.b.f) ref;
            String s = bs.e();
            if (ef.a(bs)) {
                name_ = s;
            }
            return s;
        }
    }

    public boolean hasPhone() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public String getPhone() {
        Object ref = phone_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.a.b.f bs = (com.a.b.f) ref;
            String s = bs.e();
            if (ef.a(bs)) {
                phone_ = s;
            }
            return s;
        }
    }

    public boolean hasCondition() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public String getCondition() {
        Object ref = condition_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.a.b.f bs = (com.a.b.f) ref;
            String s = bs.e();
            if (ef.a(bs)) {
                condition_ = s;
            }
            return s;
        }
    }

    public RescuesProto$Info$Builder newBuilderForType() {
        return newBuilder();
    }

    public RescuesProto$Info$Builder toBuilder() {
        return newBuilder(this);
    }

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
