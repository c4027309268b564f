/*
 * Registration screen: on open it asks LoadingActivity to fetch the agreement link, and the
 * register button checks the form before asking LoadingActivity to post the new account. Each
 * request is sent as a ClientParm under the "clientparm" extra, holding the endpoint path and any
 * form fields. Neither reply is read from the result Intent: onActivityResult reads the shared
 * CommonUtil.HTTPCLIENT_VALUE and branches on the request code. A successful registration stores
 * the parsed user in CommonUtil.account, resets the shared activation state and hands over to
 * MainActivity.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.vo.TClientUser;
import com.garnetro.vo.TPactUrl;

import org.json.JSONArray;
import org.json.JSONException;

public class RegisterActivity extends Activity {

	
	private TextView tv;
	/**
	 * Agreement link taken from the PACT_URL reply. It stays null until that reply parses with at
	 * least one entry, and clicking the agreement text does nothing while it is null.
	 */
	private TPactUrl pactUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Sent before the layout is set. The reply only fills pactUrl and never touches the views,
		// so the order against setContentView does not matter.
		ClientParm parm = new ClientParm();
		parm.setUrl("exam/pactUrl_list");
		
		Intent intent = new Intent();  
		intent.setClass(RegisterActivity.this, LoadingActivity.class);  
		Bundle bundle = new Bundle();
		bundle.putSerializable("clientparm", parm);
        intent.putExtras(bundle);
		startActivityForResult(intent, CommonUtil.PACT_URL);
		
		setContentView(R.layout.activity_register);
		 tv = (TextView) findViewById(R.id.xieyi);
		 // LinkMovementMethod lets any ClickableSpan in this text receive touches; the plain click
		 // listener below opens the fetched link.
		 tv.setMovementMethod(LinkMovementMethod.getInstance());
		 
		 tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pactUrl != null)
				{
					 Uri uri = Uri.parse(pactUrl.getPactUrl());
					 Intent it = new Intent(Intent.ACTION_VIEW,uri);
					 startActivity(it);     
				}
			}
		});
		
		ImageButton backButton = (ImageButton)findViewById(R.id.back_btn);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});
		
		ImageButton regsterBtn = (ImageButton)findViewById(R.id.back_btn01);
		
		regsterBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClientParm parm = new ClientParm();
				parm.getParms().put("account", ((TextView)findViewById(R.id.register_account)).getText().toString());
				parm.getParms().put("pwd", ((TextView)findViewById(R.id.register_pwd)).getText().toString());
				String resetpwd = ((TextView)findViewById(R.id.reset_pwd)).getText().toString();
				
				// Checks run in this order and stop at the first failure: empty account, empty
				// password, confirmation mismatch, account under 6 chars, password under 6. For
				// example, account "abc" with matching passwords "123456" fails the fourth check
				// and shows length_account. A 3-char password that differs from its confirmation
				// shows no_resetpwd, not length_pwd.
				if(parm.getParms().get("account").equals(""))
				{
					CommonUtil.showToaast(RegisterActivity.this.getLayoutInflater(), RegisterActivity.this.getApplicationContext(), 
							RegisterActivity.this.getApplicationContext().getResources().getString(R.string.no_account));
				}else if(parm.getParms().get("pwd").equals(""))
				{
					CommonUtil.showToaast(RegisterActivity.this.getLayoutInflater(), RegisterActivity.this.getApplicationContext(), 
							RegisterActivity.this.getApplicationContext().getResources().getString(R.string.no_pwd));
				}else if(!parm.getParms().get("pwd").equals(resetpwd))
				{
					CommonUtil.showToaast(RegisterActivity.this.getLayoutInflater(), RegisterActivity.this.getApplicationContext(), 
							RegisterActivity.this.getApplicationContext().getResources().getString(R.string.no_resetpwd));
				}else if(parm.getParms().get("account").length() <6)
				{
					CommonUtil.showToaast(RegisterActivity.this.getLayoutInflater(), RegisterActivity.this.getApplicationContext(), 
							RegisterActivity.this.getApplicationContext().getResources().getString(R.string.length_account));
				}else if(parm.getParms().get("pwd").length() < 6)
				{
					CommonUtil.showToaast(RegisterActivity.this.getLayoutInflater(), RegisterActivity.this.getApplicationContext(), 
							RegisterActivity.this.getApplicationContext().getResources().getString(R.string.length_pwd));
				}
				else
				{
					// Reached only when every check passes. The same parm, already holding account
					// and pwd, becomes the request, and its answer comes back under RIGISTER_CODE.
					parm.setUrl("user/register");
					
					Intent intent = new Intent();  
					intent.setClass(RegisterActivity.this, LoadingActivity.class);  
					Bundle bundle = new Bundle();
					bundle.putSerializable("clientparm", parm);
			        intent.putExtras(bundle);
					startActivityForResult(intent, CommonUtil.RIGISTER_CODE);
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not consulted; the reply text that LoadingActivity leaves in
		// CommonUtil.HTTPCLIENT_VALUE decides the outcome.
		if(requestCode == CommonUtil.RIGISTER_CODE)
		{
			// A null reply and the codes "1" and "2" are failures; any other text is parsed as the
			// new user's JSON. "2" gets the account-exists message, while null and "1" get the
			// generic error.
			if(CommonUtil.HTTPCLIENT_VALUE == null || CommonUtil.HTTPCLIENT_VALUE.equals("1") || CommonUtil.HTTPCLIENT_VALUE.equals("2"))
			{
				if("2".equals(CommonUtil.HTTPCLIENT_VALUE))
				{
					CommonUtil.showToaast(RegisterActivity.this.getLayoutInflater(), RegisterActivity.this.getApplicationContext(), 
							RegisterActivity.this.getApplicationContext().getResources().getString(R.string.register_account_old));
				}else
				{
					CommonUtil.showToaast(RegisterActivity.this.getLayoutInflater(), RegisterActivity.this.getApplicationContext(), 
							RegisterActivity.this.getApplicationContext().getResources().getString(R.string.register_error));
				}
			}else
			{
				Gson gson =        
		                 new GsonBuilder()        
		                   .setDateFormat("yyyy-MM-dd HH:mm:ss")     
		                   .create();   
				CommonUtil.account = gson.fromJson(CommonUtil.HTTPCLIENT_VALUE, TClientUser.class);
				// Saved now, so MainActivity's loading reads the new account, which then has its
				// own activation checked.
				CommonUtil.save(RegisterActivity.this);
				// Clears activation state left by any earlier account so it cannot carry over to
				// the newly registered one.
				CommonUtil.active = null;
				CommonUtil.isActiveCheck = false;
				Intent intent = new Intent();
				intent.putExtra("RIGISTER_CODE",CommonUtil.RIGISTER_CODE);
				
				intent.setClass(RegisterActivity.this, MainActivity.class);
				startActivity(intent);
				// Finished so that going back from MainActivity does not return to the filled-in
				// form.
				RegisterActivity.this.finish();
			}
		}else if(requestCode == CommonUtil.PACT_URL)
		{
			try {
				// Only the first array element is used. An empty array, or malformed JSON (which
				// is logged), leaves pactUrl as it was.
				JSONArray jsonList = new JSONArray(CommonUtil.HTTPCLIENT_VALUE);
				if(jsonList.length() > 0)
				{
					Gson gson = new Gson();
					pactUrl = gson.fromJson(jsonList.getString(0), TPactUrl.class);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
	}
	
	/**
	 * Draws in the link colour with no underline, and on click opens the fixed
	 * CommonUtil.XIEYI_URL rather than the fetched pactUrl.
	 */
	private class NoLineClickSpan extends ClickableSpan {        
	    @Override        
	    public void updateDrawState(TextPaint ds) {        
	        ds.setColor(ds.linkColor);     
	        ds.setUnderlineText(false); 
	    }        
	    @Override        
	    public void onClick(View widget) {   
	    	 Uri uri = Uri.parse(CommonUtil.XIEYI_URL);
			 Intent it = new Intent(Intent.ACTION_VIEW,uri);
			 startActivity(it);
	    } 
	    
	}  

}
