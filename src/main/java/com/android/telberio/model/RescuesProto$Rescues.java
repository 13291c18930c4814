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

public final class RescuesProto$Rescues extends dq implements ProtoOrBuilderExtraSix {
    private static final RescuesProto$Rescues defaultInstance = new RescuesProto$Rescues(true);
    List brand_;
    List giveOil_;
    List insurance_;
    List tire_;
    List wayRescue_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance.initFields();
    }

    private RescuesProto$Rescues(RescuesProto$Rescues$Builder builder) {
        super(builder);
    }

    private RescuesProto$Rescues(boolean noInit) {
    }

    public static RescuesProto$Rescues$Builder newBuilder(RescuesProto$Rescues prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static RescuesProto$Rescues getDefaultInstance() {
        return defaultInstance;
    }

    public static RescuesProto$Rescues parseFrom(InputStream input)
            throws ei {
        return ((RescuesProto$Rescues$Builder) newBuilder().a(input)).C();
    }

    public static final cr getDescriptor() {
        return RescuesProto.rescuesDescriptor;
    }

    public static RescuesProto$Rescues$Builder newBuilder() {
        return RescuesProto$Rescues$Builder.create();
    }

    private void initFields() {
        brand_ = Collections.emptyList();
        wayRescue_ = Collections.emptyList();
        tire_ = Collections.emptyList();
        giveOil_ = Collections.emptyList();
        insurance_ = Collections.emptyList();
    }

    public RescuesProto$Info getBrand(int index) {
        return (RescuesProto$Info) brand_.get(index);
    }

    protected RescuesProto$Rescues$Builder newBuilderForType(dt parent) {
        return new RescuesProto$Rescues$Builder(parent);
    }

    @Override
    protected ep b(dt parent) {
        return newBuilderForType(parent);
    }

    public RescuesProto$Info getWayRescue(int index) {
        return (RescuesProto$Info) wayRescue_.get(index);
    }

    public RescuesProto$Rescues getDefaultInstanceForType() {
        return defaultInstance;
    }

    public RescuesProto$Info getTire(int index) {
        return (RescuesProto$Info) tire_.get(index);
    }

    @Override
    protected dx d() {
        return RescuesProto.rescuesFieldAccessorTable;
    }

    public RescuesProto$Info getGiveOil(int index) {
        return (RescuesProto$Info) giveOil_.get(index);
    }

    public RescuesProto$Info getInsurance(int index) {
        return (RescuesProto$Info) insurance_.get(index);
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
    public final boolean o() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        for (int i = 0; i < getBrandCount(); i++) {
            if (!getBrand(i).o()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int i = 0; i < getWayRescueCount(); i++) {
            if (!getWayRescue(i).o()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int i = 0; i < getTireCount(); i++) {
            if (!getTire(i).o()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int i = 0; i < getGiveOilCount(); i++) {
            if (!getGiveOil(i).o()) {
                memoizedIsInitialized = 0;
                return false;
            }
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

    public int getInsuranceCount() {
        return insurance_.size();
    }

    public RescuesProto$Rescues$Builder newBuilderForType() {
        return newBuilder();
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

    public RescuesProto$Rescues$Builder toBuilder() {
        return newBuilder(this);
    }
}
