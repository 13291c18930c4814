package com.android.telberio.model;

import com.proto.model.cr;
import com.proto.model.dc;
import com.proto.model.dx;

public final class InsuranceListProto {
    static dc fileDescriptor;
    static cr insuranceListDescriptor;
    static dx insuranceListFieldAccessorTable;
    static cr insuranceDescriptor;
    static dx insuranceFieldAccessorTable;

    public static dc getDescriptor() {
        return fileDescriptor;
    }

    static {
        // builds the file descriptor; the initializer assigns the static descriptor fields
        dc.a(new String[] { "" }, new dc[0], new InsuranceListProtoInitializer());
    }
}
