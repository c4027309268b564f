/*
 * Ties one answer string to an exam code within a record, along with user, chapter and node codes,
 * and can carry the related TRecord object itself. TRecord is also serializable, so serializing
 * this object writes the referenced record with it.
 */
package com.garnetro.vo;

import java.io.Serializable;

public class TRecordExam implements Serializable{
	private static final long serialVersionUID = 1L;
	private String recordCode;
	private Long userCode;
	private String chapterCode;
	private String nodeCode;
	private String examCode;
	private String anwer;
	private TRecord record;
	public TRecordExam() {
		super();
	}
	/**
	 * Sets only the record code, exam code and answer; userCode, chapterCode, nodeCode and record
	 * stay null.
	 */
	public TRecordExam(String recordCode, String examCode, String anwer) {
		super();
		this.recordCode = recordCode;
		this.examCode = examCode;
		this.anwer = anwer;
	}
	
	public String getRecordCode() {
		return recordCode;
	}
	public void setRecordCode(String recordCode) {
		this.recordCode = recordCode;
	}
	public Long getUserCode() {
		return userCode;
	}
	public void setUserCode(Long userCode) {
		this.userCode = userCode;
	}
	public String getChapterCode() {
		return chapterCode;
	}
	public void setChapterCode(String chapterCode) {
		this.chapterCode = chapterCode;
	}
	public String getNodeCode() {
		return nodeCode;
	}
	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}
	public String getExamCode() {
		return examCode;
	}
	public void setExamCode(String examCode) {
		this.examCode = examCode;
	}
	public String getAnwer() {
		return anwer;
	}
	public void setAnwer(String anwer) {
		this.anwer = anwer;
	}
	/**
	 * Stores the object as passed without updating recordCode from it, so the two can disagree
	 * unless the caller keeps them matched.
	 */
	public void setRecord(TRecord record) {
		this.record = record;
	}
	public TRecord getRecord() {
		return record;
	}
	
	
}
