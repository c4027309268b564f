/*
 * Serializable holder of a relative request path and its form parameters, filled through the map
 * getParms returns.
 */
package com.garnetro.util;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 请求参数：地址（相对 CommonUtil.CLIENT_URL）与表单参数
 */
public class ClientParm implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;

	private HashMap<String, String> parms = new HashMap<String, String>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HashMap<String, String> getParms() {
		return parms;
	}
}
