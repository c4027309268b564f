/*
 * Holds a subject's code, name, ordering number and its TSubjectType, as a serializable bean.
 */
package com.garnetro.vo;

import java.io.Serializable;

public class TSubject implements Serializable{
	private static final long serialVersionUID = 1L;
	private String code;
	private String subjectName;
	private Integer orderby;
	/**
	 * The field shares its name with its type; in expressions such as the assignments below, the
	 * simple name refers to this field.
	 */
	private TSubjectType TSubjectType;
	
	public TSubject() {
		super();
	}
	
	
	/**
	 * Leaves code and orderby null.
	 */
	public TSubject(String subjectName, com.garnetro.vo.TSubjectType tSubjectType) {
		super();
		this.subjectName = subjectName;
		
		TSubjectType = tSubjectType;
	}


	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public TSubjectType getTSubjectType() {
		return TSubjectType;
	}
	public void setTSubjectType(TSubjectType tSubjectType) {
		TSubjectType = tSubjectType;
	}


	public void setOrderby(Integer orderby) {
		this.orderby = orderby;
	}


	public Integer getOrderby() {
		return orderby;
	}
	
	
}
