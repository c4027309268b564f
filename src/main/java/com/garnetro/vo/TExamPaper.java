/*
 * Read-only exam paper record; difficulty is an Integer, so it stays null when the data omits it.
 */
package com.garnetro.vo;

import java.io.Serializable;

/**
 * 试卷
 * 
 */
public class TExamPaper implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 编码 */
	private String code;
	/** 试卷名称 */
	private String name;
	/** 难度 */
	private Integer difficulty;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public Integer getDifficulty() {
		return difficulty;
	}
}
