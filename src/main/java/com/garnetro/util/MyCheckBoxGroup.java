/*
 * A LinearLayout that holds the combined value of its checkboxes. setValue splits the value into
 * single characters, sorts them and joins them again, so "CBA" is stored as "ABC".
 */
package com.garnetro.util;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Arrays;

public class MyCheckBoxGroup extends LinearLayout
{
	private String value = "";
	
	public MyCheckBoxGroup(Context context)
	{
		super(context);
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		String[] arr = value.split("");
		
		Arrays.sort(arr);
		
		this.value = "";
		
		for (String str : arr)
		{
			this.value += str;
		}
	}
}
