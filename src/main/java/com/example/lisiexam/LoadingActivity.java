/*
 * Runs the request described by the clientparm extra on a background thread, stores the response
 * in CommonUtil.HTTPCLIENT_VALUE, returns RESULT_OK and closes. Callers read the static value in
 * onActivityResult.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;

public class LoadingActivity extends Activity {

	private Thread thread ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		
		thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Clearing first means an exception leaves the value empty rather than holding an
				// earlier response.
				CommonUtil.HTTPCLIENT_VALUE = "" ;
				
				try {
					CommonUtil.HTTPCLIENT_VALUE = CommonUtil.httpClient((ClientParm)getIntent().getSerializableExtra("clientparm")) ;
				} catch (Exception e) {
					// Toast 只能在主线程显示
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "程序异常", Toast.LENGTH_SHORT).show();
						}
					});
				}
				
	    		Intent  it=new Intent(); 
	    		// RESULT_OK is sent after both success and exception, so callers check
	    		// HTTPCLIENT_VALUE instead.
	    		setResult(RESULT_OK,it); 
	    		Thread.currentThread().interrupt() ;
	    		
	    		finish() ;
			}
		}) ;
		
		thread.start() ;
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
	   getMenuInflater().inflate(R.menu.loading, menu);
	  
	   return true;
	}
	
	/**
	 * The empty body disables the back key, so the user cannot leave before the request finishes.
	 */
	@Override
    public void onBackPressed() {
		//屏蔽后退键
	}

}
