/*
 * Adds no members; any implementer only has to satisfy MessageOrBuilder.
 */
package com.android.telberio.model;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoOrBuilderExtraThree extends
		MessageOrBuilder {

}
