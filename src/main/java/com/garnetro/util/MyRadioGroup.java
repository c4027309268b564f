/*
 * A RadioGroup that keeps a string value. setChildValue stores the value and checks the one
 * MyRadioButton child whose value equals it. Because onCheckedChanged is empty, a user tap does
 * not update the value.
 */
package com.garnetro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener
{
	private String value = "";
	
	public MyRadioGroup(Context context)
	{
		super(context);
		
		this.setOnCheckedChangeListener(this);
	}
	
	public MyRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.setOnCheckedChangeListener(this);
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		// Only stores the value; unlike setChildValue, it leaves the buttons' checked states
		// unchanged.
		this.value = value;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
	}
	
	public void setChildValue(String value)
	{
		this.value = value;
		
		int childNum = this.getChildCount();
		
		for (int i = 0;i < childNum;i ++)
		{
			// Every child must be a MyRadioButton, or the cast throws ClassCastException.
			MyRadioButton rButton = (MyRadioButton)this.getChildAt(i);
			
			// Every child is set explicitly, so a value that matches no button leaves all of them
			// unchecked.
			if(rButton.getValue().equals(this.getValue()))
			{
				rButton.setChecked(true);
			}
			else
			{
				rButton.setChecked(false);
			}
		}
	}
}
