/*
 * Background picker: each of four buttons stores a main background choice from 1 to 4 through
 * CommonUtil.setMainBg, then returns to MainActivity and closes this screen. Two separate back
 * controls simply close it.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garnetro.util.CommonUtil;

public class StyleSetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_style_set);
		initBtnClick();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.style_set, menu);
		return true;
	}
	
	
	public void initBtnClick()
	{
		LinearLayout btn = (LinearLayout)this.findViewById(R.id.back_btn_02);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StyleSetActivity.this.finish();
			}
		});
		
		LinearLayout mainBgBtn1 = (LinearLayout)this.findViewById(R.id.mainbgBtn1);
		mainBgBtn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The choice is stored before MainActivity is started, so it is already set when
				// that screen comes up.
				CommonUtil.setMainBg(1);
				Intent intent = new Intent(StyleSetActivity.this, MainActivity.class);
				// If MainActivity is already in the task, CLEAR_TOP removes the activities above
				// it instead of stacking a second copy. With the default launch mode that instance
				// is recreated, so it starts fresh.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				StyleSetActivity.this.finish();
			}
		});
		
		LinearLayout mainBgBtn2 = (LinearLayout)this.findViewById(R.id.mainbgBtn2);
		mainBgBtn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonUtil.setMainBg(2);
				Intent intent = new Intent(StyleSetActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				StyleSetActivity.this.finish();
			}
		});
		
		LinearLayout mainBgBtn3 = (LinearLayout)this.findViewById(R.id.mainbgBtn3);
		mainBgBtn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonUtil.setMainBg(3);
				Intent intent = new Intent(StyleSetActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				StyleSetActivity.this.finish();
			}
		});
		
		LinearLayout mainBgBtn4 = (LinearLayout)this.findViewById(R.id.mainbgBtn4);
		mainBgBtn4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonUtil.setMainBg(4);
				Intent intent = new Intent(StyleSetActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				StyleSetActivity.this.finish();
			}
		});
		
		// A second back control in the layout; like back_btn_02, it only finishes this activity.
		ImageButton backBtn = (ImageButton)this.findViewById(R.id.back_btn01);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StyleSetActivity.this.finish();
			}
		});
	}

}
