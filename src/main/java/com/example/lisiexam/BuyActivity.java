/*
 * Shows three purchase options and an activation-code form for the current subject. onCreate wires
 * the buttons and then starts LoadingActivity with a ClientParm for "exam/buymoeny_list" under
 * request code BUY_MONEY. The activate button starts it again for "exam/active_add" under ACITVE.
 * onActivityResult reads the response text from CommonUtil.HTTPCLIENT_VALUE rather than from the
 * result Intent. It then either fills the price labels and buyMoneys or updates CommonUtil.active
 * and isActiveCheck. The buy buttons open the stored URLs only after that list has been filled.
 */
package com.example.lisiexam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.vo.TBuyMoney;
import com.garnetro.vo.TUserSubjectActive;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BuyActivity extends Activity {
	/**
	 * Stays null until the BUY_MONEY result is parsed. Its order follows the server array, not the
	 * type field, so button 1 always opens element 0, whatever that element's type is.
	 */
	private List<TBuyMoney> buyMoneys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		LinearLayout btn = (LinearLayout) findViewById(R.id.back_btn_02);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BuyActivity.this.finish();
			}

		});
		LinearLayout buy_btn01=(LinearLayout)findViewById(R.id.buy_btn01);
		buy_btn01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Ignores taps made before the list has loaded, or when fewer than one item came
				// back; the other two buttons check for two and three items.
				if (buyMoneys!=null && buyMoneys.size()>0) {
					openurl(buyMoneys.get(0).getBuyUrl());
				}
			}

		});
		
		LinearLayout buy_btn02=(LinearLayout)findViewById(R.id.buy_btn02);
		buy_btn02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (buyMoneys!=null && buyMoneys.size()>1) {
					openurl(buyMoneys.get(1).getBuyUrl());
				}
			}
		});
		
		LinearLayout buy_btn03=(LinearLayout)findViewById(R.id.buy_btn03);
		buy_btn03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (buyMoneys!=null && buyMoneys.size()>2) {
					openurl(buyMoneys.get(2).getBuyUrl());
				}
			}
		});
		
		
		ClientParm parm=new ClientParm();
		parm.setUrl("exam/buymoeny_list");
		Intent intent=new Intent();
		intent.setClass(BuyActivity.this, LoadingActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("clientparm", parm);
		intent.putExtras(bundle);
		// The request code is what lets onActivityResult tell this price query apart from an
		// activation request.
		startActivityForResult(intent, CommonUtil.BUY_MONEY);
	    ImageView active_btn=(ImageView)findViewById(R.id.active_btn); 
	    active_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			TextView view=(TextView)findViewById(R.id.active_code);
			ClientParm parm=new ClientParm();
			parm.setUrl("exam/active_add");
			// The entered code is sent as typed, together with the subject code and the user code;
			// CommonUtil.account must already be set at this point.
			parm.getParms().put("activeCode", view.getText().toString());
			parm.getParms().put("subjectCode", CommonUtil.subjectCode);
			parm.getParms().put("user_code", ""+CommonUtil.account.getCode());
			Intent intent=new Intent();
			intent.setClass(BuyActivity.this, LoadingActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("clientparm", parm);
			intent.putExtras(bundle);
			startActivityForResult(intent, CommonUtil.ACITVE);
			}
	    });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		   // The connection-error value is checked first for every request code, so it is never
		   // parsed as data.
		   if (CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)) {	
			   CommonUtil.showToaast(getLayoutInflater(),getApplicationContext(),getApplicationContext().getResources().getString(R.string.no_conection_server));
		   }
		  else if (CommonUtil.ACITVE==requestCode) {
			  // "0" and "1" are status replies, each shown as its own toast; any other text is
			  // treated as a TUserSubjectActive JSON object.
			  if (CommonUtil.HTTPCLIENT_VALUE.equals("0")) {
				  CommonUtil.showToaast(getLayoutInflater(),getApplicationContext(),getApplicationContext().getResources().getString(R.string.check_active_error));
			} else if(CommonUtil.HTTPCLIENT_VALUE.equals("1")){
				CommonUtil.showToaast(getLayoutInflater(),getApplicationContext(),getApplicationContext().getResources().getString(R.string.check_active_use));
			}else {
				CommonUtil.showToaast(getLayoutInflater(),getApplicationContext(),getApplicationContext().getResources().getString(R.string.check_active_ok));
				// This date pattern has to match how dates are written in the activation JSON, or
				// Gson cannot read them.
				Gson gson= new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
				CommonUtil.active=gson.fromJson(CommonUtil.HTTPCLIENT_VALUE, TUserSubjectActive.class);
				CommonUtil.isActiveCheck=CommonUtil.active.isCheck();
			}
		  }
		  
		  else if (CommonUtil.BUY_MONEY == requestCode) {
			  try {
				JSONArray array=new JSONArray(CommonUtil.HTTPCLIENT_VALUE);
				buyMoneys=new ArrayList<TBuyMoney>();
				// Types 0, 1 and 2 fill the matching price label with the amount followed by 元.
				// Items of any other type are still added to the list but are shown nowhere.
				for (int i = 0; i < array.length(); i++) {
					Gson gson=new Gson();
					TBuyMoney buyMoney=gson.fromJson(array.getString(i), TBuyMoney.class);
					if (buyMoney.getType()==0) {
						TextView textView=(TextView)findViewById(R.id.buy_money_01);
						textView.setText(buyMoney.getMoney()+"元");
					}
					else if (buyMoney.getType()==1) {
						TextView textView=(TextView)findViewById(R.id.buy_money_02);
						textView.setText(buyMoney.getMoney()+"元");
					}
					else if (buyMoney.getType()==2) {
						TextView textView=(TextView)findViewById(R.id.buy_money_03);
						textView.setText(buyMoney.getMoney()+"元");
					} 
					buyMoneys.add(buyMoney);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		     
		  }
	}
	
	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for it.
	 */
	public void openurl(String url) {   //打开网页   
	    Uri uri = Uri.parse(url);   
	    Intent it = new Intent(Intent.ACTION_VIEW, uri);   
	    startActivity(it);  
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.buy, menu);
		return true;
	}

}
