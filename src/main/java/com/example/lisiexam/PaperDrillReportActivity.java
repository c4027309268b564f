/*
 * Shows the result of a finished practice session, passed in as a FinishJobVo under the extra key
 * finish. It displays the title, score, question count and number answered correctly, plus a grid
 * of numbered cells coloured by correctness. Its two image buttons finish the screen with result
 * code LOOK_ALL_ANALYZE or LOOK_ERROR_ANALYZE. The caller can tell which analysis to show from
 * resultCode alone, since the returned Intent carries nothing.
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
import com.garnetro.vo.FinishJobVo;

public class PaperDrillReportActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_drill_report);
		LinearLayout btn=(LinearLayout)findViewById(R.id.back_btn_02);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		FinishJobVo jobVo=(FinishJobVo)getIntent().getSerializableExtra("finish");
		TextView job_title=(TextView)findViewById(R.id.drill_job_title);
		job_title.setText("练习类型："+jobVo.getTitle());
		TextView paper_defen=(TextView)findViewById(R.id.paper_defen);
		paper_defen.setText(jobVo.getScore()+"");
		TextView examcount=(TextView)findViewById(R.id.examcount);
		examcount.setText(jobVo.getCount()+"");
		TextView awerokcount=(TextView)findViewById(R.id.awerokcount);
		awerokcount.setText("本次练习答对了"+jobVo.getProperCount()+"道");
		LinearLayout layout=(LinearLayout)findViewById(R.id.finsh_exam_num);
		// The first row is added before the loop so that cells 1 to 10 already have a container.
		LinearLayout row=new LinearLayout(this);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(params2);
		layout.addView(row);
		// Cells are numbered from 1 while jobValue is read at i-1. A value of 1 gives a blue cell
		// and any other value a red one.
		for (int i = 1; i <= jobVo.getJobValue().length; i++) {
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 0, 0);
			TextView tView=new TextView(this);
			tView.setLayoutParams(params);
			if(jobVo.getJobValue()[i-1]==1){
				tView.setBackgroundResource(R.drawable.exam_num_blue);
			}else{
				tView.setBackgroundResource(R.drawable.exam_num_red);
			}
			// Three-digit numbers, from 100 up, get smaller text so they fit the cell.
			if(i>99){
				tView.setTextSize(10f);
			}else {
				tView.setTextSize(14f);
			}
			tView.setTextColor(Color.WHITE);
			tView.setGravity(Gravity.CENTER);
			tView.setText(i+"");
			row.addView(tView);
			// After every tenth cell a fresh row is started. With 23 answers the rows hold 1-10,
			// 11-20 and 21-23; with exactly 20, an empty trailing row is added.
			if(i%10==0){
				row=new LinearLayout(this);
				LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				row.setLayoutParams(params1);
				layout.addView(row);
			}
		}
		ImageView look_all=(ImageView)findViewById(R.id.look_all_analyze);
		look_all.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				setResult(CommonUtil.LOOK_ALL_ANALYZE, it);
				finish();
			}
		});
		ImageView look_error=(ImageView)findViewById(R.id.look_error_analyze);
		look_error.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				setResult(CommonUtil.LOOK_ERROR_ANALYZE, it);
				finish();			
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the shared response field is checked. A non-error value is cleared to an empty
		// string, while the error sentinel triggers the connection toast and stays.
		if(CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)){
			CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_conection_server));
		}else{
			CommonUtil.HTTPCLIENT_VALUE="";
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.paper_drill_report, menu);
		return true;
	}

}
