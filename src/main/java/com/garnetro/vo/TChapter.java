/*
 * A serializable chapter record holding its code, owning TDirectory, name, sort number, hearing
 * flag and content, child nodes, and two counts. Nothing here keeps the node list or the counts
 * consistent with each other.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.List;

public class TChapter implements Serializable
{	
	private static final long serialVersionUID = 1L;

	private String code;
	
	/**
	 * The field has the same name as its type, so a bare TDirectory in an expression refers to
	 * this field, and in a declaration it refers to the type.
	 */
	private TDirectory TDirectory;		//科目
	
	private String name;			//章节名称
	
	/**
	 * Boxed Integer and Boolean fields can be null, and unboxing a null value throws
	 * NullPointerException.
	 */
	private Integer orderby;		//排序号
	
	private Boolean isHearing;		//是否听说
	
	private String hearingurl;		//听说内容
	
	private List<TChapterNode> nodes;
	
	/**
	 * The primitive counts default to 0 and are never derived from nodes.
	 */
	private int count;
	
	private int recordCount;

	/**
	 * Leaves every reference field null and both counts 0.
	 */
	public TChapter() { }
	
	/**
	 * Sets only the five fields given; code and nodes stay null and both counts stay 0.
	 */
	public TChapter(TDirectory TDirectory, String name, Integer orderby,Boolean isHearing, String hearingurl) {
		this.TDirectory = TDirectory;
		this.name = name;
		this.orderby = orderby;
		this.isHearing = isHearing;
		this.hearingurl = hearingurl;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public TDirectory getTDirectory()
	{
		return TDirectory;
	}

	public void setTDirectory(TDirectory TDirectory)
	{
		this.TDirectory = TDirectory;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Integer getOrderby()
	{
		return orderby;
	}

	public void setOrderby(Integer orderby)
	{
		this.orderby = orderby;
	}

	public Boolean getIsHearing()
	{
		return isHearing;
	}

	public void setIsHearing(Boolean isHearing)
	{
		this.isHearing = isHearing;
	}

	public String getHearingurl()
	{
		return hearingurl;
	}

	public void setHearingurl(String hearingurl)
	{
		this.hearingurl = hearingurl;
	}

	public List<TChapterNode> getNodes()
	{
		return nodes;
	}

	public void setNodes(List<TChapterNode> nodes)
	{
		this.nodes = nodes;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public int getCount()
	{
		return count;
	}

	public void setRecordCount(int recordCount)
	{
		this.recordCount = recordCount;
	}

	public int getRecordCount()
	{
		return recordCount;
	}
}
