package com.android.telberio.model;

import com.proto.model.cr;
import com.proto.model.dc;
import com.proto.model.dx;

public final class RescuesProto {
    static cr infoDescriptor;
    static dx infoFieldAccessorTable;
    static cr rescuesDescriptor;
    static dx rescuesFieldAccessorTable;
    static dc fileDescriptor;

    static {
        String[] descriptorData = {""};
        RescuesProtoInitializer assigner = new RescuesProtoInitializer();
        dc.a(descriptorData, new dc[0], assigner);
    }

    public static dc getDescriptor() {
        return fileDescriptor;
    }
}
