package com.android.telberio.net.task;

import com.android.telberio.net.request.BaseNetEngine;

/**
 * At most one method is called per run, on the thread of the NetTask handler.
 */
public interface NetTaskListener {
	/**
	 * 网络访问成功
	 * 
	 * @param requestId
	 *            访问的get或post项的唯一标识
	 * @param engine
	 *            访问执行类
	 */
	void onSuccess(int requestId, BaseNetEngine engine);

	/**
	 * 网络访问失败
	 * 
	 * @param requestId
	 *            访问的get或post项的唯一标识
	 */
	void onFailure(int requestId);

	/**
	 * 取消
	 * @param requestId
	 */
	void onCancel(int requestId);
}
