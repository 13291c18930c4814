/*
 * Declares no members of its own; implementers expose only MessageOrBuilder's methods.
 */
package com.android.telberio.model;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoOrBuilderExtraFour extends
		MessageOrBuilder {

}
