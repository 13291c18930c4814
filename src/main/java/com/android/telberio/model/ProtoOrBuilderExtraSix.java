/*
 * An empty extension of MessageOrBuilder with no added methods or constants.
 */
package com.android.telberio.model;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoOrBuilderExtraSix extends
		MessageOrBuilder {

}
