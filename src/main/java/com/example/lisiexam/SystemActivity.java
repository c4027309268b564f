/*
 * Settings screen. Its back button finishes it, and each of its three buttons starts another
 * screen by an explicit intent with no extras and no result.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 系统设置：考场设置、意见反馈、风格设置
 */
public class SystemActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system);
		
		findViewById(R.id.back_btn_02).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		openOnClick(R.id.exam_set_btn, Exam_SetActivity.class);
		openOnClick(R.id.feedback_btn, UserFeedBackActivity.class);
		openOnClick(R.id.ks_btn, StyleSetActivity.class);
	}
	
	/**
	 * The screen class is final so the anonymous listener can capture it.
	 */
	private void openOnClick(int id, final Class<?> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SystemActivity.this, screen);
				startActivity(intent);
			}
		});
	}
}
