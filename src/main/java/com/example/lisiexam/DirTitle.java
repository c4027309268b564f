/*
 * A LinearLayout that inflates dir_title into itself; initData then shows a TDirectory's name in
 * its node_title text.
 */
package com.example.lisiexam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetro.vo.TDirectory;

public class DirTitle extends LinearLayout {

	public DirTitle(Context context) {
		this(context, null);
	}

	public DirTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.dir_title, this);
	}
	
	public void initData(TDirectory dir) {
		TextView view=(TextView)findViewById(R.id.node_title);
		view.setText(dir.getName());
	}
}
