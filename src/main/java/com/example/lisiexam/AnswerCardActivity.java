/*
 * Shows a grid of numbered question buttons, one for each question counted in the "examcount"
 * extra, and hands the chosen number back to the caller. Rows of up to ten TextViews are added to
 * tl_exam_numbers. A tap on a number or on keep_btn sets result code OPEN_ANSWER_CARD with an
 * "exam_num" extra and then finishes. The back button finishes without setting a result.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.garnetro.util.CommonUtil;

public class AnswerCardActivity extends Activity {

	/**
	 * Number of question buttons to build; it falls back to 0 when the extra is missing, which
	 * leaves only one empty row.
	 */
	private int count=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_card);
		count=getIntent().getIntExtra("examcount", 0);
		  LinearLayout  btn=(LinearLayout)findViewById(R.id.back_btn_02); 
	        btn.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					AnswerCardActivity.this.finish();
				}
	        	
	        });
		LinearLayout tLayout=(LinearLayout)findViewById(R.id.tl_exam_numbers);  
		// The first row is added before the loop so that numbers 1 to 10 have a container to go
		// into.
		LinearLayout row= new LinearLayout(this);  
		LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		 row.setLayoutParams(rowParams);  
		tLayout.addView(row);
		for (int i = 1; i <= count; i++) {
		LayoutParams ltParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ltParams.setMargins(5, 10, 5, 0);
     	TextView tView=new TextView(this);
		tView.setLayoutParams(ltParams);
		tView.setBackgroundResource(R.drawable.exam_number);
		tView.setTextColor(Color.rgb(111, 215, 253));
		tView.setGravity(Gravity.CENTER);
		tView.setText(""+i);
		tView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				// The number goes back as the tapped view's CharSequence text, for example "7",
				// not as an int.
				it.putExtra("exam_num",((TextView)v).getText());
				 setResult(CommonUtil.OPEN_ANSWER_CARD,it);
				 AnswerCardActivity.this.finish();	
			}
			
		});
		row.addView(tView);
        // A new row starts after every tenth number; for example, count 25 gives rows 1–10, 11–20
        // and 21–25. When count is a multiple of ten, the last row added stays empty.
        if (i%10==0) {
        	row=new LinearLayout(this);
        	LayoutParams rowParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
    		 row.setLayoutParams(rowParams1);
    		tLayout.addView(row);
		} 
		}
		ImageView keep_btn=(ImageView)findViewById(R.id.keep_btn);
		keep_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				// FINISH_JOB marks the finish (交卷) button, and is sent as an int, unlike the CharSequence from
				// number taps.
				it.putExtra("exam_num",CommonUtil.FINISH_JOB);
				 setResult(CommonUtil.OPEN_ANSWER_CARD,it);
				 AnswerCardActivity.this.finish();		
			}
			
		});
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.answer_card, menu);
		return true;
	}

}
