/*
 * Runs one exam or practice session. The "type" extra and the chosen paper, directory, chapter,
 * node, error or keep record, or saved record decide the request that is handed to
 * LoadingActivity. Each response comes back in onActivityResult through the shared
 * CommonUtil.HTTPCLIENT_VALUE, and the returned JSON array becomes the exams list laid out as
 * pages of the flipper. Answers are read back from those pages by position: child 2 of each page's
 * LinearLayout is the choice group and its last child is the analysis text. Submitting from the
 * answer card scores every page into jobVo, posts wrong answers on a background thread, and opens
 * a report whose result can reveal the analyses.
 */
package com.example.lisiexam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.util.MyCheckBoxGroup;
import com.garnetro.util.MyRadioGroup;
import com.garnetro.vo.FinishJobVo;
import com.garnetro.vo.TChapter;
import com.garnetro.vo.TChapterNode;
import com.garnetro.vo.TDirectory;
import com.garnetro.vo.TErrorKeepChapter;
import com.garnetro.vo.TErrorKeepDirectory;
import com.garnetro.vo.TErrorKeepNode;
import com.garnetro.vo.TExam;
import com.garnetro.vo.TExamPaper;
import com.garnetro.vo.TRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StartExamActivity extends Activity {
	/**
	 * Pager whose current screen index is used directly as an index into exams; a page index at or
	 * beyond exams.size() has no exam behind it.
	 */
	private MultiViewGroup flipper;
	/**
	 * Page order in the flipper matches this list's order, which every position-based lookup below
	 * relies on.
	 */
	private List<TExam> exams = new ArrayList<TExam>();
	/**
	 * Collects the session's settings and result: type, codes, title, exam count, per-exam
	 * jobValue, answered and correct counts and score. It is sent to the report screen and, in
	 * error-review mode, to the flipper.
	 */
	private FinishJobVo jobVo;
	/**
	 * 0 loads a paper, 1 to 3 narrow practice to a directory, chapter or node, 4 and 5 ask for
	 * CommonUtil.fastNum exams, 6 to 9 load from an error or keep record, and 10 loads a saved
	 * record. Above 5 the keep button deletes instead of keeping.
	 */
	private int type = 0;
	public int screnWidth = 0;//屏幕的宽
	public int screnHeight = 0;//屏幕的高
	/**
	 * Code of the error, keep or saved record being viewed (types 6 to 10), sent with delete
	 * requests; for other types it stays "".
	 */
	private String errorCode="";
	/**
	 * Holds the latest error-posting thread; each submit replaces it with a new one.
	 */
	private Thread thread;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lifts every StrictMode thread check on the main thread, so disk or network work done on
		// it raises no policy violation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.activity_start_exam);
		type = getIntent().getIntExtra("type", 0);
		// Read only by types 6 to 9: 0 loads the error list and sends error_type "1", any other
		// value loads the keep list and sends "0".
		int error_type = getIntent().getIntExtra("error_type", 0);
		LinearLayout btn = (LinearLayout) findViewById(R.id.back_btn_02);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		flipper = (MultiViewGroup) findViewById(R.id.fipper);
		jobVo = new FinishJobVo();
		jobVo.setErrorExams(new ArrayList<TExam>());
		// The card receives the exam count so it can list that many questions; its reply is
		// handled under OPEN_ANSWER_CARD.
		ImageView view = (ImageView) findViewById(R.id.answer_card_btn);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(StartExamActivity.this, AnswerCardActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("examcount", exams.size());
				intent.putExtras(bundle);
				startActivityForResult(intent,CommonUtil.OPEN_ANSWER_CARD);
			}
		});
		ImageView keepBtn=(ImageView)findViewById(R.id.keep_btn);
		// Record views swap the keep icon for the delete icon, matching the branch the click
		// handler takes below.
		if(type>5){
			keepBtn.setImageResource(R.drawable.delerror);
		}
		keepBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				// The answer-card page, like a load that gave no exams, has no exam to keep or delete.
				if(flipper.getcurScreen()>=exams.size()){
					return;
				}
				ClientParm parm = new ClientParm();
				TExam exam=exams.get(flipper.getcurScreen());
				// Delete sends the record code held in errorCode, while keep sends the exam's
				// chapter, node, paper and directory codes with type "1"; both replies are read
				// from HTTPCLIENT_VALUE in onActivityResult.
				if(type>5){
					parm.getParms().put("subjectCode", CommonUtil.subjectCode);
					parm.setUrl("exam/delexam");
					parm.getParms().put("usercode",CommonUtil.account.getCode()+"");
					parm.getParms().put("examCode",exam.getCode());
					parm.getParms().put("errorCode",errorCode);
					Intent intent = new Intent();
					intent.setClass(StartExamActivity.this, LoadingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("clientparm", parm);
					intent.putExtras(bundle);
					startActivityForResult(intent,CommonUtil.DEL_ERROR);
				}else{
					parm.getParms().put("subjectCode", CommonUtil.subjectCode);
					parm.setUrl("exam/error_keep_add");
					parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
					parm.getParms().put("code", exam.getCode());
					parm.getParms().put("chapter_code", exam.getTChapter().getCode());
					parm.getParms().put("node_code", exam.getTChapterNode().getCode());
					parm.getParms().put("paper_code", exam.getTExamPaper().getCode());
					parm.getParms().put("directoryCode", exam.getTChapter().getTDirectory().getCode()+"");
					parm.getParms().put("type", "1");
					Intent intent = new Intent();
					intent.setClass(StartExamActivity.this, LoadingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("clientparm", parm);
					intent.putExtras(bundle);
					startActivityForResult(intent,CommonUtil.KEEP_EXAM);
				}
			}
		});
		
		ImageView look_all_analyze = (ImageView) findViewById(R.id.look_all_analyze);
		look_all_analyze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same guard as the keep button: only exam pages have an analysis view to reveal.
				if(flipper.getcurScreen()<exams.size()){
					ScrollView view = (ScrollView) flipper.getChildAt(flipper.getcurScreen());
					LinearLayout mainLayout = (LinearLayout) view.getChildAt(0);
					TExam exam = exams.get(flipper.getcurScreen());
					String myAnswer = "";
					// Categories 0 and 2 answer with a radio group and 1 and 5 with a checkbox
					// group. For category 2 a value of "1" shows as 《对》 and any other as 《错》. Any
					// other category leaves myAnswer empty, so the text says no answer was given.
					if (exam.getCategory() == 0||exam.getCategory() == 2) {
						MyRadioGroup radioGroup = (MyRadioGroup) mainLayout.getChildAt(2);
						if(radioGroup.getValue()!=null&&!radioGroup.getValue().equals("")){
							myAnswer+=exam.getCategory() != 2 ? radioGroup.getValue() : radioGroup.getValue().equals("1") ? "《对》" : "《错》";
						}
					}else if (exam.getCategory() == 1||exam.getCategory() == 5) {
						MyCheckBoxGroup checkBoxGroup = (MyCheckBoxGroup) mainLayout.getChildAt(2);
						if(checkBoxGroup.getValue()!=null&&!checkBoxGroup.getValue().equals("")){
							myAnswer+=checkBoxGroup.getValue();
						}
					}
					TextView analyzeView = (TextView) mainLayout.getChildAt(mainLayout.getChildCount() - 1);
					String answserValue;
					if (myAnswer.equals("")) {
						answserValue = ",您没有答题";
					} else {
						answserValue = ",您的答案" + myAnswer;
					}
					// Each reveal fills the "answervalue" placeholder of the analysis HTML kept in
					// the view's tag afresh, so the answer shown is the current one and the
					// analysis keeps its images. Example: "...answervalue" with answer "AB" becomes
					// "...,您的答案AB".
					analyzeView.setText(Html.fromHtml(((String) analyzeView.getTag())
							.replaceAll("answervalue",answserValue),CommonUtil.getGetter(StartExamActivity.this),null));
					analyzeView.setVisibility(View.VISIBLE);
				}
			}
		});
		// The screen size goes to the flipper before any page exists, since the pages are laid out
		// only after the exam list loads.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screnWidth = metric.widthPixels; 
		screnHeight = metric.heightPixels; 
		flipper.setWidthAndHeight(screnWidth, screnHeight);
		flipper.setActivity(this);
		TextView title = (TextView) findViewById(R.id.start_exam_type);
		// Every branch below fills the same parm and jobVo; only the URL, parameters and title
		// differ.
		Intent intent = new Intent();
		ClientParm parm = new ClientParm();
		parm.getParms().put("subjectCode", CommonUtil.subjectCode);
		if (type == 0) {// 真题
			TExamPaper paper = (TExamPaper) getIntent().getSerializableExtra("TExamPaper");
			title.setText(paper.getName());
			parm.getParms().put("paperCode", paper.getCode());
			parm.setUrl("exam/paper_exam_list");
			parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
			jobVo.setType(0);
			// Paper sessions record the paper code in jobVo so the report screen gets it.
			jobVo.setPaperCode(paper.getCode());
			jobVo.setTitle(paper.getName());
		} else if (type == 1) {// 专项练习-》科目
			TDirectory directory = (TDirectory) getIntent().getSerializableExtra("TDirectory");
			title.setText("专项练习（"+directory.getName()+"）");
			parm.setUrl("exam/chapter_exam_list");
			parm.getParms().put("directoryCode", directory.getCode()+ "");
			parm.getParms().put("exam_num", CommonUtil.specialNum+"");
			parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
			jobVo.setType(1);
			jobVo.setDirectoryCode(directory.getCode());
			jobVo.setTitle("专项练习（"+directory.getName()+"）");
			// CommonUtil.isDistill chooses request type "0" or "1"; types 2 and 3 repeat the same
			// choice.
			if(CommonUtil.isDistill){
				parm.getParms().put("type", "0");
			}else{
				parm.getParms().put("type", "1");
			}
		} else if (type == 2) {// 专项练习-》科目-》章节
			TChapter chapter = (TChapter) getIntent().getSerializableExtra("TChapter");
			title.setText("专项练习（"+chapter.getName()+"）");
			
			parm.setUrl("exam/chapter_exam_list");
			parm.getParms().put("directoryCode", chapter.getTDirectory().getCode() + "");
			parm.getParms().put("chapterCode", chapter.getCode() + "");
			parm.getParms().put("exam_num", CommonUtil.specialNum+"");
			parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
			jobVo.setType(2);
			jobVo.setChapterCode(chapter.getCode());
			jobVo.setDirectoryCode(chapter.getTDirectory().getCode());
			jobVo.setTitle("专项练习（"+chapter.getName()+"）");
			if(CommonUtil.isDistill){
				parm.getParms().put("type", "0");
			}else{
				parm.getParms().put("type", "1");
			}
		} else if (type == 3) {// 专项练习-》科目-》章节-》考点
			TChapterNode node = (TChapterNode) getIntent().getSerializableExtra("TChapterNode");
			title.setText("专项练习（"+node.getName()+"）");
			parm.setUrl("exam/chapter_exam_list");
			parm.getParms().put("directoryCode", node.getTChapter().getTDirectory().getCode() + "");
			parm.getParms().put("chapterCode", node.getTChapter().getCode() + "");
			parm.getParms().put("nodeCode", node.getCode() + "");
			parm.getParms().put("exam_num", CommonUtil.specialNum+"");
			parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
			if(CommonUtil.isDistill){
				parm.getParms().put("type", "0");
			}else{
				parm.getParms().put("type", "1");
			}
			jobVo.setType(3);
			jobVo.setNodeCode(node.getCode());
			jobVo.setChapterCode(node.getTChapter().getCode());
			jobVo.setDirectoryCode(node.getTChapter().getTDirectory().getCode());
			jobVo.setTitle("专项练习（"+node.getName()+"）");
		} else if (type == 4) {// 快速练习
			title.setText("快速练习");
			parm.setUrl("exam/chapter_exam_list");
			// Types 4 and 5 ask for CommonUtil.fastNum exams with type "2", whereas the scoped
			// practice types ask for CommonUtil.specialNum.
			parm.getParms().put("exam_num", CommonUtil.fastNum+"");
			parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
			parm.getParms().put("type","2");
			jobVo.setType(4);
			jobVo.setTitle("快速练习");
		} else if (type == 5) {// 组卷练习
			title.setText("组卷练习");
			parm.setUrl("exam/testPaper_exam_list");
			parm.getParms().put("exam_num", CommonUtil.fastNum+"");
			parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
			parm.getParms().put("type","2");
			jobVo.setType(5);
			jobVo.setTitle("组卷练习");
		}else if (type == 6) {// 错题
			// The record comes under the "TExamPaper" key but is a TErrorKeepDirectory. Its code
			// serves as paperCode, keep_code and errorCode alike.
			TErrorKeepDirectory paper = (TErrorKeepDirectory) getIntent().getSerializableExtra("TExamPaper");
			errorCode=paper.getCode();
			if(error_type==0){
				title.setText("错题"+paper.getPaper().getName());
				parm.getParms().put("error_type", "1");
			}else{
				title.setText("收藏"+paper.getPaper().getName());
				parm.getParms().put("error_type", "0");
			}
			parm.getParms().put("paperCode", paper.getCode());
			parm.setUrl("exam/error_paper_exam_list");
			parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
			parm.getParms().put("keep_code", paper.getCode());
			// jobVo is marked type 0 like a paper session, but finishJob picks the report by this
			// activity's type field, where 6 also leads to the paper report.
			jobVo.setType(0);
			jobVo.setPaperCode(paper.getCode());
			jobVo.setTitle(title.getText().toString());
		} else if (type == 7) {// 错题 专项练习-》科目
			// Read from the "TDirectory" key; the record's own code is sent both as directoryCode
			// and as keep_code.
			TErrorKeepDirectory directory = (TErrorKeepDirectory) getIntent().getSerializableExtra("TDirectory");
			if(error_type==0){
				title.setText("错题专项练习（"+directory.getDirectory().getName()+"）");
				parm.getParms().put("error_type", "1");
			}else{
				title.setText("收藏专项练习（"+directory.getDirectory().getName()+"）");
				parm.getParms().put("error_type", "0");
			}
			parm.setUrl("exam/error_chapter_exam_list");
			parm.getParms().put("directoryCode",directory.getCode()+ "");
			parm.getParms().put("exam_num", CommonUtil.specialNum+"");
			parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
			parm.getParms().put("keep_code", directory.getCode());
			errorCode=directory.getCode();
			jobVo.setType(1);
			jobVo.setTitle(title.getText().toString());
		} else if (type == 8) {// 错题专项练习-》科目-》章节
			TErrorKeepChapter chapter = (TErrorKeepChapter) getIntent().getSerializableExtra("TChapter");
			if(error_type==0){
				title.setText("错题专项练习（"+chapter.getChapter().getName()+"）");
				parm.getParms().put("error_type", "1");
			}else{
				title.setText("收藏专项练习（"+chapter.getChapter().getName()+"）");
				parm.getParms().put("error_type", "0");
			}
			parm.setUrl("exam/error_chapter_exam_list");
			parm.getParms().put("chapterCode",  chapter.getChapter().getCode()+ "");
			parm.getParms().put("exam_num", CommonUtil.specialNum+"");
			parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
			// The chapter record's error code is both the keep_code of this load and the errorCode
			// later sent with deletes.
			parm.getParms().put("keep_code", chapter.getErrorCode());
			errorCode=chapter.getErrorCode();
			jobVo.setType(2);
			jobVo.setTitle(title.getText().toString());
		} else if (type == 9) {// 错题专项练习-》科目-》章节-》考点
			TErrorKeepNode node = (TErrorKeepNode) getIntent().getSerializableExtra("TChapterNode");
			if(error_type==0){
				title.setText("错题专项练习（"+node.getNode().getName()+"）");
				parm.getParms().put("error_type", "1");
			}else{
				title.setText("收藏专项练习（"+node.getNode().getName()+"）");
				parm.getParms().put("error_type", "0");
			}
			parm.setUrl("exam/error_chapter_exam_list");
			// chapterCode comes from the record's chapter via getChapterCode, not from a chapter
			// object's getCode.
			parm.getParms().put("chapterCode", node.getChapter().getChapterCode() + "");
			parm.getParms().put("nodeCode", node.getNode().getCode() + "");
			parm.getParms().put("exam_num", CommonUtil.specialNum+"");
			parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
			parm.getParms().put("keep_code", node.getErrorCode());
			errorCode=node.getErrorCode();
			jobVo.setType(3);
			jobVo.setTitle(title.getText().toString());
		}else if(type==10){
			TRecord record=(TRecord) getIntent().getSerializableExtra("TExerciseRecord");
			title.setText(record.getRecordName());
			parm.setUrl("exam/record_exam_list");
			parm.getParms().put("user_code",CommonUtil.account.getCode()+"");
			parm.getParms().put("recordCode", record.getCode());
			errorCode=record.getCode();
			jobVo.setType(3);
			jobVo.setTitle(record.getRecordName());
		}
		// Sends whatever title the branch set; for a type outside 0 to 10 the title keeps its
		// layout text and parm carries only subjectCode and this remark.
		parm.getParms().put("record_remark", title.getText().toString());
		intent.setClass(this, LoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("clientparm", parm);
		intent.putExtras(bundle);
		// The reply arrives in onActivityResult under EXAME_LIST, which builds the pages.
		startActivityForResult(intent,CommonUtil.EXAME_LIST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 14 and 13 are handled whatever the request code. 14 reveals every analysis
		// and returns to the first question, paging through all of them. 13 reveals them and jumps
		// to the first question scored 0, paging only through those. Any other result from the
		// report (request 11) closes this screen.
		if (CommonUtil.OPEN_ANALYZE == requestCode&&CommonUtil.LOOK_ALL_ANALYZE!=resultCode&&CommonUtil.LOOK_ERROR_ANALYZE!=resultCode) {
			finish();
		}else if(CommonUtil.LOOK_ALL_ANALYZE==resultCode){
			lookAllAnalyze();
			flipper.setJobVo(null);
			flipper.scrollto(0);
		}else if(CommonUtil.LOOK_ERROR_ANALYZE==resultCode){
			lookAllAnalyze();
			flipper.setJobVo(jobVo);
			// Jumps to the first slot scored 0. Example: jobValue {1,1,0,1} scrolls to index 2,
			// the third question; with no 0 slot no scroll happens and the current page stays.
			for(int i=0;i<jobVo.getJobValue().length;i++){
				if(jobVo.getJobValue()[i]==0){
					flipper.scrollto(i);
					break;
				}
			}
		} else {
			// HTTPCLIENT_VALUE is a shared static holding the body of the last LoadingActivity
			// call. "errorHttpClient" marks a failed connection; it is cleared once shown, so a
			// later result is not taken for the same failure.
			if (CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)) {
				CommonUtil.showToaast(
								getLayoutInflater(),
								getApplicationContext(),
								getApplicationContext().getResources().getString(R.string.no_conection_server));
				CommonUtil.HTTPCLIENT_VALUE="";
			}else{
				if (requestCode == CommonUtil.EXAME_LIST) {// 加载数据
					try {
						// Each array element is turned back into a JSON string and parsed into a
						// TExam by Gson.
						JSONArray array = new JSONArray(CommonUtil.HTTPCLIENT_VALUE);
						Gson gson=new Gson();
						// exams stays empty until this load returns, and a reply that is no exam
						// list leaves it empty. The handlers above that read it depend on that.
						exams = new ArrayList<TExam>();
						for (int i = 0; i < array.length(); i++) {
							exams.add(gson.fromJson(array.getString(i), TExam.class));
						}
						TextView number = (TextView) findViewById(R.id.exam_count);
						number.setText(exams.size() + "");
						jobVo.setCount(exams.size());
						// The current-question label starts at 1 when exams exist and at 0 when
						// the list is empty.
						if(exams.size()>0){
							showCurrent(1);
						}else {
							showCurrent(0);
						}
						// Pages are built only after the count is set, and only when the reply
						// parsed.
						CommonUtil.showExam(exams, flipper, this);
					} catch (JSONException e) {
						e.printStackTrace();
						exams = new ArrayList<TExam>();
						CommonUtil.showToaast(getLayoutInflater(),getApplicationContext(),getApplicationContext().getResources().getString(R.string.server_data_error));
					}
				}else if(requestCode == CommonUtil.OPEN_ANSWER_CARD){
					// The card sends exam_num in one of two forms: an int equal to
					// CommonUtil.FINISH_JOB to submit, or a 1-based question number as a string.
					// Example: "3" scrolls to page index 2.
					if(data!=null&&data.getIntExtra("exam_num",0)==CommonUtil.FINISH_JOB){
						finishJob();
					}else if(data!=null&&data.hasExtra("exam_num")){
						String num = data.getStringExtra("exam_num");
						flipper.scrollto(Integer.valueOf(num)-1);
					}
				}else if(requestCode==CommonUtil.KEEP_EXAM){
					// A reply of "1" counts as a successful keep; any other reply shows the keep
					// error.
					if(CommonUtil.HTTPCLIENT_VALUE.equals("1")){
						CommonUtil.showToaast(getLayoutInflater(),getApplicationContext(),getApplicationContext().getResources().getString(R.string.keep_exam_ok));
					}else{
						CommonUtil.showToaast(getLayoutInflater(),getApplicationContext(),getApplicationContext().getResources().getString(R.string.keep_exam_error));
					}
				}else if(requestCode==CommonUtil.DEL_ERROR){
					// The server replies "1" when the delete request succeeds.
					if(CommonUtil.HTTPCLIENT_VALUE.equals("1")){
						CommonUtil.showToaast(getLayoutInflater(),getApplicationContext(),getApplicationContext().getResources().getString(R.string.del_exam_ok));
					}else{
						CommonUtil.showToaast(getLayoutInflater(),getApplicationContext(),getApplicationContext().getResources().getString(R.string.del_exam_error));
					}
				}
				// Cleared after handling so a later result cannot re-read this response.
				CommonUtil.HTTPCLIENT_VALUE="";
			}
		}
	}
	
	/**
	 * Scores the pages through subTitle first, so jobVo holds results before it is sent. Types 0
	 * and 6 open the paper report and every other type opens the drill report. Both use request
	 * OPEN_ANALYZE, so the report's result decides between closing this screen and revealing the
	 * analyses.
	 */
	public void finishJob(){
		subTitle();
		if(type==0||type==6){
			Intent intent = new Intent();
			intent.setClass(this, PaperDrillReportActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("finish", jobVo);
			intent.putExtras(bundle);
			startActivityForResult(intent,CommonUtil.OPEN_ANALYZE);
		}else{
			Intent intent = new Intent();
			intent.setClass(this, DrillReportActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("finish", jobVo);
			intent.putExtras(bundle);
			startActivityForResult(intent,CommonUtil.OPEN_ANALYZE);
		}
	}

	/**
	 * Loops over jobValue, so subTitle must already have run; otherwise jobValue is unset. Each
	 * page's answer text is built as in the single-page reveal and fills the analysis HTML kept in
	 * the view's tag.
	 */
	public void lookAllAnalyze(){
		for(int i=0;i<jobVo.getJobValue().length;i++){
			ScrollView view = (ScrollView) flipper.getChildAt(i);
			LinearLayout mainLayout = (LinearLayout) view.getChildAt(0);
			TExam exam = exams.get(i);
			String myAnswer = "";
			if (exam.getCategory() == 0||exam.getCategory() == 2) {
				MyRadioGroup radioGroup = (MyRadioGroup) mainLayout.getChildAt(2);
				if(radioGroup.getValue()!=null&&!radioGroup.getValue().equals("")){
					myAnswer+=exam.getCategory() != 2 ? radioGroup.getValue() : radioGroup.getValue().equals("1") ? "《对》" : "《错》";
				}
			}else if (exam.getCategory() == 1||exam.getCategory() == 5) {
				MyCheckBoxGroup checkBoxGroup = (MyCheckBoxGroup) mainLayout.getChildAt(2);
				if(checkBoxGroup.getValue()!=null&&!checkBoxGroup.getValue().equals("")){
					myAnswer+=checkBoxGroup.getValue();
				}
			}
			TextView analyzeView = (TextView) mainLayout.getChildAt(mainLayout.getChildCount() - 1);
			String answserValue;
			if (myAnswer.equals("")) {
				answserValue = ",您没有答题";
			} else {
				answserValue = ",您的答案" + myAnswer;
			}
			analyzeView.setText(Html.fromHtml(((String) analyzeView.getTag())
					.replaceAll("answervalue",answserValue),CommonUtil.getGetter(this),null));
			analyzeView.setVisibility(View.VISIBLE);
		}
		// The flipper holds one page more than there are exams. That last page is removed on the
		// first run only, so the exam pages stay when the analyses are shown again.
		if(flipper.getChildCount()>exams.size()){
			flipper.removeViewAt(flipper.getChildCount()-1);
		}
		// The answer card button is set visible so the revealed pages can be reached through the
		// card.
		ImageView view=(ImageView)findViewById(R.id.answer_card_btn);
		view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Each exam is marked correct when the first small exam's answer equals the group's value,
	 * both trimmed and upper-cased. Example: stored " ab" and checked "AB" both become "AB",
	 * giving slot 1, proper count +1 and the exam's score added. A non-empty wrong answer goes to
	 * errorExams; an empty one counts neither as answered nor as an error. Categories other than
	 * 0, 1, 2 and 5 score 0 and are not counted as answered.
	 */
	public void subTitle(){
		// Rebuilt on every call, one slot per exam: 1 for correct, 0 for wrong or unanswered. The
		// counters and score start again from 0, so a second submit scores afresh.
		jobVo.setJobValue(new int[exams.size()]);
		jobVo.setProperCount(0);
		jobVo.setAnswerCount(0);
		jobVo.setScore(0);
		final List<TExam> errorExams=new ArrayList<TExam>();
		for(int i=0;i<jobVo.getJobValue().length;i++){
			ScrollView view = (ScrollView) flipper.getChildAt(i);
			LinearLayout mainLayout = (LinearLayout) view.getChildAt(0);
			TExam exam = exams.get(i);
			if (exam.getCategory() == 0) {
				MyRadioGroup radioGroup = (MyRadioGroup) mainLayout.getChildAt(2);
				// The null check covers only the comparison; the answered and error checks below
				// call trim on the value again.
				if(radioGroup.getValue()!=null&&exam.getSmallExams().get(0).getAnswer().trim().toUpperCase().equals(radioGroup.getValue().trim().toUpperCase())){
					jobVo.getJobValue()[i]=1;
					jobVo.setProperCount(jobVo.getProperCount()+1);
					jobVo.setScore(jobVo.getScore()+exam.getScore());
				}else{
					jobVo.getJobValue()[i]=0;
					if(!radioGroup.getValue().trim().equals("")){
						errorExams.add(exam);
					}
				}
				if(!radioGroup.getValue().trim().equals("")){
					jobVo.setAnswerCount(jobVo.getAnswerCount()+1);
				}
			}else if (exam.getCategory() == 2) {
				MyRadioGroup radioGroup = (MyRadioGroup) mainLayout.getChildAt(2);
				if(radioGroup.getValue()!=null&&exam.getSmallExams().get(0).getAnswer().trim().toUpperCase().equals(radioGroup.getValue().trim().toUpperCase())){
					jobVo.getJobValue()[i]=1;
					jobVo.setProperCount(jobVo.getProperCount()+1);
					jobVo.setScore(jobVo.getScore()+exam.getScore());
				}else{
					jobVo.getJobValue()[i]=0;
					if(!radioGroup.getValue().trim().equals("")){
						errorExams.add(exam);
					}
				}
				if(!radioGroup.getValue().trim().equals("")){
					jobVo.setAnswerCount(jobVo.getAnswerCount()+1);
				}
			}else if (exam.getCategory() == 1||exam.getCategory() == 5) {
				MyCheckBoxGroup checkBoxGroup = (MyCheckBoxGroup) mainLayout.getChildAt(2);
				if(checkBoxGroup.getValue()!=null&&exam.getSmallExams().get(0).getAnswer().trim().toUpperCase().equals(checkBoxGroup.getValue().trim().toUpperCase())){
					jobVo.getJobValue()[i]=1;
					jobVo.setProperCount(jobVo.getProperCount()+1);
					jobVo.setScore(jobVo.getScore()+exam.getScore());
				}else{
					jobVo.getJobValue()[i]=0;
					if(!checkBoxGroup.getValue().trim().equals("")){
						errorExams.add(exam);
					}
				}
				if(!checkBoxGroup.getValue().trim().equals("")){
					jobVo.setAnswerCount(jobVo.getAnswerCount()+1);
				}
			}else{
				jobVo.getJobValue()[i]=0;
			}
		}
		// The wrong answers are posted on a background thread, so the report opens without waiting
		// for them.
		addError(errorExams);
	}
	
	/**
	 * Sends one error_keep_add request with type "0" per wrong exam, in list order, pausing 100 ms
	 * between requests; the replies are not read. The "anwer" parameter carries the first small
	 * exam's stored answer, with category 2 mapped from "1" to 对 and from anything else to 错. An
	 * exam without small exams sends no answer.
	 */
	public void addError(final List<TExam> errorExams){
		thread=new Thread(new Runnable(){
			@Override
			public void run() {
				for (TExam exam : errorExams) {
					ClientParm parm = new ClientParm();
					parm.getParms().put("subjectCode", CommonUtil.subjectCode);
					parm.setUrl("exam/error_keep_add");
					parm.getParms().put("user_code", CommonUtil.account.getCode()+"");
					parm.getParms().put("code", exam.getCode());
					parm.getParms().put("chapter_code", exam.getTChapter().getCode());
					parm.getParms().put("node_code", exam.getTChapterNode().getCode());
					parm.getParms().put("paper_code", exam.getTExamPaper().getCode());
					parm.getParms().put("directoryCode", exam.getTChapter().getTDirectory().getCode()+"");
					if(exam.getSmallExams().size()>0){
						if(exam.getSmallExams().get(0).getCategory()==2){
							if(exam.getSmallExams().get(0).getAnswer().trim().equals("1")){
								parm.getParms().put("anwer", "对");
							}else{
								parm.getParms().put("anwer", "错");
							}
						}else{
							parm.getParms().put("anwer", exam.getSmallExams().get(0).getAnswer());
						}
					}
					parm.getParms().put("type", "0");
					CommonUtil.httpClient(parm);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The thread interrupts itself as its last step, which only sets its interrupt
				// flag just before run ends.
				Thread.currentThread().interrupt();
			}
		});
		thread.start();
	}
	
	/**
	 * Updates the label only for numbers up to exams.size(); with 5 exams, 6 is ignored but 0 is
	 * shown.
	 */
	public void showCurrent(int currentNum){
		if(exams!=null&&currentNum<=exams.size()){
			TextView number = (TextView) findViewById(R.id.exam_current_num);
			number.setText(currentNum+"");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The start_exam menu is inflated, and returning true lets the menu be shown.
		getMenuInflater().inflate(R.menu.start_exam, menu);
		return true;
	}
	
}
