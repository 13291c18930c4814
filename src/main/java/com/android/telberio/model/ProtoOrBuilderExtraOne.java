/*
 * Inherits every method from MessageOrBuilder and declares nothing further.
 */
package com.android.telberio.model;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoOrBuilderExtraOne extends
		MessageOrBuilder {
}
