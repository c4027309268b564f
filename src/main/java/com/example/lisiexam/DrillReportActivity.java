/*
 * Shows a practice result taken from a FinishJobVo passed as the "finish" extra: the title, total
 * count, number answered correctly, and a grid with one cell per entry of getJobValue(). A cell is
 * blue where its value is 1 and red otherwise, with ten cells per row. Two buttons finish with
 * result code LOOK_ALL_ANALYZE or LOOK_ERROR_ANALYZE, letting the caller choose which analysis to
 * show. The back button finishes without setting a result.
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

public class DrillReportActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drill_report);
		// The extra must be present, because every label below reads from jobVo.
		FinishJobVo jobVo=(FinishJobVo)getIntent().getSerializableExtra("finish");
		LinearLayout  btn=(LinearLayout)findViewById(R.id.back_btn_02); 
        btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				DrillReportActivity.this.finish();
			}
        	
        });
        LinearLayout layout=(LinearLayout)findViewById(R.id.drill_exam_num);  
        TextView job_title=(TextView)findViewById(R.id.drill_job_title);
        job_title.setText("练习类型："+jobVo.getTitle());
        
        TextView job_count=(TextView)findViewById(R.id.drill_job_count);
        job_count.setText(""+jobVo.getCount());
        
        TextView properCount=(TextView)findViewById(R.id.jo_orderly_count);
        properCount.setText("本次练习"+jobVo.getProperCount()+"道你答对了");
        
      	// The first row is added before the loop so that cells 1 to 10 have a container.
      	LinearLayout row= new LinearLayout(this);  
		LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		 row.setLayoutParams(rowParams);  
		 layout.addView(row); 
       	// The label i is 1-based, so array entry i-1 decides the colour; for example, values {1,0}
       	// show "1" in blue and "2" in red.
       	for (int i=1;i<=jobVo.getJobValue().length;i++) {
     		LayoutParams ltParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
     		ltParams.setMargins(10, 10, 0, 0);
          	TextView tView=new TextView(this);
     		tView.setLayoutParams(ltParams);
     		if (jobVo.getJobValue()[i-1]==1) {
         		tView.setBackgroundResource(R.drawable.exam_num_blue);
			}
     		else {
         		tView.setBackgroundResource(R.drawable.exam_num_red);
			}
     		// Numbers from 100 upward have three digits, so they get size 10 instead of 14 to fit
     		// the same background.
     		if (i>99) {
         		tView.setTextSize(10);
			}
     		else {
         		tView.setTextSize(14);
			}
     		tView.setTextColor(Color.WHITE);
     		tView.setGravity(Gravity.CENTER);
     		tView.setText(i+"");
     		row.addView(tView);
             // A new row starts after every tenth cell; when the array length is a multiple of
             // ten, an empty last row is left.
             if (i%10==0) {
             	row=new LinearLayout(this);
             	LayoutParams rowParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
         		 row.setLayoutParams(rowParams1);
         		 layout.addView(row);
     		} 
            }
       	ImageView look_all=(ImageView)findViewById(R.id.look_all_analyze);
       	look_all.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				 // The Intent is empty; only the result code tells the caller which analysis was
				 // chosen.
				 setResult(CommonUtil.LOOK_ALL_ANALYZE,it);
				 DrillReportActivity.this.finish();	
			}
 
       	});
       	
       	ImageView look_error=(ImageView)findViewById(R.id.look_error_analyze);
       	look_error.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				 // Same as the button above, but the result code asks for the analysis of wrong
				 // answers only.
				 setResult(CommonUtil.LOOK_ERROR_ANALYZE,it);
				 DrillReportActivity.this.finish();	
			}
 
       	});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.drill_report, menu);
		return true;
	}
}
