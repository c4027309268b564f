/*
 * Holds app-wide state and helpers for an Android exam app. Settings and the logged-in user live
 * in static fields, which save writes to the "data" SharedPreferences and loading reads back.
 * httpClient posts form fields to a path under CLIENT_URL and returns the body text, or the
 * ERROR_HTTPCLIENT marker on any failure. showExam builds one scrolling page per exam in a
 * MultiViewGroup, then adds a final answer-card page. Radio choices can move to the next page and
 * reveal the analysis. One cached Html.ImageGetter turns img sources, either resource IDs or URLs,
 * into drawables for all this HTML text.
 */
package com.garnetro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lisiexam.MultiViewGroup;
import com.example.lisiexam.R;
import com.example.lisiexam.StartExamActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garnetro.vo.TClientUser;
import com.garnetro.vo.TDirectory;
import com.garnetro.vo.TErrorKeepDirectory;
import com.garnetro.vo.TExam;
import com.garnetro.vo.TExamOption;
import com.garnetro.vo.TExamPaper;
import com.garnetro.vo.TUserSubjectActive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * The int constants are request and result codes shared between screens; within this class only
 * NET_WORK is used, as the request code when CheckNetwork opens the wireless settings.
 */
public class CommonUtil {
	
	// 交卷
	public static final int FINISH_JOB = -100;
	// 登陆
	public static final int LOGIN_CODE = 1;
	// 注册
	public static final int RIGISTER_CODE = 2;
	// 设置科目
	public static final int SUBJECT_CODE = 3;
	// 网络设置
	public static final int NET_WORK = 4;
	// 试卷列表
	public static final int PAPER_LIST = 5;
	// 章节
	public static final int DIRECTORY_LIST = 6;
	// 试题列表
	public static final int EXAME_LIST = 7;
	// 答题卡
	public static final int OPEN_ANSWER_CARD = 8;
	// 错题收藏数
	public static final int ERROR_KEEP_COUNT = 9;
	//收藏试题
	public static final int KEEP_EXAM=10;
	//展开试题解析
	public static final int OPEN_ANALYZE=11;
	//成绩
	public static final int PAPER_SCORE = 12;
	
	//看错题的试题解析
	public static final int LOOK_ERROR_ANALYZE= 13;
	//看全部的试题解析
	public static final int LOOK_ALL_ANALYZE=14;
	//做题记录
	public static final int RECORD_LIST=15;
	//激活检测
	public static final int ACTIVE_CHECK=16;
	//账号激活
	public static final int ACITVE =17;
	//意见反馈
	public static final int FEED_BACK =18;
	//登录成功
	public static final int LOGIN_OK=19;
	//购买协议
	public static final int PACT_URL=20;
	//购买
	public static final int BUY_MONEY=21;
	//清空全部
	public static final int CLEAR_ALL=22;
	// 删除错误记录
	public static final int DEL_ERROR = 23;
	//获得批注试题
	public static final int GET_NOTE=24;
	
	
	/** 有关网络错误异常 **/
	public static final String ERROR_HTTPCLIENT = "errorHttpClient";
	/** 服务器地址 **/
	public static final String CLIENT_URL = "https://exam-server.example/web/";
	
	public static final String XIEYI_URL = "http://www.baidu.com";

	/** 当前考试科目 **/
	public static String[][] subjects;

	
	/** 科目参数 **/
	public static String subjectValue = "{}";
	/** 学科代码 **/
	public static String subjectCode = "";
	/** 用户登录信息键 **/
	public static String HTTPCLIENT_VALUE = "";

	/** 自动下一题 **/
	public static boolean isAutoNextExam = false;
	/** 自动解析 **/
	public static boolean isAutoAnalyze = true;
	/** 用户激活 **/
	public static boolean isActiveCheck = false;
	/**
	 * The field starts false, but loading sets it to true when no value has been stored yet.
	 */
	public static boolean isDistill = false;
	
	/** 试题字体大小 **/
	public static int examFontSize = 0;
	
	/**
	 * fastNum and specialNum are stored and restored by save and loading, with 150 as the default
	 * in both places.
	 */
	public static int fastNum=150;
	public static int specialNum=150;

