/*
 * Carries an integer code, type and siphon values and a subject code for one test paper, as a
 * serializable bean.
 */
package com.garnetro.vo;

import java.io.Serializable;

public class TTestPaper implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * An Integer here, unlike the Long or String codes of the other beans in this package.
	 */
	private Integer code;
	private Integer type;
	private Integer siphon;
	private String subjectCode;
	public TTestPaper() {
		super();
	}

	/**
	 * Sets type, siphon and subject code but not code, which stays null until setCode is called.
	 */
	public TTestPaper(Integer type, Integer siphon, String subjectCode) {
		super();
		this.type = type;
		this.siphon = siphon;
		this.subjectCode = subjectCode;
	}

	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getSiphon() {
		return siphon;
	}
	public void setSiphon(Integer siphon) {
		this.siphon = siphon;
	}
	public String getSubjectCode() {
		return subjectCode;
	}
	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}
	
	
}
