/*
 * Feedback screen that checks a remark field and a contact field, builds a ClientParm request for
 * "exam/feedback_add" with the logged-in username, and starts LoadingActivity for a result under
 * request code CommonUtil.FEED_BACK. When control returns, onActivityResult decides the outcome
 * from the static CommonUtil.HTTPCLIENT_VALUE, not from the returned Intent. That value must
 * therefore already hold the server reply or the error marker by then.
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

import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;

/**
 * Feedback form. It needs a logged-in account and two non-blank fields, hands the request to
 * LoadingActivity, then opens MainActivity once that activity reports the feedback stored.
 */
public class UserFeedBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feed_back);
		// The back control only finishes this activity; nothing is submitted and no result is set.
		LinearLayout btn=(LinearLayout) this.findViewById(R.id.back_btn_02);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserFeedBackActivity.this.finish();
				
			}
		});
		
		ImageView submit=(ImageView) this.findViewById(R.id.keep_btn);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The remark is typed into the view with id active_code. Both fields are looked up
				// on each tap, so their current text is read.
				EditText remark=(EditText) UserFeedBackActivity.this.findViewById(R.id.active_code);
				EditText contact=(EditText) UserFeedBackActivity.this.findViewById(R.id.contact);
				// A user counts as logged in only when CommonUtil.account is non-null and its code
				// is above zero. Otherwise the no_login toast is shown and neither field is
				// checked.
				if(CommonUtil.account!=null&&CommonUtil.account.getCode()>0){
					
				// Blank means empty after trim, so whitespace alone fails. The remark is checked
				// first, so when both are blank only the remark message appears.
				if(remark.getText().toString().trim().equals("")){
					CommonUtil.showToaast(UserFeedBackActivity.this.getLayoutInflater(), UserFeedBackActivity.this.getApplicationContext(), UserFeedBackActivity.this.getApplicationContext().getResources().getString(R.string.feedback_remark));
					}else if(contact.getText().toString().trim().equals("")){
						CommonUtil.showToaast(UserFeedBackActivity.this.getLayoutInflater(), UserFeedBackActivity.this.getApplicationContext(), UserFeedBackActivity.this.getApplicationContext().getResources().getString(R.string.feedback_contact));
					}else{
						ClientParm parm = new ClientParm();
						parm.setUrl("exam/feedback_add");
						// The request carries the raw, untrimmed text; trimming is used only for
						// the blank test.
						parm.getParms().put("rmark", remark.getText().toString());
						parm.getParms().put("contact", contact.getText().toString());
						parm.getParms().put("userAccount", CommonUtil.account.getUsername());

						Intent intent = new Intent();
						intent.setClass(UserFeedBackActivity.this,
								LoadingActivity.class);
						Bundle bundle = new Bundle();
						// Passing the request with putSerializable means ClientParm must be
						// Serializable.
						bundle.putSerializable("clientparm", parm);
						intent.putExtras(bundle);
						startActivityForResult(intent, CommonUtil.FEED_BACK);
					}
				}else{
					CommonUtil.showToaast(UserFeedBackActivity.this.getLayoutInflater(), UserFeedBackActivity.this.getApplicationContext(), UserFeedBackActivity.this.getApplicationContext().getResources().getString(R.string.no_login));
				}
				
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A failed connection is read from the shared HTTPCLIENT_VALUE flag, and so is the reply.
		// resultCode is never examined.
		if (CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)) {
			CommonUtil.showToaast(this.getLayoutInflater(), this.getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.no_conection_server));
		} else {
			// The connection-error check runs before the request code is compared, so it applies
			// to a result from any request.
			if(CommonUtil.FEED_BACK==requestCode){
				// The server replies "1" when the feedback is stored; any other reply, or none,
				// leaves the form open.
				if(CommonUtil.HTTPCLIENT_VALUE.equals("1")){
					CommonUtil.showToaast(this.getLayoutInflater(), this.getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.feedback_submit));
					// This activity is not finished here, so it stays under MainActivity on the
					// back stack.
					Intent intent = new Intent();
					intent.setClass(this, MainActivity.class);
					startActivity(intent);
				}else{
					CommonUtil.showToaast(this.getLayoutInflater(), this.getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.feedback_error));
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.user_feed_back, menu);
		return true;
	}

}
