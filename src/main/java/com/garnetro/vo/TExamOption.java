/*
 * Holds one option of a TSmallExam: option text, an Integer category flag and an order. code is
 * filled later by its setter.
 */
package com.garnetro.vo;

import java.io.Serializable;

/**
 * 试题选项
 * 
 */
public class TExamOption implements Serializable {

	/** 序列号 */
	private static final long serialVersionUID = 1L;

	/** 编码 */
	private Long code;
	/** 小的试题 */
	private TSmallExam TSmallExam;
	/** 答案 */
	private String detail;
	/** 0 为不是答案,1为答案 */
	private Integer category;
	/** 排序 */
	private Integer orderby;

	public TExamOption() {
		super();
	}

	/**
	 * Sets the parent sub-question, text, flag and order, while code stays null. The bare
	 * TSmallExam on the left names the field, because the parameter is spelled tSmallExam.
	 */
	public TExamOption(TSmallExam tSmallExam, String detail, Integer category,
			Integer orderby) {
		super();
		TSmallExam = tSmallExam;
		this.detail = detail;
		this.category = category;
		this.orderby = orderby;
	}

	public Long getCode() {
		return code;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public TSmallExam getTSmallExam() {
		return TSmallExam;
	}

	public void setTSmallExam(TSmallExam tSmallExam) {
		TSmallExam = tSmallExam;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public Integer getOrderby() {
		return orderby;
	}

	public void setOrderby(Integer orderby) {
		this.orderby = orderby;
	}

}
