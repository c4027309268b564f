/*
 * A checkbox that carries a string value and listens to its own changes in every constructor. When
 * it is checked, it appends its value to the value of its parent MyCheckBoxGroup. When it is
 * unchecked, it removes that value from the parent.
 */
package com.garnetro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class MyCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener
{
	private String value = "";
	
	public MyCheckBox(Context context)
	{
		super(context);
		
		this.setOnCheckedChangeListener(this);
	}

	public MyCheckBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.setOnCheckedChangeListener(this);
	}
	
	public MyCheckBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		this.setOnCheckedChangeListener(this);
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The direct parent must be a MyCheckBoxGroup, or the cast throws ClassCastException.
		MyCheckBoxGroup checkBoxGroup = (MyCheckBoxGroup)this.getParent();
		
		if(isChecked == true)
		{
			// The presence test matches substrings, so with group "AC" and box "C", checking
			// leaves "AC", while box "B" makes "ACB", which the group stores sorted as "ABC".
			if(checkBoxGroup.getValue().indexOf(this.getValue()) == -1)
			{
				checkBoxGroup.setValue(checkBoxGroup.getValue() + this.getValue());
			}
		}
		else
		{
			if(checkBoxGroup.getValue().indexOf(this.getValue()) != -1)
			{
				// replace removes every occurrence of this value from the group string, not just
				// one.
				checkBoxGroup.setValue(checkBoxGroup.getValue().replace(this.getValue(), ""));
			}
		}
	}
}
