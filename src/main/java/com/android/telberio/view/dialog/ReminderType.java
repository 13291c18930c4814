/*
 * Reminder kinds that choose DateWheelDialog's title, its year list and whether a month wheel is
 * shown.
 */
package com.android.telberio.view.dialog;

public enum ReminderType {

	FIRST_REG,
	VEHICLE_TAX,
	NEXT_CHECK,
	TRAFFIC_INS,

}
