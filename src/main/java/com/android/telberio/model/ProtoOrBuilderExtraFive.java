/*
 * Empty interface that adds nothing beyond MessageOrBuilder's read-only message accessors.
 */
package com.android.telberio.model;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoOrBuilderExtraFive extends
		MessageOrBuilder {

}
