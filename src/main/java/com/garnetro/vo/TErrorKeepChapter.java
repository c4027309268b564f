/*
 * Links an error/keep record, by errorCode, to one chapter, by chapterCode. It can also carry the
 * resolved TErrorKeepDirectory, the TChapter, a list of TErrorKeepNode entries and a stored count.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 错题收藏目录，主要记录那一章经常犯错和收藏的题目
 * 
 */
public class TErrorKeepChapter implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;

	/** 错题收藏编号 */
	private String errorCode;
	/** 章节编号 */
	private String chapterCode;
	/** 所属错题收藏目录 */
	private TErrorKeepDirectory directory;
	/** 所属章节 */
	private TChapter chapter;
	/** 具体分布的知识点 */
	private List<TErrorKeepNode> nodes;

	/** 数量 */
	private int count;

	/**
	 * All references are null and count is 0.
	 */
	public TErrorKeepChapter() {
	}

	/**
	 * Stores only the two keys. directory, chapter and nodes stay null until their setters are
	 * called, and count stays 0.
	 */
	public TErrorKeepChapter(String errorCode, String chapterCode) {
		super();
		this.errorCode = errorCode;
		this.chapterCode = chapterCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getChapterCode() {
		return chapterCode;
	}

	public void setChapterCode(String chapterCode) {
		this.chapterCode = chapterCode;
	}

	public void setDirectory(TErrorKeepDirectory directory) {
		this.directory = directory;
	}

	public TErrorKeepDirectory getDirectory() {
		return directory;
	}

	public void setChapter(TChapter chapter) {
		this.chapter = chapter;
	}

	public TChapter getChapter() {
		return chapter;
	}

	public void setNodes(List<TErrorKeepNode> nodes) {
		this.nodes = nodes;
	}

	/**
	 * Returns the stored list itself, or null if setNodes was never called.
	 */
	public List<TErrorKeepNode> getNodes() {
		return nodes;
	}

	/**
	 * count is only stored here. It is not derived from nodes, so the two can disagree.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
