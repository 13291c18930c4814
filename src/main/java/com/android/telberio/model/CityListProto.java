package com.android.telberio.model;

import com.proto.model.cr;
import com.proto.model.dc;
import com.proto.model.dx;

public final class CityListProto {
	static cr cityDescriptor;
	static dx cityFieldAccessorTable;
	static cr cityListDescriptor;
	static dx cityListFieldAccessorTable;
	static dc fileDescriptor;

	static {
		String[] descriptorData = { "" };

		dc.a(descriptorData, new dc[0],
				new CityListProtoInitializer());
	}

	public static dc getDescriptor() {
		return fileDescriptor;
	}
}
