/*
 * Read-only price record with no setters, so its type, price and purchase address are filled only
 * by deserialization.
 */
package com.garnetro.vo;

import java.io.Serializable;

/**
 * 购买价格
 * 
 */
public class TBuyMoney implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 类型：0、1、2 */
	private int type;
	/** 价格 */
	private String money;
	/** 购买地址 */
	private String buyUrl;

	public int getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public String getBuyUrl() {
		return buyUrl;
	}
}