	/**
	 * getMainBg maps values 2 to 4 to their own backgrounds and everything else to main_bg01;
	 * setMainBg turns any value above 4 into 1.
	 */
	public static int MAIN_BG = 1;
	
	

	/** 当前用户激活码数据 **/
	public static TUserSubjectActive active = null;
	
	
	/**
	 * 用户信息
	 */
	public static TClientUser account;
	
	
	/**
	 * These three shared lists are never assigned in this class, so they stay null until other
	 * code sets them.
	 */
	public static List<TDirectory> directories;
	
	public static List<TExamPaper> papers;
	
	public static List<TErrorKeepDirectory> errorKeeps;

	/**
	 * 加载配置
	 * 
	 * @param activity
	 */
	public static void loading(Activity activity) {
		// The keys read here must match the keys save writes; each default applies when the key is
		// missing, for example on first launch.
		SharedPreferences sPreferences = activity.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		isDistill = sPreferences.getBoolean("isDistill", true);
		isAutoNextExam = sPreferences.getBoolean("isAutoNextExam", false);
		isAutoAnalyze = sPreferences.getBoolean("isAutoAnalyze", true);
		examFontSize = sPreferences.getInt("examFontSize", 0);
		fastNum = sPreferences.getInt("fastNum", 150);
		specialNum = sPreferences.getInt("specialNum", 150);
		subjectCode = sPreferences.getString("subjectCode", "");
		// An empty string means no stored user; in that case account keeps its current value
		// instead of being reset to null.
		String acc=sPreferences.getString("account", "");
		if(!acc.equals("")){
			// The date pattern must match the one save uses, or dates in the stored JSON will not
			// parse back into TClientUser.
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson gson = gb.create();
			account=gson.fromJson(acc, TClientUser.class);
		}
	}

	/**
	 * 返回手机ID
	 * @param activity
	 * @return
	 */
	public static String getDEVICEID(Activity activity) {
		// The platform throws a SecurityException here if the app lacks the phone-state
		// permission.
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Activity.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static void save(Activity activity) {
		SharedPreferences sPreferences = activity.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		// All preferences go into one editor, so the values are written together by the single
		// commit at the end.
		SharedPreferences.Editor e = sPreferences.edit();
		e.putBoolean("isDistill", isDistill);
		e.putBoolean("isAutoNextExam", isAutoNextExam);
		e.putBoolean("isAutoAnalyze", isAutoAnalyze);
		e.putInt("examFontSize", examFontSize);
		e.putInt("fastNum", fastNum);
		e.putInt("specialNum", specialNum);
		e.putString("subjectCode", subjectCode + "");
		if(account!=null){
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson gson = gb.create();
			
			e.putString("account", gson.toJson(account));
		}else{
			// An empty string is what loading treats as "no account", so logging out survives a
			// restart.
			e.putString("account", "");
		}
		
		// commit writes synchronously on the calling thread; its boolean result is ignored here.
		e.commit();
	}

	/**
	 * 显示Toast
	 * 
	 * @param layoutInflater
	 * @param cont
	 * @param content
	 */
	public static void showToaast(LayoutInflater layoutInflater, Context cont,
			String content) {
		Toast toast = new Toast(cont);
		// The layout is inflated with no parent; the text goes into its title_activity_exam__set
		// TextView, and the toast keeps its default duration.
		View view = layoutInflater.inflate(R.layout.my_toast, null);
		toast.setView(view);
		TextView txt = (TextView) view
				.findViewById(R.id.title_activity_exam__set);
		txt.setText(content);
		toast.show();
	}

	/**
	 * 向服务器POST参数并返回响应文本
	 */
	public static String httpClient(ClientParm parm) {
		// Callers must compare the result with ERROR_HTTPCLIENT to detect failure. Every non-200
		// status and every exception gives that marker. A 200 response gives its body, read line
		// by line with the line breaks dropped, so "{\n\"a\":1\n}" comes back as "{\"a\":1}".
		String value=null;
		try {
			HttpClient httpclient = CustomerHttpClient.getHttpClient();
			 // parm.getUrl() is appended to CLIENT_URL as a relative path.
			 HttpPost httppost = new HttpPost(CLIENT_URL+parm.getUrl());
			
			List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
			// Each map entry becomes one form field, in the order the map's key set iterates.
			Set<String> keys=parm.getParms().keySet();
			Iterator<String> it=keys.iterator();
			while(it.hasNext()){
				String key=it.next();
				BasicNameValuePair simpleName = new BasicNameValuePair(
						key, parm.getParms().get(key));
				nvps.add(simpleName);
			}
			
			// The form is UTF-8 encoded, the same charset used below to decode the response.
			HttpEntity he = new UrlEncodedFormEntity(nvps,HTTP.UTF_8);
			httppost.setEntity(he);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				EntityUtils.consume(response.getEntity()); // gives the connection back to the pool
				return ERROR_HTTPCLIENT;
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The reader wraps this stream, so closing the stream also ends the reader.
				InputStream is = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				is.close();
				value = sb.toString();
			}
		} catch (UnsupportedEncodingException e1) {
			// All exception types fold into the same marker, so a caller cannot tell a protocol,
			// encoding or I/O failure from a bad status.
			return ERROR_HTTPCLIENT;

		} catch (ClientProtocolException e1) {
			return ERROR_HTTPCLIENT;
		} catch (ParseException e2) {
			return ERROR_HTTPCLIENT;
		} catch (IOException e3) {
			return ERROR_HTTPCLIENT;
		}catch (RuntimeException e4) {
			return ERROR_HTTPCLIENT;
		}catch (Exception e5) {
			return ERROR_HTTPCLIENT;
		}
		
		return value;

	}

