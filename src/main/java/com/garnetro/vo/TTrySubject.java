/*
 * Pairs an integer code with an integer trySubject value; both start null, since only the implicit
 * no-argument constructor exists.
 */
package com.garnetro.vo;

import java.io.Serializable;

public class TTrySubject implements Serializable{
	private static final long serialVersionUID = 1L;
	private Integer code;
	private Integer trySubject;
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public void setTrySubject(Integer trySubject) {
		this.trySubject = trySubject;
	}
	public Integer getTrySubject() {
		return trySubject;
	}
	
}
