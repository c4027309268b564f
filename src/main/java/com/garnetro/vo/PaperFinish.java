/*
 * A serializable result holder with two doubles, defeat and avg, and a list of TPaperScore
 * entries. The setters store values as given and perform no range or null checks.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.List;

public class PaperFinish implements Serializable
{
	private static final long serialVersionUID = 1L;

	private double defeat;
	
	private double avg;
	
	private List<TPaperScore> scores;

	public double getDefeat()
	{
		return defeat;
	}

	public void setDefeat(double defeat)
	{
		this.defeat = defeat;
	}

	public double getAvg()
	{
		return avg;
	}

	public void setAvg(double avg)
	{
		this.avg = avg;
	}

	public List<TPaperScore> getScores()
	{
		return scores;
	}

	public void setScores(List<TPaperScore> scores)
	{
		this.scores = scores;
	}
}
