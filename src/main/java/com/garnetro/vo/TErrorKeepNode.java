/*
 * Holds one knowledge-point entry under an error/keep chapter. It has three string keys, a stored
 * count, and optional links to the resolved TChapterNode and its parent TErrorKeepChapter.
 */
package com.garnetro.vo;

import java.io.Serializable;

/**
 * 错题收藏知识点，主要包含具体的点
 * 
 */
public class TErrorKeepNode implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;

	/** 错题收藏编号 */
	private String errorCode;
	/** 章节编号 */
	private String chapterCode;
	/** 知识点编号 */
	private String nodeCode;
	/** 具体对应的知识点对象 */
	private TChapterNode node;
	/** 所属错题目录 */
	private TErrorKeepChapter chapter;

	/** 数量 */
	private int count;

	public TErrorKeepNode() {
	}

	/**
	 * Sets the three keys only; node and chapter stay null and count stays 0. All three parameters
	 * are Strings, so swapped arguments compile.
	 */
	public TErrorKeepNode(String errorCode, String chapterCode, String nodeCode) {
		super();
		this.errorCode = errorCode;
		this.chapterCode = chapterCode;
		this.nodeCode = nodeCode;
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

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Only this side of the link is set. The parent's nodes list is not updated here.
	 */
	public void setChapter(TErrorKeepChapter chapter) {
		this.chapter = chapter;
	}

	public void setNode(TChapterNode node) {
		this.node = node;
	}

	public TChapterNode getNode() {
		return node;
	}

	public TErrorKeepChapter getChapter() {
		return chapter;
	}
}
