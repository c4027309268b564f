/*
 * Records one question saved under an error/keep record: errorCode ties it to that record, and
 * chapterCode, nodeCode, examCode and paperCode locate the question. A resolved
 * TErrorKeepDirectory can also be attached.
 */
package com.garnetro.vo;

import java.io.Serializable;

/**
 * 错题收藏试题，主要记录收藏当初的原始点
 * 
 */
public class TErrorKeepExam implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;

	/** 编码 */
	private String code;
	/** 错题收藏编号 */
	private String errorCode;
	/** 章节编号 */
	private String chapterCode;
	/** 知识点编号 */
	private String nodeCode;

	/** 试题编号 */
	private String examCode;
	/** 所属目录 */
	private TErrorKeepDirectory directory;
	
	/** 专题编号 */
	private String paperCode;

	/**
	 * All fields are null.
	 */
	public TErrorKeepExam() {
	}

	/**
	 * Sets only errorCode, leaving code, the location keys and directory null.
	 */
	public TErrorKeepExam(String errorCode) {
		super();
		this.errorCode = errorCode;
	}

	/**
	 * Sets the four keys, while code, paperCode and directory are left null. All four parameters
	 * are Strings, so the compiler does not catch a wrong order.
	 */
	public TErrorKeepExam(String errorCode, String chapterCode,
			String nodeCode, String examCode) {
		super();
		this.errorCode = errorCode;
		this.chapterCode = chapterCode;
		this.nodeCode = nodeCode;
		this.examCode = examCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getChapterCode() {
		return chapterCode;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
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

	public TErrorKeepDirectory getDirectory() {
		return directory;
	}

	/**
	 * Only the reference is stored. errorCode is not synced with the directory's code.
	 */
	public void setDirectory(TErrorKeepDirectory directory) {
		this.directory = directory;
	}
}
