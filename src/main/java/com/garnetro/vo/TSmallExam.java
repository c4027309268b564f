/*
 * Read-only sub-question record with its stem, category code, answer and options. category and
 * examOptions stay null when the data omits them, so check before unboxing or iterating.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 小题
 * 
 */
public class TSmallExam implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 题干 */
	private String detail;
	/** 题型：0单选 1多选 2判断 3填空 4解答 5不定项 */
	private Integer category;
	/** 答案 */
	private String answer;
	/** 选项 */
	private List<TExamOption> examOptions;

	public String getDetail() {
		return detail;
	}

	public Integer getCategory() {
		return category;
	}

	public String getAnswer() {
		return answer;
	}

	public List<TExamOption> getExamOptions() {
		return examOptions;
	}
}
