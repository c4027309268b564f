/*
 * Bundles one record's data: a string code, a name, two integer counts, integer type and state
 * values, the owning user and subject codes, a paper code and a timestamp. Every field is boxed or
 * a reference, so any of them can be null. Callers read and write the fields only through the
 * paired getters and setters.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.Date;

public class TRecord implements Serializable{
	/**
	 * Fixed at 1, so serialized forms written before a field change are still accepted as matching
	 * this class.
	 */
	private static final long serialVersionUID = 1L;
	private String code;
	private String recordName;
	private Integer examCount;
	private Integer properCount;
	private Integer type;
	private Integer state;
	private Long userCode;
	private String subjectCode;
	private String paperCode;
	private Date recordTime;
	public TRecord() {
		super();
	}
	/**
	 * Fills only code, leaving the other nine fields null.
	 */
	public TRecord(String code) {
		super();
		this.code = code;
	}
	/**
	 * Copies each argument straight to its field in the order given, with no checks, so null or
	 * negative counts pass through unchanged.
	 */
	public TRecord(String code, String recordName, Integer examCount,
			Integer properCount, Integer type, Integer state, Long userCode,
			String subjectCode, String paperCode, Date recordTime) {
		super();
		this.code = code;
		this.recordName = recordName;
		this.examCount = examCount;
		this.properCount = properCount;
		this.type = type;
		this.state = state;
		this.userCode = userCode;
		this.subjectCode = subjectCode;
		this.paperCode = paperCode;
		this.recordTime = recordTime;
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRecordName() {
		return recordName;
	}
	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}
	public Integer getExamCount() {
		return examCount;
	}
	public void setExamCount(Integer examCount) {
		this.examCount = examCount;
	}
	public Integer getProperCount() {
		return properCount;
	}
	public void setProperCount(Integer properCount) {
		this.properCount = properCount;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public Long getUserCode() {
		return userCode;
	}
	public void setUserCode(Long userCode) {
		this.userCode = userCode;
	}
	public String getSubjectCode() {
		return subjectCode;
	}
	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}
	public String getPaperCode() {
		return paperCode;
	}
	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}
	public Date getRecordTime() {
		return recordTime;
	}
	public void setRecordTime(Date recordTime) {
		this.recordTime = recordTime;
	}
	
	
}
