/*
 * Menu screen for practice records. Two buttons open ErrorExamActivity with "type" 0 or 1, and a
 * third opens ExerciseRecordActivity. On creation the screen fetches counts from
 * "exam/error_keep_count" through LoadingActivity. When the ERROR_KEEP_COUNT result comes back, it
 * parses CommonUtil.HTTPCLIENT_VALUE as a JSON object and writes the error and kept counts into
 * two labels.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DrillRecordActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drill_record);
		init();
	}
	
	/**
	 * Wires the buttons first and sends the count request last, so the request is made again each
	 * time the activity is created.
	 */
	protected void init() {
		LinearLayout  btn=(LinearLayout)findViewById(R.id.back_btn_02); 
        btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				DrillRecordActivity.this.finish();
			}
        });
        LinearLayout error_exam_btn=(LinearLayout) findViewById(R.id.error_exam_btn);
        error_exam_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(DrillRecordActivity.this, ErrorExamActivity.class);
				// One activity serves both lists, told apart by type: 0 here for error questions,
				// 1 below for kept questions.
				intent.putExtra("type", 0);
				startActivity(intent);
			}
        });
        
        LinearLayout keep_exam_btn=(LinearLayout)findViewById(R.id.keep_exam_btn);
        keep_exam_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(DrillRecordActivity.this, ErrorExamActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
        });
        
        LinearLayout record_btn=(LinearLayout)findViewById(R.id.record_btn);
        record_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(DrillRecordActivity.this, ExerciseRecordActivity.class);
				startActivity(intent);
			}
        });
        
        ClientParm parm=new ClientParm();
        parm.getParms().put("subjectCode", CommonUtil.subjectCode);
        // CommonUtil.account must be non-null; the leading "" turns the code into a String.
        parm.getParms().put("user_code", ""+CommonUtil.account.getCode());
        parm.setUrl("exam/error_keep_count");
		Intent intent=new Intent();
		intent.setClass(this, LoadingActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("clientparm", parm);
		intent.putExtras(bundle);
		startActivityForResult(intent, CommonUtil.ERROR_KEEP_COUNT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		   // The connection-error value is checked before the request code, so it is never parsed
		   // as JSON.
		   if (CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)) {	
			   CommonUtil.showToaast(getLayoutInflater(),getApplicationContext(),getApplicationContext().getResources().getString(R.string.no_conection_server));
		   }
		 else if (requestCode == CommonUtil.ERROR_KEEP_COUNT) {
			 try {
				// For {"errorCount":3,"keepCount":5} the labels read "3道题目" and "5道题目". If
				// keepCount is missing, the error label is set and the JSONException is caught
				// before the kept label changes.
				JSONObject jsonObject=new JSONObject(CommonUtil.HTTPCLIENT_VALUE);
				TextView error_count=(TextView)findViewById(R.id.error_count); 
				error_count.setText(""+jsonObject.getInt("errorCount")+"道题目");
				TextView keep_count=(TextView)findViewById(R.id.keep_count);
				keep_count.setText(""+jsonObject.getInt("keepCount")+"道题目");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.drill_record, menu);
		return true;
	}

}
