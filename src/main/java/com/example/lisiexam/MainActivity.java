/*
 * Main screen with a sliding side menu, a subject tree and a row of feature buttons. onCreate
 * sizes the menu off screen, clears the cached subjects and, when the network check passes, starts
 * LoadingActivity for the subject list; every network call works this way, and onActivityResult
 * reads the reply from the shared static CommonUtil.HTTPCLIENT_VALUE and branches on the request
 * code. All buttons and the content area share onTouch, which drags the menu, snaps it open or
 * shut through ScrollTask, or treats the gesture as a button press. Most button actions check, in
 * order, that subjects are loaded, a subject is chosen, the user is logged in and the subject
 * passed its activation check.
 */
package com.example.lisiexam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garnetro.util.ClientParm;
import com.garnetro.util.CommonUtil;
import com.garnetro.util.MyExpendableadapler;
import com.garnetro.vo.TUserSubjectActive;

/**
 * 
 * 项目名称：LisiExam
 * 类名称：MainActivity 
 * 类描述：主界面
 */
@SuppressLint("NewApi") 
public class MainActivity extends Activity implements View.OnTouchListener {
	// 定义计算速率用到的常
	public static final int SNAP_VELOCITY = 200;
	// 滑动的控件
	private View content;
	// 滑动显示的菜单
	private View menu;
	// 滑动菜单的LayoutParams
	private LinearLayout.LayoutParams menuParams;
	// 屏幕宽度
	private double screenWidth;
	// 手指按下、移动、抬起时的横坐标
	private float xDown, xMove, xUp;
	// 左边界值
	private int leftEdge;
	// 右边界值
	private int rightEdge = 0;
	// 菜单栏与手机右边框的触碰距离
	private int menuPadding = 216;
	// 判断是否显示菜单
	private volatile boolean isMenuVisible;
	// 用于计算滑动速度
	private VelocityTracker mVelocityTracker;
	/**
	 * Assigned only in IniteListView once the subject list has loaded; GroupExpandListener reads
	 * adapter, so it relies on that call having run first.
	 */
	private ExpandableListView eListView=null;
	private ExpandableListAdapter adapter =null;
	
	/*
	 * (非 Javadoc) 
	 * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//去掉标题栏及加载背景图片
		CommonUtil.loading(this);
		
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent, so the registration toast below shows only when
		// the caller set RIGISTER_CODE.
		int registerCode = intent.getIntExtra("RIGISTER_CODE", 0);
		//注册返回碼
		if(CommonUtil.RIGISTER_CODE == registerCode){
			if(CommonUtil.account!=null&&CommonUtil.account.getCode()>0){
				CommonUtil.save(this);
				 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.register_ok));
			}
	    }
		
		// 初始化控件
		initValues();
		
		// Only the content area gets swipe handling here; the buttons are wired to the same
		// listener in initBtnClick.
		content.setOnTouchListener(this);
		//初始化按钮点击事件
		initBtnClick();
		
		// Clearing the cache makes each gated button action call loadSubject again if the request
		// below is skipped or fails.
		CommonUtil.subjects = null;
		//获取课程分类
		if (CommonUtil.CheckNetwork((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE), this)) {
			loadSubject();
		}
		
		
	}
	
	/**
	 * Does not fetch directly: it passes the endpoint to LoadingActivity in a Serializable
	 * ClientParm, and the reply arrives in onActivityResult under SUBJECT_CODE.
	 */
	private void loadSubject() {
	   /*------调用适配器加载网络请求数据------------------*/
	  ClientParm cp = new ClientParm();
	  cp.setUrl("exam/subject_type_list");
	  Intent intent1 = new Intent();
	  intent1.setClass(MainActivity.this, LoadingActivity.class);
	  Bundle bundle = new Bundle();
	  bundle.putSerializable("clientparm", cp);
	  intent1.putExtras(bundle);
	  startActivityForResult(intent1, CommonUtil.SUBJECT_CODE);
	}

