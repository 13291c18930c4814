/*
 * Fills RescuesProto's static descriptor fields when the file descriptor is built, taking Info and
 * Rescues as message types 0 and 1 and giving each a reflection accessor table.
 */
package com.android.telberio.model;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

class RescuesProtoInitializer implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
	@Override
	public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
		RescuesProto.fileDescriptor = root;
		RescuesProto.infoDescriptor = RescuesProto.getDescriptor()
				.getMessageTypes().get(0);
		RescuesProto.infoFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				RescuesProto.infoDescriptor, new String[] { "Name", "Phone",
						"Condition" }, RescuesProto.Info.class,
				RescuesProto.Info.Builder.class);
		RescuesProto.rescuesDescriptor = RescuesProto.getDescriptor()
				.getMessageTypes().get(1);
		// Five names for Rescues, matched by position to its fields; the table derives accessor
		// names such as getWayRescue from them.
		RescuesProto.rescuesFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				RescuesProto.rescuesDescriptor, new String[] { "Brand",
						"WayRescue", "Tire", "GiveOil", "Insurance" },
				RescuesProto.Rescues.class,
				RescuesProto.Rescues.Builder.class);
		return null;
	}
}
