/*
 * A serializable record of a finished practice or exam: totals of questions, correct and answered,
 * a score, a title, a type code, the questions answered wrongly, and the codes of the paper,
 * directory, chapter and node involved. The setters store values without checks, so nothing
 * enforces that properCount and answerCount stay within count or that score stays in any range.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.List;

public class FinishJobVo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int [] jobValue;
	
	private int count; //题的总数
	
	private int properCount; //答对的题数
	
	private int answerCount; //答过的题数
	
	private double score; //分数
	
	private String title;
	
	private String paperCode;
	
	private int type;//0 模拟考试；1顺序、随机、单选、多选练习;2章节练习;3历年真题
	
	/**
	 * The list of wrong questions is held by reference, so changes made by the caller are seen
	 * through this object.
	 */
	private List<TExam> errorExams;
	
	/**
	 * The directory code is a long while the chapter and node codes are strings, so callers must
	 * convert when comparing them.
	 */
	private long directoryCode;
	
	private String chapterCode;
	
	private String nodeCode;

	public int[] getJobValue()
	{
		return jobValue;
	}

	public void setJobValue(int[] jobValue)
	{
		this.jobValue = jobValue;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public int getProperCount()
	{
		return properCount;
	}

	public void setProperCount(int properCount)
	{
		this.properCount = properCount;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getAnswerCount()
	{
		return answerCount;
	}

	public void setAnswerCount(int answerCount)
	{
		this.answerCount = answerCount;
	}

	public double getScore()
	{
		return score;
	}

	public void setScore(double score)
	{
		this.score = score;
	}

	public String getPaperCode()
	{
		return paperCode;
	}

	public void setPaperCode(String paperCode)
	{
		this.paperCode = paperCode;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public List<TExam> getErrorExams()
	{
		return errorExams;
	}

	public void setErrorExams(List<TExam> errorExams)
	{
		this.errorExams = errorExams;
	}

	public long getDirectoryCode()
	{
		return directoryCode;
	}

	public void setDirectoryCode(long directoryCode)
	{
		this.directoryCode = directoryCode;
	}

	public String getChapterCode()
	{
		return chapterCode;
	}

	public void setChapterCode(String chapterCode)
	{
		this.chapterCode = chapterCode;
	}

	public String getNodeCode()
	{
		return nodeCode;
	}

	public void setNodeCode(String nodeCode)
	{
		this.nodeCode = nodeCode;
	}
}
