/*
 * Obtains a user id once for the app, letting one caller at a time through a one-permit semaphore
 * on a shared instance. After taking the permit it checks UserInfo again, so callers queued behind
 * a successful registration return true without a new request; otherwise a fresh RegisterEngine
 * runs and its uid is saved. cancel reaches the engine of the latest attempt, whoever started it.
 */
package com.android.telberio.net.task;

import android.content.Context;

import com.android.telberio.model.UserInfo;
import com.android.telberio.parser.AutoRegisterResult;
import com.android.telberio.net.request.RegisterEngine;
import com.android.telberio.util.AppLog;

import java.util.concurrent.Semaphore;

public class AutoRegisterManager {
	private static AutoRegisterManager instance = null;
	private RegisterEngine engine = null;
	private Semaphore lock = new Semaphore(1);

	private AutoRegisterManager() {

	}

	public static synchronized AutoRegisterManager getInstance() {
		if (instance == null) {
			instance = new AutoRegisterManager();
		}

		return instance;
	}

	/**
	 * 用户进行自动注册，按照本类存在目的，为用户生成一个惟一标识返回。亦可看作自动登录。
	 * 
	 * @param context
	 *            当前环境作用域
	 * @return true标识自动注册成功，能够获取userId
	 */
	public boolean autoRegister(Context context) {
		boolean succ = true;

		String name = Thread.currentThread().getName();
		AppLog.logDebug("AutoRegisterTask", name + ":want to auto reg..");

		// 一次只允许一个请求执行
		try {
			// An interrupt while waiting returns false with the interrupt flag restored; no permit
			// was taken, so none is released.
			lock.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return false;
		}

		if (UserInfo.hasUserId(context)) {
			lock.release();
			AppLog.logDebug("AutoRegisterTask", name
					+ ":no need to auto reg..");
		} else {
			engine = new RegisterEngine();
			AppLog.logDebug("AutoRegisterTask", name + ":start to auto reg..");
			if (engine.load(context)) {
				AutoRegisterResult data = (AutoRegisterResult) engine
						.getResultData();
				// Only error code 0 saves the uid; any other code, or a failed load, returns false
				// and stores nothing.
				if (data.getErrorCode() == 0) {
					// 保存自动分配下来的用户id
					UserInfo.saveUserId(context, data.getUid());
					succ = true;
				} else {
					succ = false;
				}
			} else {
				succ = false;
			}

			lock.release();
		}

		return succ;
	}

	public void cancel() {
		if (engine != null) {
			engine.cancel();
		}
	}
}