	/**
	 * 
	 *  方法描述：监听事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// login返回码
		
		if (CommonUtil.LOGIN_OK == resultCode) {
			if (CommonUtil.account != null && CommonUtil.account.getCode() > 0) {
				CommonUtil.save(this);
				 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.login_ok));
				if(CommonUtil.subjectCode!=null&&!CommonUtil.subjectCode.equals("")){
					/*------调用适配器加载网络请求数据------------------*/
				  ClientParm cp = new ClientParm();
				  cp.setUrl("exam/active_check");
				  cp.getParms().put("user_code", CommonUtil.account.getCode()+"");
				  cp.getParms().put("subjectCode", CommonUtil.subjectCode);
				  cp.getParms().put("device_id",CommonUtil.getDEVICEID(this));
				  Intent intent1 = new Intent();
				  intent1.setClass(MainActivity.this, LoadingActivity.class);
				  Bundle bundle = new Bundle();
				  bundle.putSerializable("clientparm", cp);
				  intent1.putExtras(bundle);
				  startActivityForResult(intent1, CommonUtil.ACTIVE_CHECK);
				}
			}

		}
		
		// The shared reply string is checked before the request code, so a connection error shows
		// one toast and skips every branch below, leaving the tree and activation state as they
		// were.
		if(CommonUtil.HTTPCLIENT_VALUE.equals(CommonUtil.ERROR_HTTPCLIENT)){
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_conection_server));
		}else if(requestCode==CommonUtil.SUBJECT_CODE){
			// The raw reply is kept as subjectValue; the tree is then built from shared state by
			// the adapter created in IniteListView.
			CommonUtil.subjectValue = CommonUtil.HTTPCLIENT_VALUE;
			// Checks activation only when a saved subject and an account exist and no activation
			// result is cached yet.
			if(CommonUtil.subjectCode!=null&&!CommonUtil.subjectCode.equals("")&&CommonUtil.account!=null&&CommonUtil.active==null){
				/*------调用适配器加载网络请求数据------------------*/
				  ClientParm cp = new ClientParm();
				  cp.setUrl("exam/active_check");
				  cp.getParms().put("user_code", CommonUtil.account.getCode()+"");
				  cp.getParms().put("subjectCode", CommonUtil.subjectCode);
				  cp.getParms().put("device_id",CommonUtil.getDEVICEID(this));
				  Intent intent1 = new Intent();
				  intent1.setClass(MainActivity.this, LoadingActivity.class);
				  Bundle bundle = new Bundle();
				  bundle.putSerializable("clientparm", cp);
				  intent1.putExtras(bundle);
				  startActivityForResult(intent1, CommonUtil.ACTIVE_CHECK);
			}
		  IniteListView();
		}else if(requestCode==CommonUtil.NET_WORK){
			if (CommonUtil.CheckNetwork((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE), this)) {
				loadSubject();
			}
			
		}else if(requestCode == CommonUtil.ACTIVE_CHECK){
          // The server answers the literal string "false" when there is no activation; any other
          // reply is parsed as a TUserSubjectActive JSON object, dates in "yyyy-MM-dd HH:mm:ss"
          // form, and its check flag becomes the gate.
          if(CommonUtil.HTTPCLIENT_VALUE.equals("false")){
        	  CommonUtil.isActiveCheck = false;
          }else{
        	  Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		 CommonUtil.active = gson.fromJson(CommonUtil.HTTPCLIENT_VALUE, TUserSubjectActive.class);
		 CommonUtil.isActiveCheck = CommonUtil.active.isCheck();
          }
		}
			
		

	}
  /**
   * 初始化课程树形表
   * 
   */
	public void IniteListView(){
		/** 定义ExpandableListView*/
		eListView = (ExpandableListView) findViewById(R.id.subjects);
		/** 为ExpandableListView 设置相配适配器*/
   		adapter = new MyExpendableadapler(this,screenWidth);      
   		// The adapter gets the screen width, and CommonUtil.subjects is read by position in
   		// ChildClickListener, so the tree's group and child order must match that array.
   		eListView.setAdapter(adapter);
   			
   		eListView.setGroupIndicator(null); 
   		//去掉树形控件的分隔条
   		eListView.setDividerHeight(0);
   		eListView.setDivider(null);
   		eListView.setVerticalScrollBarEnabled(false);
   		// Registering the tree for a context menu leads to onCreateContextMenu, which adds no
   		// items of its own.
   		super.registerForContextMenu(eListView);
   		//设置二级节点单击事件
   		eListView.setOnChildClickListener(new ChildClickListener());
		//设置一级节点点击事件
   		eListView.setOnGroupClickListener(new GroupClickListener());
		//设置节点展开事件
   		eListView.setOnGroupExpandListener(new GroupExpandListener());
		//设置树节点关闭事件
   		eListView.setOnGroupCollapseListener(new GroupCollapseListener());
	}
  /**
   * 树一级节点点击事件类
   * 
   */
	private class GroupClickListener implements ExpandableListView.OnGroupClickListener {
		/**
		 * Returning false leaves the default behaviour on, so a tap on a group still expands or
		 * collapses it.
		 */
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			return false;
		}
	}

	/**
	 * 
	 * 树节点展开事件类
	 * 
	 */
	private class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
		/**
		 * Collapses every other group when one opens, so at most one group is open; for 3 groups
		 * with group 1 opened, groups 0 and 2 are collapsed.
		 */
		public void onGroupExpand(int groupPosition) {
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (groupPosition != i) {
					eListView.collapseGroup(i);
				}
			}
		}
	}

	/**
	 * 
	 * 树节点关闭事件类
	 * 
	 */
	private class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

		@Override
		public void onGroupCollapse(int groupPosition) {
			
		}
	}

	/**
	 * 
	 * 树二级节点点击事件类
	 * 
	 */
	private class ChildClickListener implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Subject codes are indexed [group][child] in the same order as the tree, and the
			// choice is saved, unchecked, before its activation check is sent.
			CommonUtil.subjectCode = CommonUtil.subjects[groupPosition][childPosition];
			// The check flag is reset so the gated actions stay blocked until the ACTIVE_CHECK
			// result sets it again.
			CommonUtil.isActiveCheck = false;
			CommonUtil.save(MainActivity.this);
			// Without a logged-in account no check is sent and the flag stays false, so gated
			// actions show the check_error or no_login toast.
			if(CommonUtil.account!=null){
			/*------调用适配器加载网络请求数据------------------*/
			  ClientParm cp = new ClientParm();
			  cp.setUrl("exam/active_check");
			  cp.getParms().put("user_code", CommonUtil.account.getCode()+"");
			  cp.getParms().put("subjectCode", CommonUtil.subjectCode);
			  cp.getParms().put("device_id",CommonUtil.getDEVICEID(MainActivity.this));
			  Intent intent1 = new Intent();
			  intent1.setClass(MainActivity.this, LoadingActivity.class);
			  Bundle bundle = new Bundle();
			  bundle.putSerializable("clientparm", cp);
			  intent1.putExtras(bundle);
			  startActivityForResult(intent1, CommonUtil.ACTIVE_CHECK);
			}
			// Toggles the menu, so a choice made while the menu is open slides it shut.
			selectClick();

			return false;
		}
	}
	  
	
   
	/**
	 * The buttons use touch listeners, not click listeners, so a press reaches its action only
	 * through the ACTION_UP branch of onTouch, and a drag that starts on a button also moves the
	 * menu.
	 */
	public void initBtnClick(){
		ImageButton select_btn = (ImageButton)findViewById(R.id.select_btn);
		select_btn.setOnTouchListener(this);
		
		ImageButton main_login = (ImageButton)findViewById(R.id.main_login);
		main_login.setOnTouchListener(this);
		

		ImageButton system_btn = (ImageButton)findViewById(R.id.system_btn);
		system_btn.setOnTouchListener(this);
		
		ImageButton Zt_btn = (ImageButton)findViewById(R.id.Zt_btn);
		Zt_btn.setOnTouchListener(this);
		
		ImageButton Csj_btn = (ImageButton)findViewById(R.id.Csj_btn);
		Csj_btn.setOnTouchListener(this);
		
		ImageButton special_btn = (ImageButton)findViewById(R.id.special_btn);
		special_btn.setOnTouchListener(this);
		
		ImageButton ct_btn = (ImageButton)findViewById(R.id.record_btn);
		ct_btn.setOnTouchListener(this);
		
		ImageButton main_register = (ImageButton)findViewById(R.id.main_register);
		main_register.setOnTouchListener(this);
		
		ImageButton ks_btn = (ImageButton)findViewById(R.id.ks_btn);
		ks_btn.setOnTouchListener(this);
		
		ImageButton zj_btn = (ImageButton)findViewById(R.id.zj_btn);
		zj_btn.setOnTouchListener(this);
		
		ImageButton buy_btn = (ImageButton)findViewById(R.id.buy_btn);
		buy_btn.setOnTouchListener(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		LinearLayout layout = (LinearLayout)findViewById(R.id.content);
		// Re-read on every resume so a background chosen in another screen applies on return.
		layout.setBackgroundResource(CommonUtil.getMainBg());

	}
   
   // 进入到登录
	public void loginClick() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		// Started for a result so onActivityResult can react to LOGIN_OK.
		startActivityForResult(intent, CommonUtil.LOGIN_CODE);

	}
   // 进行注册点击事件
	public void registerClick() {
		// Gating order shared by the practice and exam actions: reload subjects if missing, then
		// require a chosen subject, then a login with a nonzero code, then a passed activation
		// check; each failure shows its own toast.
		if(CommonUtil.subjects==null||CommonUtil.subjects.length==0){
			loadSubject();
		}else if(CommonUtil.subjectCode.equals("")){
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_select_subject));
		}else if(CommonUtil.account!=null&&CommonUtil.account.getCode()!=0){
			if(!CommonUtil.isActiveCheck){
				 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.check_error));
			}else{
			Intent intent = new Intent();
			intent.setClass(this, NoteDirActivity.class);
			startActivity(intent);
			}
		}else{
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(),  getApplicationContext().getResources().getString(R.string.no_login));
		}
	}
	// 进行购物车点击事件
	public void buyClick() {
		// Unlike the other gated actions this skips the subject-list and activation checks, so an
		// unactivated subject can still be bought.
		if(CommonUtil.subjectCode.equals("")){
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_select_subject));
		}else if(CommonUtil.account!=null&&CommonUtil.account.getCode()!=0){
			Intent intent = new Intent();
			intent.setClass(this, BuyActivity.class);
			startActivity(intent);
		}else{
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(),  getApplicationContext().getResources().getString(R.string.no_login));
		}

	}
	// 进行科目点击事件
	public void selectClick() {
		 // Chooses the direction from isMenuVisible, which ScrollTask sets only when an animation
		 // ends, so two quick presses can both start the same direction.
		 if (isMenuVisible) {
		   scrollToContent();
	      } else {
		   scrollToMenu();
	     }
	}
	// 系统设置点击事件
	public void systemClick() {
		Intent intent = new Intent();
		intent.setClass(this, SystemActivity.class);
		startActivity(intent);


	}
	/** 进入专项练习
	 * 
	 */
	public void openSpecial() {
		if(CommonUtil.subjects==null||CommonUtil.subjects.length==0){
			loadSubject();
		}else if(CommonUtil.subjectCode.equals("")){
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_select_subject));
		}else if(CommonUtil.account!=null&&CommonUtil.account.getCode()!=0){
			if(!CommonUtil.isActiveCheck){
				 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.check_error));
			}else{
			Intent intent = new Intent();
		    intent.setClass(this, SpecialActivity.class);
		    startActivity(intent);
			}
		}else{
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(),  getApplicationContext().getResources().getString(R.string.no_login));
		}

	}
   /**
    * 进入到赛题记录
    */
	public void openDrillRecord() {
		if(CommonUtil.subjects==null||CommonUtil.subjects.length==0){
			loadSubject();
		}else if(CommonUtil.subjectCode.equals("")){
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_select_subject));
		}else if(CommonUtil.account!=null&&CommonUtil.account.getCode()!=0){
			if(!CommonUtil.isActiveCheck){
				 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.check_error));
			}else{
			Intent intent = new Intent();
			intent.setClass(this, DrillRecordActivity.class);
			startActivity(intent);
			}
		}else{
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_login));
		}

	}
   /**
    * 进入考试测试
    */
	public void openKsSubject() {
		if(CommonUtil.subjects==null||CommonUtil.subjects.length==0){
			loadSubject();
		}else if(CommonUtil.subjectCode.equals("")){
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_select_subject));
		}else if(CommonUtil.account!=null&&CommonUtil.account.getCode()!=0){
			if(!CommonUtil.isActiveCheck){
				 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.check_error));
			}else{
			Intent intent = new Intent();
			intent.setClass(this, StartExamActivity.class);
			 Bundle bundle = new Bundle();
			  // StartExamActivity receives type 4 here, while openZJpaper sends 5 to the same
			  // screen.
			  bundle.putInt("type", 4);
			  intent.putExtras(bundle);
			startActivity(intent);
			}
		}else{
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_login));
		}

	}
   


	private void initValues() {
		WindowManager wm = (WindowManager) this
				.getSystemService(WINDOW_SERVICE);

		// Width in pixels from the default display; all menu sizes below derive from it.
		screenWidth = wm.getDefaultDisplay().getWidth();

		content = findViewById(R.id.content);
		menu = findViewById(R.id.menu);
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		
		// Scales a 216-pixel gap designed for a 480-pixel-wide screen; at 720 pixels the gap is
		// 324 and the menu 396 wide, so leftEdge is -396.
		menuPadding = (int)(216 * (screenWidth/480.0));
		
		menuParams.width = (int)(screenWidth - menuPadding);
		// 左边缘的值赋值为菜单宽度的负数，即当前菜单被隐藏
		leftEdge = -menuParams.width;

		// A left margin equal to minus the menu width puts the menu fully off the left edge, and 0
		// (rightEdge) shows it fully; every later margin stays in that range.
		menuParams.leftMargin = leftEdge;
		// 设置内容区域宽度为屏幕宽度
		content.getLayoutParams().width = (int) screenWidth;
	}

	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event is fed to the tracker so the speed read on ACTION_UP covers the whole
		// gesture.
		createVelocityTracker(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下时，记录按下时的横坐标
			xDown = event.getRawX();
			if(v.getId()==R.id.select_btn){
				
			}else if(v.getId()==R.id.main_login){
				
			}else if(v.getId()==R.id.Zt_btn){
				
			}else if(v.getId()==R.id.Csj_btn){
				
			}else if(v.getId()==R.id.system_btn){
			
			}else if(v.getId()==R.id.special_btn){
				
			}else if(v.getId()==R.id.record_btn){
				
			}else if(v.getId()==R.id.ks_btn){
				 
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指移动时，对比移动后的横坐标和移动前的横坐标，计算出偏移量
			xMove = event.getRawX();
			// Signed pixel distance since the finger went down: positive drags right, negative
			// drags left.
			int distanceX = (int) (xMove - xDown);
			// 当menu已经显示，只能进行左移操作
			if (isMenuVisible) {
				menuParams.leftMargin = distanceX;
			} else {
				menuParams.leftMargin = leftEdge + distanceX;
			}
			// Clamping keeps the menu between fully hidden and fully shown however far the finger
			// travels.
			if (menuParams.leftMargin < leftEdge) {
				menuParams.leftMargin = leftEdge;
			} else if (menuParams.leftMargin > rightEdge) {
				menuParams.leftMargin = rightEdge;
			}
			menu.setLayoutParams(menuParams);
			break;
		case MotionEvent.ACTION_UP:
			// 手指抬起时，进行判断当前手势的意图
			xUp = event.getRawX();
			// Only a swipe toward the other state (right while hidden, left while shown) animates;
			// it snaps forward when the threshold is met, otherwise back.
			if (wantToShowMenu()) {
				if (shouldScrollToMenu()) {
					scrollToMenu();
				} else {
					scrollToContent();
				}
			} else if (wantToShowContent()) {
				if (shouldScrollToContent()) {
					scrollToContent();
				} else {
					scrollToMenu();
				}
				
			}else{
				// Reached by a touch with no horizontal movement, or one that moved toward the
				// menu's current state; the pressed button gets its released image and its action
				// runs.
				if(v.getId()==R.id.select_btn){
					v.setBackgroundResource(R.drawable.select_btn_01);
					selectClick();
				}else if(v.getId()==R.id.main_login){
					v.setBackgroundResource(R.drawable.main_login_btn01);
					loginClick();
				}else if(v.getId()==R.id.main_register){
					v.setBackgroundResource(R.drawable.main_regster_btn01);
					registerClick();
				}else if(v.getId()==R.id.Zt_btn){
					v.setBackgroundResource(R.drawable.zt_btn_01);
					openPaper(0);
				}else if(v.getId()==R.id.Csj_btn){
					v.setBackgroundResource(R.drawable.csj_btn_01);
					openPaper(1);
				}else if(v.getId()==R.id.system_btn){
					v.setBackgroundResource(R.drawable.systemset_btn_01);
					systemClick();
				}else if(v.getId()==R.id.special_btn){
					v.setBackgroundResource(R.drawable.zx_btn_01);
					openSpecial();
				}else if(v.getId()==R.id.record_btn){
					v.setBackgroundResource(R.drawable.ct_btn_01);
					openDrillRecord();
				}else if(v.getId()==R.id.ks_btn){
					v.setBackgroundResource(R.drawable.ks_btn_01);
					openKsSubject();
				}else if(v.getId()==R.id.zj_btn){
					v.setBackgroundResource(R.drawable.zj_btn_01);
					openZJpaper();
				}else if(v.getId()==R.id.buy_btn){
					v.setBackgroundResource(R.drawable.buy_car);
					buyClick();
				}
			}
			// The tracker is released at the end of each gesture, and createVelocityTracker
			// obtains a new one on the next ACTION_DOWN.
			recycleVelocityTracker();
			break;

		}
		
		// Consuming every event keeps the following MOVE and UP events coming to this listener.
		return true;
	}
        /**
         * 打开试卷列表
         *@param type
         */
	public void openPaper(int type) {
		if(CommonUtil.subjects==null||CommonUtil.subjects.length==0){
			loadSubject();
		}else if(CommonUtil.subjectCode.equals("")){
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_select_subject));
		}else if(CommonUtil.account!=null&&CommonUtil.account.getCode()!=0){
			if(!CommonUtil.isActiveCheck){
				 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.check_error));
			}else{
			Intent intent = new Intent();
			intent.setClass(this, PaperActivity.class);
			// Zt_btn passes 0 and Csj_btn passes 1, forwarded to PaperActivity as the extra
			// "paperType".
			intent.putExtra("paperType", type);
			startActivity(intent);
			}
		}else{
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_login));
		}
	}
	
	public void openZJpaper() {
		if(CommonUtil.subjects==null||CommonUtil.subjects.length==0){
			loadSubject();
		}else if(CommonUtil.subjectCode.equals("")){
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_select_subject));
		}else if(CommonUtil.account!=null&&CommonUtil.account.getCode()!=0){
			if(!CommonUtil.isActiveCheck){
				 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.check_error));
			}else{
			Intent intent = new Intent();
			intent.setClass(this, StartExamActivity.class);
			 Bundle bundle = new Bundle();
			  bundle.putInt("type", 5);
			  intent.putExtras(bundle);
			startActivity(intent);
			}
		}else{
			 CommonUtil.showToaast(getLayoutInflater(), getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_login));
		}
	}


	/**
	 * 判断是否应该滚动将menu展示出来。如果手指移动距离大于屏幕的二分之一，或者手指移动速度大于SNAP_VELOCITY，
	 * 就认为应该滚动将menu展示出来。
	 * 
	 * @return 如果应该滚动将menu展示出来返回true，否则返回false。
	 */
	private boolean shouldScrollToMenu() {
		// With a 720-pixel screen, a drag longer than 360 pixels or a release faster than 200
		// pixels per second opens the menu.
		return xUp - xDown > screenWidth / 2
				|| getScrollVelocity() > SNAP_VELOCITY;
	}

	/**
	 * 判断是否应该滚动将content展示出来。如果手指移动距离加上menuPadding大于屏幕的二分之一，或者手指移动速度大于
	 * SNAP_VELOCITY ，就认为应该滚动将content展示出来。
	 * 
	 * @return 如果应该滚动将content展示出来返回true，否则返回false。
	 */
	private boolean shouldScrollToContent() {
		// Adding menuPadding lowers the bar for closing: at 720 pixels with padding 324, a
		// leftward drag of more than 36 pixels is enough.
		return xDown - xUp + menuPadding > screenWidth / 2
				|| getScrollVelocity() > SNAP_VELOCITY;
	}

	/**
	 * 判断手指滑动是否想要将content显示出来。如果手指滑动距离小于零并且menu完全显示出来了，就认为手指滑动是想要将content
	 * 显示出来。
	 * 
	 * @return 如果手指想要将content显示出来返回true，否则返回false。
	 */
	private boolean wantToShowContent() {
		return xUp - xDown < 0 && isMenuVisible;
	}

	/**
	 * 判断手指滑动是否想要将menu显示出来。如果手指滑动距离大于零并且menu完全隐藏，就认为手指滑动是想要将menu显示出来。
	 * 
	 * @return 如果手指滑动想要将menu显示出来返回true，否则返回false。
	 */
	private boolean wantToShowMenu() {
		return xUp - xDown > 0 && !isMenuVisible;
	}

	/**
	 * 将界面滚动到menu界面，滚动速度设定为30.
	 */
	private void scrollToMenu() {
		// Positive steps grow the margin toward rightEdge; ScrollTask sets isMenuVisible to true
		// when done.
		new ScrollTask().execute(30);
	}

	/**
	 * 将界面滚动到content界面，滚动速度设定为-30.
	 */
	private void scrollToContent() {
		new ScrollTask().execute(-30);
	}

	

	/**
	 * 创建VelocityTracker对象，并将触摸content界面的滑动事件传入VelocityTracker对象当中。
	 * 
	 * @param event
	 *            content界面的滑动事件
	 */
	private void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * 获取手指在content界面滑动的速度。
	 * 
	 * @return 滑动速度，以每秒钟移动了多少像素值为单位。
	 */
	private int getScrollVelocity() {
	     // Units of 1000 give pixels per second, matching SNAP_VELOCITY; the absolute value lets
	     // either direction count, and the tracker must not yet be recycled.
	     mVelocityTracker.computeCurrentVelocity(1000);
	     int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

	/**
	 * 回收VelocityTracker对象。
	 */
	private void recycleVelocityTracker() {
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}


	

	/**
	 * Moves the menu's left margin in fixed steps on a background thread and applies each step on
	 * the UI thread; the sign of the step picks the direction and the final isMenuVisible value.
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			// Starts from the current margin, so an animation continues from wherever a drag left
			// the menu.
			int leftMargin = menuParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
			while (true) {
				leftMargin = leftMargin + speed[0];
				// The value that would cross a bound is clamped and not published, so
				// onPostExecute must apply the final edge; from -396 with step 30, 13 steps are
				// shown (about 260 ms) before the clamp to 0.
				if (leftMargin > rightEdge) {
					leftMargin = rightEdge;
					break;
				}
				if (leftMargin < leftEdge) {
					leftMargin = leftEdge;
					break;
				}
				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				sleep(20);
			}
			// Written on the background thread, which is why the field is volatile so the UI
			// thread sees the new value.
			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			// Runs on the UI thread, where the layout params may be changed and reapplied.
			menuParams.leftMargin = leftMargin[0];
			menu.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			menuParams.leftMargin = leftMargin;
			menu.setLayoutParams(menuParams);

		}
	}

	/**
	 * 使当前线程睡眠指定的毫秒数。
	 * 
	 * @param millis
	 *            指定当前线程睡眠多久，以毫秒为单位
	 */
	private void sleep(long millis) {
		try {
			// Called from ScrollTask's background thread; an interrupt only logs the stack trace
			// and the animation goes on.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	
}
