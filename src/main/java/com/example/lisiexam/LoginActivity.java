/*
 * Takes an account and password, shows a toast when either is empty, and otherwise packs both into
 * a user/login ClientParm. That ClientParm is handed to LoadingActivity, which is started for a
 * result with LOGIN_CODE. When that screen returns, onActivityResult reads the response text left
 * in CommonUtil.HTTPCLIENT_VALUE. The error marker shows a no-connection toast, and JSON with a
 * positive code becomes the logged-in TClientUser. Anything else shows the login error. Only a
 * success sets LOGIN_OK and finishes this screen.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.vo.TClientUser;

/**
 * 登录：成功后账号存入 CommonUtil.account，返回 LOGIN_OK 给主界面
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		ImageButton loginBtn = (ImageButton)findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String account = ((EditText)findViewById(R.id.account)).getText().toString();
				String pwd = ((EditText)findViewById(R.id.pwd)).getText().toString();
				// The account is tested before the password, so with both empty only the
				// no-account toast appears; the text is not trimmed, so spaces alone pass.
				if(account.equals("")){
					CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_account));
				}else if(pwd.equals("")){
					CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_pwd));
				}else{
					// No request is made here; the parameters travel to LoadingActivity as a
					// Serializable extra under the key clientparm.
					ClientParm parm = new ClientParm();
					parm.setUrl("user/login");
					parm.getParms().put("account", account);
					parm.getParms().put("pwd", pwd);
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, LoadingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("clientparm", parm);
					intent.putExtras(bundle);
					startActivityForResult(intent, CommonUtil.LOGIN_CODE);
				}
			}
		});
		
		ImageButton registerbtn = (ImageButton)findViewById(R.id.registerbtn);
		registerbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The connection error is tested before the request code, so it toasts whatever request
		// came back.
		if(CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)){
			CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_conection_server));
		}else if(requestCode == CommonUtil.LOGIN_CODE){
			// A refused login answers a status text instead of the user's JSON.
			TClientUser user = null;
			if(CommonUtil.HTTPCLIENT_VALUE.startsWith("{")){
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
				user = gson.fromJson(CommonUtil.HTTPCLIENT_VALUE, TClientUser.class);
			}
			// A null user, a null code or a code of 0 or below all count as refused, so nothing is
			// stored and the screen stays open.
			if(user != null && user.getCode() != null && user.getCode() > 0){
				CommonUtil.account = user;
				setResult(CommonUtil.LOGIN_OK);
				finish();
			}else{
				CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.login_error));
			}
		}
	}
}
