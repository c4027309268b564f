/*
 * Holds an Integer code and a URL string. With no declared constructor, both stay null until their
 * setters run.
 */
package com.garnetro.vo;

import java.io.Serializable;

/**
 * 服务条款
 * 
 */
public class TPactUrl implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 编码 */
	private Integer code;
	/** 网址 */
	private String pactUrl;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setPactUrl(String pactUrl) {
		this.pactUrl = pactUrl;
	}

	public String getPactUrl() {
		return pactUrl;
	}

}
