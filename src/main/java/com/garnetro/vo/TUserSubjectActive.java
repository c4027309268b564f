/*
 * Links a user code to a subject code with a validate date, and also carries the subject name, a
 * check flag and a marked string, all through getters and setters.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.Date;

public class TUserSubjectActive implements Serializable{
	private static final long serialVersionUID = 1L;
	private Long code;
	private String subjectCode;
	private Long userCode;
	private Date validate;
	private String subjectName;
	/**
	 * Primitive, so it defaults to false and can never be null; its getter is isCheck rather than
	 * getCheck, following the bean convention for boolean.
	 */
	private boolean check;
	private String marked;
	
	public TUserSubjectActive() {
		super();
	}
	
	
	/**
	 * Sets subject, user and date only; code, subjectName and marked stay null and check stays
	 * false.
	 */
	public TUserSubjectActive(String subjectCode, Long userCode, Date validate) {
		super();
		this.subjectCode = subjectCode;
		this.userCode = userCode;
		this.validate = validate;
	}


	public Long getCode() {
		return code;
	}
	public void setCode(Long code) {
		this.code = code;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public Long getUserCode() {
		return userCode;
	}

	public void setUserCode(Long userCode) {
		this.userCode = userCode;
	}

	public Date getValidate() {
		return validate;
	}

	public void setValidate(Date validate) {
		this.validate = validate;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public boolean isCheck() {
		return check;
	}

	public void setMarked(String marked) {
		this.marked = marked;
	}

	public String getMarked() {
		return marked;
	}
	
	
}
