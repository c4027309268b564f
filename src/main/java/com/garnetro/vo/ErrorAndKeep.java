/*
 * A serializable holder that pairs a list of directories with a list of exam papers. Both lists
 * are stored and returned as given, with no copying or null checks.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.List;

public class ErrorAndKeep implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private List<TDirectory> directories;
	
	private List<TExamPaper> papers;

	public List<TDirectory> getDirectories()
	{
		return directories;
	}

	public void setDirectories(List<TDirectory> directories)
	{
		this.directories = directories;
	}

	public List<TExamPaper> getPapers()
	{
		return papers;
	}

	public void setPapers(List<TExamPaper> papers)
	{
		this.papers = papers;
	}
}
