/*
 * Holds one score value linked to a subject code, a user code and an exam paper code, as a
 * serializable bean with a getter and setter for each field.
 */
package com.garnetro.vo;

import java.io.Serializable;

public class TPaperScore implements Serializable{
	private static final long serialVersionUID = 1L;
	private Long code;
	private String subjectCode;
	private Long userCode;
	private String examPaperCode;
	/**
	 * Boxed, so a score can be absent (null) as well as zero.
	 */
	private Double score;
	
	public TPaperScore() {
		super();
	}
	
	
	/**
	 * Sets every field except code, which stays null until setCode is called, so an object built
	 * here has no identifier yet.
	 */
	public TPaperScore(String subjectCode, Long userCode,
			String examPaperCode, Double score) {
		super();
		this.subjectCode = subjectCode;
		this.userCode = userCode;
		this.examPaperCode = examPaperCode;
		this.score = score;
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

	public String getExamPaperCode() {
		return examPaperCode;
	}

	public void setExamPaperCode(String examPaperCode) {
		this.examPaperCode = examPaperCode;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}
	
	
}
