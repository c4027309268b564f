/*
 * Read-only subject category; its code is what MyExpendableadapler uses to group subjects into
 * tree branches.
 */
package com.garnetro.vo;

import java.io.Serializable;

/**
 * 科目分类
 * 
 */
public class TSubjectType implements Serializable {
	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 编码 */
	private String code;
	/** 分类名称 */
	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
