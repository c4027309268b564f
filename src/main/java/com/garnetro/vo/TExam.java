/*
 * Describes one question: its code, parent TExamPaper, TChapter and TChapterNode, an Integer
 * category, a Boolean hearing flag, text for material, detail and analyze, a double score, an
 * order, a list of TSmallExam sub-questions and an answer string. Values are only stored and
 * returned. score is not computed from the sub-questions, and nothing checks category against any
 * set of codes.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 试题
 * 
 */
public class TExam implements Serializable {

	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 编码 */
	private String code;
	/** 专题 */
	private TExamPaper TExamPaper;

	/** 章节 */
	private TChapter TChapter;

	/** 知识点 */
	private TChapterNode TChapterNode;
	/** 0,单选题 1，多选题2，填空题 */
	private Integer category;
	/** 是否是听力,0为否、1为是 */
	private Boolean isHearing;
	/** 材料 */
	private String material;
	/** 详情 */
	private String detail;
	/** 解析 */
	private String analyze;
	/** 满分分值 */
	private double score;
	/** 排序 */
	private Integer orderby;

	/** 子试题 */
	private List<TSmallExam> smallExams;
	
	//答案
	private String anwer;

	/**
	 * Every object field is null and score is 0.0.
	 */
	public TExam() {
	}

	/**
	 * Sets everything except code, TChapterNode, smallExams and anwer, which stay null. The
	 * chapter node and sub-questions must be attached with their setters afterwards.
	 */
	public TExam(TExamPaper TExamPaper, TChapter TChapter,
			Integer category, Boolean isHearing, String material, String detail,
			String analyze, double score, Integer orderby) {
		super();
		this.TExamPaper = TExamPaper;
		this.TChapter = TChapter;
		this.category = category;
		this.isHearing = isHearing;
		this.material = material;
		this.detail = detail;
		this.analyze = analyze;
		this.score = score;
		this.orderby = orderby;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public TExamPaper getTExamPaper() {
		return TExamPaper;
	}

	public void setTExamPaper(TExamPaper TExamPaper) {
		this.TExamPaper = TExamPaper;
	}

	public TChapter getTChapter() {
		return TChapter;
	}

	public void setTChapter(TChapter TChapter) {
		this.TChapter = TChapter;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	/**
	 * Returns a boxed Boolean that is null when never set. Using it directly as an if condition
	 * then throws NullPointerException.
	 */
	public Boolean getIsHearing() {
		return isHearing;
	}

	public void setIsHearing(Boolean isHearing) {
		this.isHearing = isHearing;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAnalyze() {
		return analyze;
	}

	public void setAnalyze(String analyze) {
		this.analyze = analyze;
	}

	/**
	 * score is a primitive double, so an unset score reads as 0.0 and cannot be told apart from a
	 * real zero.
	 */
	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public Integer getOrderby() {
		return orderby;
	}

	public void setOrderby(Integer orderby) {
		this.orderby = orderby;
	}

	public TChapterNode getTChapterNode() {
		return TChapterNode;
	}

	/**
	 * The parameter is spelled tChapterNode, so the bare TChapterNode on the left resolves to the
	 * field, whose name matches its type.
	 */
	public void setTChapterNode(TChapterNode tChapterNode) {
		TChapterNode = tChapterNode;
	}

	public List<TSmallExam> getSmallExams() {
		return smallExams;
	}

	public void setSmallExams(List<TSmallExam> smallExams) {
		this.smallExams = smallExams;
	}

	/**
	 * The accessors keep the anwer spelling, so JavaBeans-style tools see the property as anwer.
	 */
	public void setAnwer(String anwer) {
		this.anwer = anwer;
	}

	public String getAnwer() {
		return anwer;
	}

}
