/*
 * Fills CityListProto's static descriptor fields when the file descriptor is built, taking City
 * and CityList as message types 0 and 1 and building a reflection accessor table for each.
 */
package com.android.telberio.model;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

class CityListProtoInitializer implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
	@Override
	public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
		CityListProto.fileDescriptor = root;
		CityListProto.cityDescriptor = CityListProto
				.getDescriptor().getMessageTypes().get(0);
		// Each name is a camel-case field name matched to the descriptor's fields by position, so
		// reordering this array without reordering the proto fields breaks reflective access.
		CityListProto.cityFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				CityListProto.cityDescriptor, new String[] { "Name", "Type",
						"BelongTo", "Pinyin", "Code" },
				CityListProto.City.class,
				CityListProto.City.Builder.class);
		CityListProto.cityListDescriptor = CityListProto
				.getDescriptor().getMessageTypes().get(1);
		CityListProto.cityListFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				CityListProto.cityListDescriptor, new String[] { "City" },
				CityListProto.CityList.class,
				CityListProto.CityList.Builder.class);
		return null;
	}
}
