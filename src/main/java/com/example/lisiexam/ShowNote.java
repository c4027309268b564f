/*
 * Shows one chapter's note. The title comes from the "chaptername" extra, and a request built from
 * the current CommonUtil.subjectCode and the "chapterId" extra goes out through LoadingActivity.
 * When it returns, the reply in CommonUtil.HTTPCLIENT_VALUE is either the connection-error marker,
 * which gives a toast, or JSON whose data.remark HTML is shown in the WebView.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class ShowNote extends Activity {

	private TextView title;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_note);
		
		ImageButton back = (ImageButton) this.findViewById(R.id.back_btn01);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowNote.this.finish();
			}
		});
		
		webView = (WebView) ShowNote.this.findViewById(R.id.note_remark);
		
		title = (TextView) this.findViewById(R.id.node_title); 
		
		title.setText(ShowNote.this.getIntent().getStringExtra("chaptername"));
		
		
		ClientParm parm = new ClientParm();
		parm.getParms().put("subjectCode", CommonUtil.subjectCode);
		parm.getParms().put("chapterId", ShowNote.this.getIntent().getStringExtra("chapterId"));
		parm.setUrl("exam/note_get");
		
		
		Intent intent = new Intent();  
		intent.setClass(ShowNote.this, LoadingActivity.class);  
		Bundle bundle = new Bundle();
		bundle.putSerializable("clientparm", parm);
        intent.putExtras(bundle);
		startActivityForResult(intent,CommonUtil.GET_NOTE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The error check runs before the request-code check, so the toast appears for any
		// returned request.
		if(CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT))
		{
			CommonUtil.showToaast(this.getLayoutInflater(), this.getApplicationContext(), 
					getApplicationContext().getResources().getString(R.string.no_conection_server));
		}else
		{
			if(requestCode == CommonUtil.GET_NOTE)
			{
				Gson gson = new Gson();
				
				// Parsing into a raw HashMap makes Gson decode nested objects as LinkedTreeMap,
				// which is why "data" is cast to that type.
				Map data1 = gson.fromJson(CommonUtil.HTTPCLIENT_VALUE, HashMap.class);

				String remark = (String) ((LinkedTreeMap)data1.get("data")).get("remark"); 
				
				// With a null base URL, relative links in the note have nothing to resolve
				// against; the HTML is passed in as it stands.
				webView.loadDataWithBaseURL(null,remark, "text/html", "utf-8", null);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.show_note, menu);
		return true;
	}

}
