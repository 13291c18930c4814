/*
 * Fills InsuranceListProto's static descriptor fields when the file descriptor is built, taking
 * Insurance and InsuranceList as message types 0 and 1 and giving each a reflection accessor
 * table.
 */
package com.android.telberio.model;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

class InsuranceListProtoInitializer implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
	@Override
	public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
		InsuranceListProto.fileDescriptor = root;
		InsuranceListProto.insuranceDescriptor = InsuranceListProto
				.getDescriptor().getMessageTypes().get(0);
		// The trailing comma adds no element, so this array holds two names, matched by position
		// to the Insurance fields.
		InsuranceListProto.insuranceFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				InsuranceListProto.insuranceDescriptor,
				new String[] { "Name", "Phone", },
				InsuranceListProto.Insurance.class,
				InsuranceListProto.Insurance.Builder.class);
		InsuranceListProto.insuranceListDescriptor = InsuranceListProto
				.getDescriptor().getMessageTypes().get(1);
		InsuranceListProto.insuranceListFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				InsuranceListProto.insuranceListDescriptor,
				new String[] { "Insurance", },
				InsuranceListProto.InsuranceList.class,
				InsuranceListProto.InsuranceList.Builder.class);
		// Returning null registers no extensions for this file.
		return null;
	}
}
