/*
 * Describes one directory entry of a subject: a name, a sort position and an optional list of
 * TChapter objects, plus an int type flag, a userCode and two int counters. Everything is stored
 * and returned as given. Nothing here computes count or recordCount, or sorts chapters by orderby.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 二级标题
 * 
 */
public class TDirectory implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 编码 */
	private Long code;
	/** 目录名称 */
	private String name;
	/** 排序 */
	private Integer orderby;
	/** 章节 */
	private List<TChapter> chapters;
	/** 所属科目 */
	private String subjectCode;
	/** 类型 如果是0为普通的 ，否则为个人结合 */
	private int type = 0;

	/** 看过的 */
	private long userCode;

	/** 试题数量 */
	private int count;
	/** 陷阱考点数量 */
	private int recordCount;

	/**
	 * Leaves code, name, orderby, chapters and subjectCode null; type, userCode, count and
	 * recordCount are 0.
	 */
	public TDirectory() {
	}

	/**
	 * The parameter order (subjectCode, name) differs from the field order, and both are Strings,
	 * so swapped arguments compile silently. code and chapters stay null, with no empty list
	 * created, and type keeps 0.
	 */
	public TDirectory(String subjectCode, String name, Integer orderby) {
		super();
		this.subjectCode = subjectCode;
		this.name = name;
		this.orderby = orderby;
	}

	public Long getCode() {
		return code;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getOrderby() {
		return orderby;
	}

	public void setOrderby(Integer orderby) {
		this.orderby = orderby;
	}

	/**
	 * Returns the stored list itself, which is null unless setChapters has run, so callers check
	 * for null before iterating.
	 */
	public List<TChapter> getChapters() {
		return chapters;
	}

	public void setChapters(List<TChapter> chapters) {
		this.chapters = chapters;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setUserCode(long userCode) {
		this.userCode = userCode;
	}

	/**
	 * userCode is a primitive long, so an unset value reads as 0 rather than null.
	 */
	public long getUserCode() {
		return userCode;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public int getRecordCount() {
		return recordCount;
	}
}
