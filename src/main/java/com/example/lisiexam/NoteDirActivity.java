/*
 * Shows the note directory for the current subject. On creation it hands a request for
 * exam/note_directory_list, carrying CommonUtil.subjectCode, to LoadingActivity and waits for the
 * result. The response text is then read from the shared static CommonUtil.HTTPCLIENT_VALUE rather
 * than from the returned Intent. It is parsed as a JSON array of TDirectory objects and rendered
 * into the dircontent container as one title row per directory, each followed by its chapter rows.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.vo.TChapter;
import com.garnetro.vo.TDirectory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NoteDirActivity extends Activity {

	private  LinearLayout dircontent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_dir);
		dircontent=(LinearLayout)findViewById(R.id.dircontent);
		ImageButton back=(ImageButton)findViewById(R.id.back_btn01);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The ClientParm goes to LoadingActivity as a Serializable extra under the key clientparm.
		// The request code DIRECTORY_LIST is what onActivityResult matches to recognise this
		// response as the directory list.
		ClientParm parm=new ClientParm();
		parm.getParms().put("subjectCode", CommonUtil.subjectCode);
		parm.setUrl("exam/note_directory_list");
		Intent intent=new Intent();
		intent.setClass(this, LoadingActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("clientparm", parm);
		intent.putExtras(bundle);
		startActivityForResult(intent,CommonUtil.DIRECTORY_LIST);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.note_dir, menu);
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither resultCode nor data is consulted. Only the error sentinel in the shared response
		// field decides whether a connection-failure toast is shown instead.
		if(CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)){
			CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_conection_server));
		}else{
			if(requestCode==CommonUtil.DIRECTORY_LIST){
				Gson gson=new Gson();
				CommonUtil.directories=new ArrayList<TDirectory>();	
				try {
					JSONArray jsonArray=new JSONArray(CommonUtil.HTTPCLIENT_VALUE);
					for (int i = 0; i < jsonArray.length(); i++) {
						TDirectory directory=gson.fromJson(jsonArray.getString(i), TDirectory.class);
						// Views are appended in response order: directory A with chapters 1 and 2
						// yields title A, chapter 1, chapter 2, then the next directory's title.
						DirTitle title=new DirTitle(this);
						title.initData(directory);
						dircontent.addView(title);
						for(TChapter chapter:directory.getChapters()){
							NodeChapter chapter2=new NodeChapter(this);
							chapter2.initData(chapter);
							dircontent.addView(chapter2);
						}
					}
				} catch (JSONException e) {
					// A malformed element stops the loop, but rows already added stay on screen
					// under the error toast.
					e.printStackTrace();
					CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.server_data_error));
				}
			}
		}
	}
	
}
