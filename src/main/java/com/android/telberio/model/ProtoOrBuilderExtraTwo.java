/*
 * Empty interface; its whole contract is the inherited MessageOrBuilder one.
 */
package com.android.telberio.model;

import com.google.protobuf.MessageOrBuilder;

public interface ProtoOrBuilderExtraTwo extends
		MessageOrBuilder {

}
