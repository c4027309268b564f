/*
 * Fetches the user's practice records through LoadingActivity, parses the JSON array response into
 * TRecord objects and adds one clickable row per record. Tapping a row opens StartExamActivity
 * with that record under TExerciseRecord and the value 10 under type.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.vo.TRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 练习记录
 */
public class ExerciseRecordActivity extends Activity {
	
	
	
	/**
	 * Replaced with a new list on each RECORD_LIST result; the row click handlers read it when a
	 * row is tapped.
	 */
	private List<TRecord> records ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise_record);
		
		LinearLayout btn = (LinearLayout)findViewById(R.id.back_btn_02) ;
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish() ;
			}
		});
		
		
		//1.获取试题记录
		
		ClientParm parm = new ClientParm() ;
		parm.setUrl("exam/record_list") ;
    	 parm.getParms().put("subjectCode", CommonUtil.subjectCode) ;
    	 parm.getParms().put("user_code", (CommonUtil.account.getCode() + "")) ;
    	 
		 Intent intent = new Intent() ;
		 intent.setClass(this, LoadingActivity.class) ;
		 Bundle bundle = new Bundle() ;
		 bundle.putSerializable("clientparm", parm) ;
		 //传送参数
		 intent.putExtras(bundle);		
		 //调用
		 startActivityForResult(intent, CommonUtil.RECORD_LIST) ;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The failure check runs first, so a failed request shows only a toast and leaves
		// HTTPCLIENT_VALUE unchanged.
		if(CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)){
			CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(),
					getApplicationContext().getResources().getString(
							R.string.no_conection_server));
		}else{
			if(requestCode == CommonUtil.RECORD_LIST){
				//显示记录信息
				records = new ArrayList<TRecord>() ;
				
				try {
					// If parsing fails partway, records keeps the entries read so far, and
					// showRecord still shows them.
					JSONArray array = new JSONArray(CommonUtil.HTTPCLIENT_VALUE) ;
					// Date fields in each record must use this pattern, for example "2000-01-31
					// 08:05:00".
					Gson gson = new  GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create() ;
					for(int i=0; i<array.length(); i++){
						records.add(gson.fromJson(array.getString(i), TRecord.class)) ;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(),
							getApplicationContext().getResources().getString(
									R.string.server_data_error));
				}
				
				
				//显示信息
				showRecord() ;
			}
			
			// Cleared after each non-error result, whatever the request code.
			CommonUtil.HTTPCLIENT_VALUE = "" ;
		}
	}
	
	
	
	/**
	 * 显示试题记录
	 */
	public void showRecord(){
		
		
		
		// Rows are appended to this container without removing earlier children.
		LinearLayout layout = (LinearLayout)findViewById(R.id.record_value) ;
		
		//动态生成界面
		for(int i=0; i<records.size(); i++){
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.WRAP_CONTENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT);
			
			LinearLayout main = new LinearLayout(this) ;
			main.setLayoutParams(params) ;
			main.setBackgroundResource(R.drawable.exercise_record) ;
			
			main.setGravity(Gravity.CENTER_VERTICAL) ;
			
			
			//点击事件
			addClickListener(main, i) ;
			
			
			//布局参数
			LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT);
			
			// The margins are 10px on the left and 50px on the right, with none above or below.
			text_params.setMargins(10, 0, 50, 0) ;
			//生成文本
			TextView dateText = new TextView(this) ;
			dateText.setText(records.get(i).getRecordName()) ;
			dateText.setTextColor(Color.BLACK) ;
			
			dateText.setLayoutParams(text_params) ;
			
			main.addView(dateText) ;
			
			layout.addView(main) ;
		}
	}
	
	/**
	 * 点击事件
	 * @param layout
	 */
	public void addClickListener(LinearLayout layout, final int num){
		
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent() ;
				intent.setClass(ExerciseRecordActivity.this, StartExamActivity.class) ;
				
				Bundle bundle = new Bundle() ;
				 bundle.putSerializable("TExerciseRecord", records.get(num)) ;
				 bundle.putInt("type", 10) ;
				//传送参数
				intent.putExtras(bundle);		
				//调用
				startActivity(intent) ;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.exercise_record, menu);
		return true;
	}

}
