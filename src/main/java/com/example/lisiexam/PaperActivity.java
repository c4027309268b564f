/*
 * Lists exam papers of one kind for the current subject and opens the chosen one. onCreate reads
 * paperType from the launching Intent, sets the heading, and sends an exam/paper_list request
 * through LoadingActivity. onActivityResult parses the JSON array left in
 * CommonUtil.HTTPCLIENT_VALUE into TExamPaper objects. It builds one clickable row per paper and
 * stores the papers in CommonUtil.papers in the same order. That order lets each row's index
 * locate its paper when the handler set by addClickListener later starts StartExamActivity.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.vo.TExamPaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PaperActivity extends Activity {
   /**
    * Paper kind taken from the paperType extra, 0 when the extra is absent; it is also sent to the
    * server as examType.
    */
   private  int type=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper);
		LinearLayout btn=(LinearLayout)findViewById(R.id.back_btn_02);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		type=getIntent().getIntExtra("paperType", 0);
		TextView title=(TextView)findViewById(R.id.title_activity_exam__set);
		// Only 0 and 1 set a heading; any other value leaves the title defined in the layout.
		if(type==0){
			title.setText("真题模考");
		}else if(type==1){
			title.setText("冲刺试卷");
		}
		ClientParm parm=new ClientParm();
		// Request parameters are string-valued, so the int is concatenated into text, e.g. type 1
		// is sent as "1".
		parm.getParms().put("examType", type+"");
		parm.getParms().put("subjectCode", CommonUtil.subjectCode);
		parm.setUrl("exam/paper_list");
		Intent intent=new Intent();
		intent.setClass(this, LoadingActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("clientparm", parm);
		intent.putExtras(bundle);
		startActivityForResult(intent,CommonUtil.PAPER_LIST);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.paper, menu);
		return true;
	}
	/**
	 * Binds a row to paper index num. The paper is looked up in CommonUtil.papers when the row is
	 * clicked, not when it is bound, so the list must still hold this screen's papers in row order
	 * at that time. The paper is passed to StartExamActivity as a Serializable, together with a
	 * fixed type of 0.
	 */
	public void addClickListener(LinearLayout layout,final int num){
		  layout.setOnClickListener(new OnClickListener() {
		   @Override
		   public void onClick(View v) {
			   Intent intent=new Intent();
				intent.setClass(PaperActivity.this,StartExamActivity.class);
   				Bundle bundle=new Bundle();
   				bundle.putSerializable("TExamPaper", CommonUtil.papers.get(num));
   				bundle.putInt("type", 0);
   				intent.putExtras(bundle);
   				startActivity(intent);
			   
		   }
		  });
		 }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)){
			CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_conection_server));
		}else{
			if(requestCode==CommonUtil.PAPER_LIST){
				try {
					JSONArray jsonArray=new JSONArray(CommonUtil.HTTPCLIENT_VALUE);
					Gson gson=new Gson();
					CommonUtil.papers=new ArrayList<TExamPaper>();
					LinearLayout parperList=(LinearLayout)findViewById(R.id.paper_list);
					// These parameter objects are created once and shared by every row. params2
					// gives both labels 10-pixel left and right margins.
					LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params2.setMargins(10, 0, 10, 0);
					LinearLayout.LayoutParams paramsWrap=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					for (int i = 0; i < jsonArray.length(); i++) {
						TExamPaper paper=gson.fromJson(jsonArray.getString(i), TExamPaper.class);
						LinearLayout layout=new LinearLayout(this);
						layout.setOrientation(LinearLayout.VERTICAL);
						layout.setGravity(Gravity.BOTTOM);
						layout.setLayoutParams(params);
						
						TextView textView=new TextView(this);
						textView.setText(paper.getName());
						textView.setTextColor(Color.BLACK);
						textView.setLayoutParams(params2);
						textView.setTextSize(18f);
						textView.setLineSpacing(6f, 1f);
						layout.addView(textView);
						
						TextView textView2=new TextView(this);
						textView2.setBackgroundResource(R.drawable.paper_difficulty);
						textView2.setText("难度"+paper.getDifficulty());
						textView2.setGravity(Gravity.CENTER);
						textView2.setLayoutParams(params2);
						textView2.setTextColor(Color.WHITE);
						layout.addView(textView2);
						
						LinearLayout view=new LinearLayout(this);
						view.setBackgroundResource(R.drawable.paper_line);
						view.setLayoutParams(paramsWrap);
						layout.addView(view);
						// Row i and papers index i stay aligned because each iteration binds the
						// listener, adds the row, then appends the paper; the first paper gets
						// index 0.
						addClickListener(layout, i);
						parperList.addView(layout);
						CommonUtil.papers.add(paper);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.server_data_error));
				}
			}
			// Any non-error response is cleared after handling, whatever the request code, so a
			// later result cannot pick it up again. The error sentinel is left in place.
			CommonUtil.HTTPCLIENT_VALUE="";
		}
	}
}
