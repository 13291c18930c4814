/*
 * Holds a user's points breakdown (avatar, silver count, level and its name, upgrade progress,
 * task values and nickname), exposed through getters only.
 */
package com.android.telberio.model;

/**
 * 用户积分构成
 */

public class UserLevel {
	  private String avatar;
	  /**
	   * add alone starts at -1; every other int field starts at 0.
	   */
	  private int add = -1;
	  private int silvers;
	  private int level;
	  private String level_name;
	  /**
	   * upgrade_current and upgrade_total are separate counts; no ratio between them is computed
	   * here.
	   */
	  private int upgrade_total;
	  private int upgrade_current;
	  private int task_sign;
	  private int task_share;
	  private int task_reply;
	  private String nickname;
	  private String nickname_status;
	public String getAvatar() {
		return avatar;
	}
	public int getAdd() {
		return add;
	}
	public int getSilvers() {
		return silvers;
	}
	public int getLevel() {
		return level;
	}
	public String getLevelName() {
		return level_name;
	}
	public int getUpgradeTotal() {
		return upgrade_total;
	}
	public int getUpgradeCurrent() {
		return upgrade_current;
	}
	public int getTaskSign() {
		return task_sign;
	}
	public int getTaskShare() {
		return task_share;
	}
	public int getTaskReply() {
		return task_reply;
	}
	public String getNickname() {
		return nickname;
	}
	public String getNicknameStatus() {
		return nickname_status;
	}
}
