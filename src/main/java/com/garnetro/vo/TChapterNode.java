/*
 * Read-only exam point holding a code, a name, a question count and its owning chapter; with no
 * setters it is filled only by deserialization.
 */
package com.garnetro.vo;

import java.io.Serializable;

/**
 * 考点
 * 
 */
public class TChapterNode implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 编码 */
	private String code;
	/** 考点名称 */
	private String name;
	/** 试题数 */
	private int count;
	/** 所属章节 */
	private TChapter TChapter;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public TChapter getTChapter() {
		return TChapter;
	}
}
