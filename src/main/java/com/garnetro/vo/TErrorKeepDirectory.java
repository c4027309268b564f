/*
 * Holds one user's error/keep record: a string code, the user, the subject, a paper code and a
 * directory code, two Integer flags errorType and type, optional resolved TExamPaper and
 * TDirectory objects, and a list of TErrorKeepChapter entries. Keys and resolved objects are
 * separate fields, so setting paperCode does not fill paper and setting paper does not update
 * paperCode. count is a stored value, not derived from chapters.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户错题目录
 * 
 */
public class TErrorKeepDirectory implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;

	/** 错题收藏编号 */
	private String code;
	/** 专题编号 */
	private String paperCode;
	/** 专题 */
	private TExamPaper paper;
	/** 一级目录编号 */
	private Long directoryCode;
	/** 一级目录 */
	private TDirectory directory;
	/** 科目编号 */
	private String subjectCode;
	/** 创建人 */
	private Long userCode;
	/** 1 错了，2 保留 */
	private Integer errorType;
	/** 1 对应套卷的错题，2对应对应章节错题，3对应知识点错题 */
	private Integer type;
	/** 具体分布的章节 */
	private List<TErrorKeepChapter> chapters;

	/** 数量 */
	private int count;

	/**
	 * Every field is null except count, which is 0.
	 */
	public TErrorKeepDirectory() {
	}

	/**
	 * Fills the seven key and flag fields in parameter order; paper, directory and chapters stay
	 * null. code and paperCode are adjacent Strings, and userCode and directoryCode are both
	 * Longs, so argument order must be exact.
	 */
	public TErrorKeepDirectory(String code, String paperCode,
			Long directoryCode, String subjectCode, Long userCode,
			Integer errorType, Integer type) {
		super();
		this.code = code;
		this.paperCode = paperCode;
		this.directoryCode = directoryCode;
		this.subjectCode = subjectCode;
		this.userCode = userCode;
		this.errorType = errorType;
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}

	public Long getDirectoryCode() {
		return directoryCode;
	}

	public void setDirectoryCode(Long directoryCode) {
		this.directoryCode = directoryCode;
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

	/**
	 * errorType and type are boxed Integers that are null when unset. Unboxing them, for example
	 * comparing with an int or switching on them, throws NullPointerException in that case.
	 */
	public Integer getErrorType() {
		return errorType;
	}

	public void setErrorType(Integer errorType) {
		this.errorType = errorType;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setDirectory(TDirectory directory) {
		this.directory = directory;
	}

	public TDirectory getDirectory() {
		return directory;
	}

	public void setPaper(TExamPaper paper) {
		this.paper = paper;
	}

	public TExamPaper getPaper() {
		return paper;
	}

	public void setChapters(List<TErrorKeepChapter> chapters) {
		this.chapters = chapters;
	}

	public List<TErrorKeepChapter> getChapters() {
		return chapters;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

}
