/*
 * Radio button that carries a string value and listens to its own checked state, handing the value
 * to its parent group when checked. When inflated from XML, the value comes from the styleable
 * value attribute.
 */
package com.garnetro.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.example.lisiexam.R;

/**
 * The parent must be a MyRadioGroup, or the cast in onCheckedChanged throws.
 */
public class MyRadioButton extends RadioButton implements CompoundButton.OnCheckedChangeListener
{
	private String value = "";
	
	public MyRadioButton(Context context)
	{
		super(context);
		
		this.setOnCheckedChangeListener(this);
	}

	public MyRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// If the attribute is absent, getString gives null, and that null replaces the empty
		// default.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioButton);
		
		this.setValue(a.getString(R.styleable.RadioButton_value));
		
		// recycle hands the TypedArray back, so it must follow the last read from it.
		a.recycle();
		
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

	/**
	 * A button that becomes checked hands its value to its group; unchecking sets nothing, since
	 * the group unchecks the old button after the new one is checked.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked == true)
		{
			((MyRadioGroup)this.getParent()).setValue(this.getValue());
		}
	}
}
