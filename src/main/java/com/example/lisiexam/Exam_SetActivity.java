/*
 * Shows the exam settings stored in CommonUtil's static fields in a text field and four radio
 * groups. On save, it checks the entered count, writes every value back to CommonUtil, persists
 * them with CommonUtil.save and opens MainActivity.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnetro.util.CommonUtil;
import com.garnetro.util.MyRadioGroup;

/**
 * 考场设置界面
 */
public class Exam_SetActivity extends Activity {
	
	
	/**
	 * 字体显示大小
	 */
	private MyRadioGroup fontGroup ;
	
	
	/**
	 * 是否提示信息
	 */
	private MyRadioGroup specialGroup ;
	
	
	/**
	 * 自动下一栏
	 */
	private MyRadioGroup nextExamGroup ;
	
	/**
	 * 自动显示答案解析
	 */
	private MyRadioGroup analyzeExamGroup ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam__set);
		
		init() ;
	}
	
	
	/**
	 * 初始化
	 */
	public void init(){
		
		LinearLayout btn = (LinearLayout)findViewById(R.id.back_btn_02) ;
		
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish() ;
			}
		});
		
		final EditText special_num_text = (EditText)findViewById(R.id.special_num_text) ;
		
		// The current count is shown as decimal text, so an unchanged field passes the check on
		// save.
		special_num_text.setText(CommonUtil.specialNum + "") ;
		
		fontGroup = (MyRadioGroup)findViewById(R.id.font_size_btn) ;
		
		
		// Each group is selected by the string form of its setting: a boolean becomes "true" or
		// "false", and the font size becomes its decimal text.
		fontGroup.setChildValue(CommonUtil.examFontSize +"") ;
		
		specialGroup = (MyRadioGroup)findViewById(R.id.special_group);
		
		specialGroup.setChildValue(CommonUtil.isDistill +"") ;
		
		nextExamGroup = (MyRadioGroup)findViewById(R.id.next_exam_btn);
		
		nextExamGroup.setChildValue(CommonUtil.isAutoNextExam +"") ;
		
		analyzeExamGroup = (MyRadioGroup)findViewById(R.id.drill_exam_num);
		
		analyzeExamGroup.setChildValue(CommonUtil.isAutoAnalyze + "") ;
		
		ImageView btnView = (ImageView)findViewById(R.id.keep_btn) ;
		
		
		//保存值
		btnView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty or too long count is refused before any setting changes.
				if(!special_num_text.getText().toString().matches("\\d{1,9}")){
					CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.special_num_error));
					return;
				}
				// Integer.valueOf needs the font group's value to be numeric text; Boolean.valueOf
				// gives true only for "true", ignoring case, and false for any other value.
				CommonUtil.examFontSize = Integer.valueOf(fontGroup.getValue()) ;
				CommonUtil.isDistill =  Boolean.valueOf(specialGroup.getValue());
				CommonUtil.isAutoNextExam =  Boolean.valueOf(nextExamGroup.getValue());
				CommonUtil.isAutoAnalyze =  Boolean.valueOf(analyzeExamGroup.getValue());
				// Nine digits at most means the largest value is 999,999,999, which fits an int,
				// so this parse cannot overflow.
				CommonUtil.specialNum = Integer.valueOf(special_num_text.getText().toString()) ;
				
				// 保存数据
				CommonUtil.save(Exam_SetActivity.this) ;
				
				//主界面
				Intent intent = new Intent() ;				
				intent.setClass(Exam_SetActivity.this, MainActivity.class) ;				
				startActivity(intent) ;					
				finish() ;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.exam__set, menu);
		return true;
	}

}
