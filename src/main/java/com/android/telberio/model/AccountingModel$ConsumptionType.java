package com.android.telberio.model;

public enum AccountingModel$ConsumptionType {
	
	/**
	 * 加油
	 */
	REFUEL(0), 
	
	/**
	 * 停车
	 */
	PARK(1), 
	
	/**
	 * 罚款
	 */
	PENALTY(2), 

	/**
	 * 洗车
	 */
	CARWASH(3), 
	
	/**
	 * 保险
	 */
	INSURANCE(4), 
	
	/**
	 * 车款
	 */
	CARPAYMENT(5), 
	
	/**
	 * 保养与维修
	 */
	MAINTAIN(6), 
	
	/**
	 * 过路费
	 */
	TOLLS(7), 
	
	/**
	 * 其它
	 */
	OTHER(8);
	
	private final int value;

	private AccountingModel$ConsumptionType(int value) {
		this.value = value;
	}
	
	public static AccountingModel$ConsumptionType fromValue(int i){
		switch (i) {
		case 0:
			return REFUEL;
		case 1:
			return PARK;
		case 2:
			return PENALTY;
		case 3:
			return CARWASH;
		case 4:
			return INSURANCE;
		case 5:
			return CARPAYMENT;
		case 6:
			return MAINTAIN;
		case 7:
			return TOLLS;
		case 8:
			return OTHER;
		default:
			return null;
		}
	}
	
	/**
     * @return the integer value of this enum value
     */
    public int getValue() {
      return value;
    }
}