	/**
	 * 网络是否可用
	 * 
	 * @param connectivityManager
	 * @param activity
	 * @return
	 */
	public static boolean CheckNetwork(ConnectivityManager connectivityManager,
			final Activity activity) {
		// With no active network the flag stays false; otherwise it takes the active network's
		// availability.
		boolean flag = false;
		if (connectivityManager.getActiveNetworkInfo() != null)
			flag = connectivityManager.getActiveNetworkInfo().isAvailable();

		if (!flag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity)
					.setTitle("没有可用的网络").setMessage("请检查网络设置");
			// The dialog does not block, so the method returns false at once; the user's choice is
			// handled later by the button callback.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 点击确定重新进行连接网络设置
					Intent mIntent = new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					// When the settings screen closes, its result comes back to the activity's
					// onActivityResult with request code NET_WORK.
					activity.startActivityForResult(mIntent, NET_WORK);
				}
			}).create();
			builder.show();
		}
		return flag;
	}
	
	/**
	 * 显示试题的方法
	 * 
	 * @param exams
	 * @param flipper
	 */
	public static void showExam(List<TExam> exams, final MultiViewGroup flipper,
			final StartExamActivity activity) {
		// Page i of the flipper is built from exams.get(i). The radio listener relies on this
		// order to find its page again by index, and the answer card is added after the loop at
		// index exams.size().
		for (int i = 0; i < exams.size(); i++) {
			// 填充小试题
			final TExam exam = exams.get(i);
			// 试题的界面 最外层的是ScrollView
			ScrollView scrollView = null;
			// 第一层为Liner一个竖线距
			LinearLayout firstLiner = null;
			// 题目题干
			TextView txt_title = null;
			// 第一行和第二行隔得直线图片
			ImageView imgLine = null;
			// 选项
			MyRadioGroup radioGroup = null;
			// 多选
			MyCheckBoxGroup checkBoxGroup = null;
			// 解答题输入框
			EditText edit_answer = null;
			// 解析
			TextView txt_analyze = null;
			// 设置参数
			LinearLayout.LayoutParams params = null;
			// Each exam page is a full-size ScrollView holding one vertical LinearLayout: title,
			// divider, answer widget, then analysis.
			ViewGroup.LayoutParams params_v = null;

			// 页面试题
			params_v = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			scrollView = new ScrollView(activity);
			scrollView.setLayoutParams(params_v);
			scrollView.setVerticalScrollBarEnabled(false);
			scrollView.setVerticalFadingEdgeEnabled(false);
			scrollView.setHorizontalFadingEdgeEnabled(false);

			firstLiner = new LinearLayout(activity);
			firstLiner.setOrientation(LinearLayout.VERTICAL);

			// 题目
			params = new LinearLayout.LayoutParams(activity.screnWidth - 20,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// The width screnWidth - 20 plus 10-pixel side margins spans the screen exactly.
			params.setMargins(10, 10, 10, 0);
			txt_title = new TextView(activity);
			txt_title.setLayoutParams(params);
			txt_title.setTextColor(Color.BLACK);

			// Sizes map as 0 → 16, 1 → 18, 2 → 20; any other examFontSize keeps the 18 set here.
			txt_title.setTextSize(18);
			// 判断字体大小的类型
			if (examFontSize == 0) {
				txt_title.setTextSize(16);
			} else if (examFontSize == 1) {
				txt_title.setTextSize(18);
			} else if (examFontSize == 2) {
				txt_title.setTextSize(20);
			}
			// ToDBC needs a non-null detail, since it calls toCharArray on it.
			String html = ToDBC(exam.getDetail());
			// 题干为空时使用第一个小题的题干
			if (exam.getDetail().equals("")
					&& exam.getSmallExams().size() > 0) {
				// A blank stem falls back to the first small exam's detail; with no small exams it
				// stays blank.
				html = ToDBC(exam.getSmallExams().get(0).getDetail());
			}
			
			// 按题型在题干前加图标（图片源为资源ID）
		if(exam.getCategory()==0){
				// The img source is the drawable's resource ID as digits; getGetter recognises an
				// all-digit source and loads that resource. Categories 0 and 6 share the radio
				// icon; categories outside 0 to 6 get no icon.
				html="<img src=\""+R.drawable.radio_title+"\" />"+html;
			}else if(exam.getCategory()==1){
				html="<img src=\""+R.drawable.checkbox_title+"\" />"+html;
			}else if(exam.getCategory()==2){
				html="<img src=\""+R.drawable.panduan_title+"\" />"+html;
			}else if(exam.getCategory()==3){
				html="<img src=\""+R.drawable.tiankong_title+"\" />"+html;
			}else if(exam.getCategory()==4){
				html="<img src=\""+R.drawable.jieda_title+"\" />"+html;
			}else if(exam.getCategory()==5){
				html="<img src=\""+R.drawable.budingxiag_title+"\" />"+html;
			}else if(exam.getCategory()==6){
				html="<img src=\""+R.drawable.radio_title+"\" />"+html;
			}
			// 设置试题题目题干
			Html.ImageGetter imageGetter= CommonUtil.getGetter(activity);
			txt_title.setText(Html.fromHtml(html,imageGetter,null));

			// 第一行与第二行隔开的图片
			imgLine = new ImageView(activity);
			params_v = new ViewGroup.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imgLine.setLayoutParams(params_v);
			imgLine.setImageResource(R.drawable.paper_line);

			firstLiner.addView(txt_title);
			firstLiner.addView(imgLine);

			// 如果为判断或单选或多选
			if (exam.getSmallExams().size() > 0) {
				// The widget depends only on the first small exam's category: 0 gives radio
				// buttons, 2 gives true/false, 1 or 5 gives checkboxes, and anything else gives a
				// text box. With no small exams, no answer widget is added.
				if (exam.getSmallExams().get(0).getCategory() == 0) {
					// 单选
					radioGroup = new MyRadioGroup(activity);
					LinearLayout.LayoutParams group_params = new LinearLayout.LayoutParams(
							activity.screnWidth - 20, LayoutParams.WRAP_CONTENT);
					group_params.setMargins(10, 0, 10, 0);
					MyRadioButton radioButton = null;
					RadioGroup.LayoutParams rl_params = null;
					for (TExamOption o : exam.getSmallExams().get(0)
							.getExamOptions()) {
						radioButton = new MyRadioButton(activity);
						rl_params = new RadioGroup.LayoutParams(
								activity.screnWidth - 20,
								LayoutParams.WRAP_CONTENT);
						rl_params.setMargins(0, 20, 0, 0);
						// Orderby 0 to 6 maps to letters A to G, each with its own button
						// drawable; any other orderby leaves the button with the default drawable
						// and no value.
						if (o.getOrderby() == 0) {
							radioButton
									.setButtonDrawable(R.drawable.radioa);
							radioButton.setValue("A");
						} else if (o.getOrderby() == 1) {
							radioButton
									.setButtonDrawable(R.drawable.radiob);
							radioButton.setValue("B");
						} else if (o.getOrderby() == 2) {
							radioButton
									.setButtonDrawable(R.drawable.radioc);
							radioButton.setValue("C");
						} else if (o.getOrderby() == 3) {
							radioButton
									.setButtonDrawable(R.drawable.radiod);
							radioButton.setValue("D");
						} else if (o.getOrderby() == 4) {
							radioButton
									.setButtonDrawable(R.drawable.radioe);
							radioButton.setValue("E");
						}else if (o.getOrderby() == 5) {
							radioButton
									.setButtonDrawable(R.drawable.radiof);
							radioButton.setValue("F");
						}else if (o.getOrderby() == 6) {
							radioButton
									.setButtonDrawable(R.drawable.radiog);
							radioButton.setValue("G");
						}
						// 判断字体大小的类型
						if (CommonUtil.examFontSize == 0) {
							radioButton.setTextSize(16);
						} else if (CommonUtil.examFontSize == 1) {
							radioButton.setTextSize(18);
						} else if (CommonUtil.examFontSize == 2) {
							radioButton.setTextSize(20);
						}
						// 获取后加如做题界面
						radioButton.setText(Html.fromHtml(o.getDetail(),imageGetter,null));
						radioButton.setTextColor(Color.BLACK);
						radioButton.setLayoutParams(rl_params);
						// 加入RadioGroup
						radioGroup.addView(radioButton);
					}
					radioGroup.setLayoutParams(group_params);
					// The page index i is passed so the listener can find this page's analysis
					// view later.
					addRadioGroupOnchanrage(activity, flipper, i, exam,
							radioGroup);
					firstLiner.addView(radioGroup);
				} else if (exam.getSmallExams().get(0).getCategory() == 2) {
					// 判断
					radioGroup = new MyRadioGroup(activity);
					LinearLayout.LayoutParams group_params = new LinearLayout.LayoutParams(
							activity.screnWidth - 20, LayoutParams.WRAP_CONTENT);
					group_params.setMargins(10, 0, 10, 0);
					MyRadioButton radioButton = null;
					RadioGroup.LayoutParams rl_params = null;
					// True/false always has exactly two buttons, valued "1" and then "0". They
					// have no text; their drawables label them.
					for (int b = 0; b < 2; b++) {
						radioButton = new MyRadioButton(activity);
						rl_params = new RadioGroup.LayoutParams(
								activity.screnWidth - 20,
								LayoutParams.WRAP_CONTENT);
						rl_params.setMargins(0, 20, 0, 0);
						if (b == 0) {
							radioButton
									.setButtonDrawable(R.drawable.pradioa);
							radioButton.setValue("1");
						} else if (b == 1) {
							radioButton
									.setButtonDrawable(R.drawable.pradiob);
							radioButton.setValue("0");
						}
						radioButton.setTextColor(Color.BLACK);
						radioButton.setLayoutParams(rl_params);
						// 加入RadioGroup
						radioGroup.addView(radioButton);
					}
					radioGroup.setLayoutParams(group_params);
					addRadioGroupOnchanrage(activity, flipper, i, exam,
							radioGroup);
					firstLiner.addView(radioGroup);
				} else if (exam.getSmallExams().get(0).getCategory() == 1|| exam.getSmallExams().get(0).getCategory() == 5) {
					// 多选
					checkBoxGroup = new MyCheckBoxGroup(activity);
					checkBoxGroup.setOrientation(MyCheckBoxGroup.VERTICAL);
					LinearLayout.LayoutParams group_params = new LinearLayout.LayoutParams(
							activity.screnWidth - 20, LayoutParams.WRAP_CONTENT);
					group_params.setMargins(10, 0, 10, 0);
					MyCheckBox checkBox = null;
					LinearLayout.LayoutParams l_params = null;
					for (TExamOption o : exam.getSmallExams().get(0)
							.getExamOptions()) {
						checkBox = new MyCheckBox(activity);
						l_params = new LinearLayout.LayoutParams(
								activity.screnWidth - 20,
								LayoutParams.WRAP_CONTENT);
						l_params.setMargins(0, 20, 0, 0);
						if (o.getOrderby() == 0) {
							checkBox
									.setButtonDrawable(R.drawable.checkboxa);
							checkBox.setValue("A");
						} else if (o.getOrderby() == 1) {
							checkBox
									.setButtonDrawable(R.drawable.checkboxb);
							checkBox.setValue("B");
						} else if (o.getOrderby() == 2) {
							checkBox
									.setButtonDrawable(R.drawable.checkboxc);
							checkBox.setValue("C");
						} else if (o.getOrderby() == 3) {
							checkBox
									.setButtonDrawable(R.drawable.checkboxd);
							checkBox.setValue("D");
						} else if (o.getOrderby() == 4) {
							checkBox
									.setButtonDrawable(R.drawable.checkboxe);
							checkBox.setValue("E");
						}else if (o.getOrderby() == 5) {
							checkBox
									.setButtonDrawable(R.drawable.checkboxf);
							checkBox.setValue("F");
						}else if (o.getOrderby() == 6) {
							checkBox
									.setButtonDrawable(R.drawable.checkboxg);
							checkBox.setValue("G");
						}
						// 判断字体大小的类型
						if (CommonUtil.examFontSize == 0) {
							checkBox.setTextSize(16);
						} else if (CommonUtil.examFontSize == 1) {
							checkBox.setTextSize(18);
						} else if (CommonUtil.examFontSize == 2) {
							checkBox.setTextSize(20);
						}
						checkBox.setFocusable(false);
						checkBox.setText(Html.fromHtml(o.getDetail(),imageGetter,null));
						checkBox.setTextColor(Color.BLACK);
						checkBox.setLayoutParams(l_params);
						checkBoxGroup.addView(checkBox);
					}
					checkBoxGroup.setLayoutParams(group_params);
					firstLiner.addView(checkBoxGroup);
				} else {
					// 解答题
					LinearLayout.LayoutParams mptParams = new LinearLayout.LayoutParams(
							activity.screnWidth - 20, 100);
					edit_answer = new EditText(activity);
					edit_answer.setLayoutParams(mptParams);
					edit_answer.setGravity(Gravity.TOP);
					edit_answer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
					edit_answer.setEms(10);
					edit_answer.setBackgroundResource(R.drawable.feedback_multtext);
					firstLiner.addView(edit_answer);
				}
			}
			// 延迟滚动一像素
			addScrollView(scrollView);
			
			// 解析
			params = new LinearLayout.LayoutParams(activity.screnWidth - 20,
					LayoutParams.MATCH_PARENT);
			params.setMargins(10, 10, 10, 0);
			txt_analyze = new TextView(activity);
			txt_analyze.setLayoutParams(params);
			txt_analyze.setTextColor(Color.BLACK);
			// The analysis starts hidden; only the radio listener makes it visible.
			txt_analyze.setVisibility(View.GONE);
			txt_analyze.setTextSize(16);
			// answervalue 在答题后替换为用户的答案；解析的 HTML 存在 tag 中，每次答题都从它重新生成
			String answer = exam.getSmallExams().size() > 0 ? exam.getSmallExams().get(0).getAnswer() : "";
			// The wording depends on the exam's own category, not the small exam's. An answer of
			// "1" reads as 对 and any other value as 错.
			if(exam.getCategory()==2){
				if(answer.trim().equals("1")){
					txt_analyze.setTag("解析：正确答案《对》answervalue<br/><br/><br/>"+exam.getAnalyze());
				}else{
					txt_analyze.setTag("解析：正确答案《错》answervalue<br/><br/><br/>"+exam.getAnalyze());
				}
				
			}else{
				// For example, answer "B" gives a tag starting "解析：正确答案Banswervalue". The listener
				// swaps the placeholder for the user's choice, always working from this unchanged
				// tag.
				txt_analyze.setTag("解析：正确答案"+answer+"answervalue<br/><br/><br/>"+exam.getAnalyze());
			}
			txt_analyze.setText(Html.fromHtml((String) txt_analyze.getTag(),imageGetter,null));
			
			// 加入解析父节点
			firstLiner.addView(txt_analyze);

			scrollView.addView(firstLiner);
			flipper.addView(scrollView);

		}

		// 答题卡
		ViewGroup.LayoutParams p_v = null;
		// The last page is the answer card: a numbered grid above a finish bar.
		p_v = new ViewGroup.LayoutParams(activity.screnWidth,
				LayoutParams.MATCH_PARENT);
		LinearLayout viewLinear = new LinearLayout(activity);
		viewLinear.setLayoutParams(p_v);
		viewLinear.setOrientation(LinearLayout.VERTICAL);

		LayoutParams params = null;
		// Heights use 9/10.4 for the grid and 1.4/10.4 for the finish bar, which together fill the
		// flipper. A 1040-pixel flipper gives 900 and 140. Both become 0 if the flipper has not
		// been laid out yet.
		params = new LayoutParams(activity.screnWidth,
				(int) (flipper.getHeight() / 10.4 * 9));

		LinearLayout li = new LinearLayout(activity);
		li.setLayoutParams(params);
		
		params = new LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		// With side weights of 0.5 and a centre weight of 20, the grid takes 20/21 of the width. A
		// width of 1050 splits into 25, 1000 and 25.
		params.weight = 0.5F;
		LinearLayout left=new LinearLayout(activity);
		left.setLayoutParams(params);
		
		
		params = new LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		params.weight = 20f;

		ScrollView scrollView = new ScrollView(activity);
		scrollView.setLayoutParams(params);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		LinearLayout inLinear = new LinearLayout(activity);
		inLinear.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams p_Line = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout lineLinear = new LinearLayout(activity);
		lineLinear.setLayoutParams(p_Line);

		inLinear.addView(lineLinear);

		// 遍历，每行10个题号
		for (int b = 1; b <= exams.size(); b++) {
			LinearLayout.LayoutParams p_txt = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p_txt.setMargins(5, 10, 5, 0);
			final TextView txt = new TextView(activity);
			txt.setLayoutParams(p_txt);

			txt.setBackgroundResource(R.drawable.exam_number);
			txt.setTextColor(0xFF6FD7FD);
			txt.setGravity(Gravity.CENTER);
			txt.setText(b + "");
			txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView vi = (TextView) v;

					// The label minus one is the page index, so tapping "7" scrolls to page 6.
					flipper.scrollto(Integer.valueOf(vi.getText()
							.toString())-1);
				}
			});
			lineLinear.addView(txt);
			if (b % 10 == 0) {
				p_Line = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lineLinear = new LinearLayout(activity);
				lineLinear.setLayoutParams(p_Line);
				inLinear.addView(lineLinear);
			}

		}

		scrollView.addView(inLinear);
		
		params = new LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		params.weight = 0.5F;
		LinearLayout right=new LinearLayout(activity);
		right.setLayoutParams(params);
		
		
		li.addView(left);
		li.addView(scrollView);
		li.addView(right);

		// 完成按钮
		params = new LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (flipper.getHeight() / 10.4 * 1.4));
		LinearLayout finishL = new LinearLayout(activity);
		finishL.setLayoutParams(params);
		finishL.setBackgroundColor(Color.WHITE);
		finishL.setGravity(Gravity.CENTER);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ImageView imgFinish = new ImageView(activity);
		imgFinish.setImageResource(R.drawable.answer_finish_btn);
		imgFinish.setLayoutParams(params);
		imgFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 交卷
				activity.finishJob();
			}
		});
		finishL.addView(imgFinish);

		viewLinear.addView(li);
		viewLinear.addView(finishL);

		flipper.addView(viewLinear);
		// init is called only after every page, including the answer card, has been added.
		flipper.init();
	}

	/**
	 * 延迟300毫秒后向下滚动1像素
	 * 
	 * @param scrollView
	 */
	public static void addScrollView(final ScrollView scrollView) {
		// The one-pixel scroll runs on the view's UI thread 300 ms after this call.
		scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollBy(0, 1);
			}
		}, 300);
	}

	/**
	 * 给RadioGroup添加选中事件：自动下一题、自动显示解析
	 * 
	 * @param activity
	 * @param flipper
	 * @param screen
	 * @param exam
	 * @param radioGroup
	 */
	private static void addRadioGroupOnchanrage(
			final StartExamActivity activity, final MultiViewGroup flipper,
			final int screen, final TExam exam,
			final MyRadioGroup radioGroup) {
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// The move is relative to the flipper's current screen, not the page this
						// group belongs to.
						if (CommonUtil.isAutoNextExam) {
							flipper.snapToScreen(flipper.getcurScreen() + 1);
						}

						if (CommonUtil.isAutoAnalyze) {
							// 最外层是scrollView
							ScrollView sc = ((ScrollView) flipper
									.getChildAt(screen));

							LinearLayout mylin = (LinearLayout) sc
									.getChildAt(0);

							TextView txt_answer = (TextView) mylin
									.getChildAt(mylin.getChildCount() - 1);
							String answserValue = "";
							// An empty value means no button is selected, and the text shows that
							// the question was not answered.
							if (radioGroup.getValue().equals("")) {
								answserValue = ",您没有答题";
							} else {
								if(exam.getCategory()==2){
									if(radioGroup.getValue().equals("1")){
										answserValue = ",您的答案《对》";
									}else{
										answserValue = ",您的答案《错》";
									}
								}else{
									answserValue = ",您的答案"+radioGroup.getValue();
								}
								
							}

							// The placeholder is replaced starting from the unchanged tag, so
							// changing the choice does not pile up text. With tag
							// "...正确答案Banswervalue..." and choice C, the result is
							// "...正确答案B,您的答案C...".
							txt_answer.setText(Html.fromHtml(((String) txt_answer.getTag()).replaceAll("answervalue", answserValue), getGetter(activity), null));
							txt_answer.setVisibility(View.VISIBLE);

						}
					}
				});
	}

	// 全角转换为半角的函数
	public static String ToDBC(String input) {
		// Ideographic space (12288) becomes an ASCII space. Characters 65281 to 65374 move down by
		// 65248 to ASCII 33 to 126, so '！' (65281) becomes '!' (33). All other characters pass
		// through.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * 加载图片：本地资源ID，或网络地址（http、https，或相对于服务器地址）
	 * 
	 * @return
	 */
	 public static  Html.ImageGetter getGetter(final Activity activity) {
		 // The getter is created once and reused by every caller. It keeps the application context
		 // of the first activity passed in, not the activity itself.
		 if (imageGetter == null) {
				   final Context context = activity.getApplicationContext();
				   imageGetter=  new Html.ImageGetter() {
					     @Override  
					     public Drawable getDrawable(String source) {    
					    	 Drawable drawable = null;
					    	// An all-digit source is taken as a resource ID, the form showExam
					    	// writes for its category icons.
					    	if(source.matches("\\d+")){
					    		int rId=Integer.parseInt(source);
					    		drawable = context.getResources().getDrawable(rId);
					    	}else{
					    		try {
					    			// An absolute http or https source is used as is; a relative
					    			// one is resolved against CLIENT_URL, so "img/a.png" resolves
					    			// under its web/ path. Html.fromHtml calls this synchronously,
					    			// so the download runs on the calling thread. Any failure
					    			// returns null.
					    			URL url = new URL(new URL(CLIENT_URL), source);
					    			try (InputStream is = url.openStream()) {
					    				drawable = Drawable.createFromStream(is, "");
					    			}
					    		} catch (Exception e) {
					    			e.printStackTrace();
					    			return null;
					    		}
							      
							    
					    	}
					    	// The bounds are set to the image's intrinsic size, so it is drawn at
					    	// its natural pixel size.
					    	drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							return drawable;
					     }
					   };
		 }
					   return imageGetter;
				   };
	
	public static int getMainBg(){
		// main_bg01 is the default, used when MAIN_BG is 1 or outside 2 to 4.
		int p=R.drawable.main_bg01;
		if(MAIN_BG==1){
			
		}else if(MAIN_BG==2){
			p=R.drawable.main_bg02;
		}else if(MAIN_BG==3){
			p=R.drawable.main_bg03;
		}else if(MAIN_BG==4){
			p=R.drawable.main_bg04;
		}
		return p;
	}
	
	
	/**
	 * Stays null until the first getGetter call fills it.
	 */
	private static Html.ImageGetter imageGetter=null;
	public static void setMainBg(int p){
		// Values above 4 reset to 1; zero and negative values are stored as they are and later
		// give main_bg01.
		if(p>4){
			MAIN_BG=1;
		}else{
			MAIN_BG=p;
		}
	}
}
