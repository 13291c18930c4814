/*
 * Reports one finished task by adding its id as the task parameter to the base URL. It reads the
 * reply as level data through UserLevelResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UserLevelResultData;

/**
 * 任务完成接口
 */
public class UserTaskCompleteEngine extends BaseNetEngine {

	private String taskId;
	
	public UserTaskCompleteEngine (String taskId) {
		resultData = new UserLevelResultData("user_task_complete");
		this.taskId = taskId;
	}
	
	@Override
	protected String buildUrl(Context context) { 
		String url = super.buildUrl(context);
		if (url == null) {
			return null;
		}
		// '?' or '&' is chosen by whether the base URL already has a query.
		if (url.indexOf("?") > 0) {
			url += "&task=" + taskId;
		} else {
			url += "?task=" + taskId;
		}
		return url;
	}
	
	@Override
	protected String getAction() {
		return "user_task_complete";
	}
}
