/*
 * Base screen for the app's activities. onCreate wraps each subclass layout in a shared container,
 * binds views, builds the presenter chosen for the concrete class, sets up the tip UI, the login
 * click interceptor, navigation, swipe-back, theme and EventBus, then calls the subclass hooks in
 * a fixed order. Clicks pass through keyboard hiding, the login interceptor and a repeat-click
 * check before onClickDispatch. EventBus commands toggle between the content container and the
 * no-network view. A static counter of started instances tells other code whether any screen of
 * this type is visible, and onDestroy undoes the handler, interceptor, tip UI, presenter,
 * swipe-back and EventBus setup.
 */
package com.lib.baseui.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.baseui.R;
import com.lib.baseui.listener.IOnClickListenerIntercept;
import com.lib.baseui.listener.OnClickInterceptListenerImpl;
import com.lib.baseui.navigation.NavigationWrap;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.lib.baseui.ui.mvp.PresenterFactory;
import com.lib.baseui.ui.view.ITipBaseUI;
import com.lib.baseui.ui.view.IViewHolderWrap;
import com.lib.baseui.ui.view.IViewInit;
import com.lib.baseui.ui.view.ViewHolderWrap;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.baseui.util.SwipeBackManager;
import com.lib.baseui.widget.DefaultTipUI;
import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.device.KeyboardUtils;
import com.lib.utils.view.ClickUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({ "unchecked", "ResultOfMethodCallIgnored" })
public abstract class BaseActivity<P extends IBaseMvpContract.IBaseMvpPresenter> extends AppCompatActivity implements View.OnClickListener, ITipBaseUI, IViewInit, IBaseMvpContract.IBaseMvpView<P>, IViewHolderWrap<IViewHolderWrap>{

	protected Context mContext = this;
	// Bound to the main looper, so posted work runs on the UI thread; onDestroy removes all its
	// pending callbacks.
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	public static boolean sIsShowing = false;
	public final String TAG = this.getClass().getSimpleName();
    private ITipBaseUI mTipBaseUI = null;
    private IOnClickListenerIntercept mLoginIntercept;
    
    private LinearLayout ll_no_network;
    private TextView tv_refresh;
    protected LinearLayout mContainerLayout;
    // Read at the start of onCreate, so a subclass must set it in its constructor or a field
    // initializer for the shortened setup path to take effect.
    public boolean isOutsideAct;
    
    protected void printLog(String log){
    	LogUtils.e(TAG, log);
    }
    
    @Override
    public void showToast(String message, final boolean isLong) {
    	// runOnUiThread runs the task at once when called on the UI thread and otherwise posts it,
    	// so these tip methods may be called from background threads.
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			mTipBaseUI.showToast(message, isLong);
    		}
    	});
    }
    
    @Override
    public void showTipDialog(final String title, final String content, final TipCallback tipCallback) {
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			mTipBaseUI.showTipDialog(title, content, tipCallback);
    		}
    	});
    }
    
    @Override
    public void showLoadingDialog() {
    	if (!DefaultTipUI.isDestroy(mContext)) {
    		runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				// Checked again inside the task because the activity can be destroyed between
    				// posting and running.
    				if (!DefaultTipUI.isDestroy(mContext)) {
    					mTipBaseUI.showLoadingDialog();
    				}
    			}
    		});
		}
    }
    
    @Override
    public void hideLoadingDialog() {
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			mTipBaseUI.hideLoadingDialog();
    		}
    	});
    }
    
    @Override
    public void onTipDestroy() {
    	if (mTipBaseUI != null) {
    		mTipBaseUI.onTipDestroy();
		}
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Debug
 		printLog("===================" + this.getClass().getSimpleName());
 		//注册push统计用户打开应用数
    	PushAgent.getInstance(this).onAppStart();

    	// Screens flagged this way skip the container layout, view binding, presenter, tip UI,
    	// interceptor and subclass hooks, and only register with EventBus.
    	if (isOutsideAct) {
			if (isRegisterEventBus()) {
				EventBus.getDefault().register(this);
			}
			return;
		}
    	//添加内容布局
    	setContentView(R.layout.layout_container_base);
    	//获取content的View
    	initConetentView();
    	ButterKnife.bind(this);
    	//初始化ViewHolderWrap的View
    	initViewHolderWrap();
    	// 创建Mvp的Presenter
    	createPresenter();
        // 显示需要展示给用户的提示UI，比如: 加载框，对话框
    	initTipUI();
        // 点击事件的拦截器相关处理，比如：登录和未登录时的UI显示处理
    	initClickIntercept();
    	
    	// Reads the theme's close animations now so finish can apply them later.
    	getActivityAnimation();
    	
    	// 处理一些子类内部的初始化行为
        init();

        //Navigation 
    	loadExpandView();
    	
        // 由子类接口view方法，及一些初始化行为
    	if (!isUseWrap) {
    		initView();
		}
    	
        // On Android O and above swipe-back is switched off; below it a SwipeBackManager is
        // created that finishes the activity when the swipe completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setSwipeBack(false);
		}else {
			setSwipeBack(true);
		}
        //添加View的Listener
        initListener();

        //给View添加初始数据
        setViewsValue();

        initTheme();

        //注册EventBus
        if (isRegisterEventBus()) {
        	EventBus.getDefault().register(this);
		}
    }
    
    public static void convertActivityFromTranslucent(Activity activity) {  
	    try {  
	        // Calls the framework's hidden convertFromTranslucent by reflection; any Throwable,
	        // including a missing method, is swallowed, so on failure the call does nothing.
	        Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");  
	        method.setAccessible(true);  
	        method.invoke(activity);  
	    } catch (Throwable t) {  
	    }  
	}  
    
    private void initConetentView() {
    	ll_no_network = findViewById(R.id.ll_no_network);
    	tv_refresh = findViewById(R.id.tv_refresh);
		//添加内容布局到container View
    	mContainerLayout = findViewById(R.id.container_ll);
    	if (mContainerLayout != null) {
    		// A subclass layout id of zero or less leaves the container as the base layout defines
    		// it; otherwise the container is emptied and the subclass layout is inflated into it.
    		if (getContentViewRsId() > 0) {
    			mContainerLayout.removeAllViews();
    			LayoutInflater.from(this).inflate(getContentViewRsId(), mContainerLayout);
			}
		}
    	// tv_refresh comes from the base layout and is used without a null check; a click reaches
    	// refreshNetworkData, which does nothing unless a subclass overrides it.
    	tv_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshNetworkData();
			}
		});
    }
    
    public void refreshNetworkData() {
    	
    }
    
    /***
     * 显示或关闭无网络视图
     * @param visible  true  显示mContainerLayout  隐藏ll_no_network
     *                 false 隐藏mContainerLayout  显示ll_no_network
     * **/
    public void showNoNetworkLayout(boolean visible) {
    	// Returns silently when the base layout was not set, as on the isOutsideAct path.
    	if (mContainerLayout == null || ll_no_network == null) {
    		return;
    	}
    	if (visible) {
    		mContainerLayout.setVisibility(View.VISIBLE);
    		ll_no_network.setVisibility(View.GONE);
		}else {
			mContainerLayout.setVisibility(View.GONE);
			ll_no_network.setVisibility(View.VISIBLE);
		}
    }
    
    /**
     * 加载expand view
     * **/
    protected void loadExpandView(){
    	
	}

    /***
     * 获取NavigationWrap默认布局View，默认显示顶部分割线 navigation_line_iv
     * **/
	protected NavigationWrap setupNavigationView() {
		return setupNavigationView(R.layout.view_navigation_base, true);
	}
	
	/***
     * 获取NavigationWrap默认布局View
     * @param isShowLine  顶部分割线 navigation_line_iv
     * **/
	protected NavigationWrap setupNavigationView(boolean isShowLine) {
		return setupNavigationView(R.layout.view_navigation_base, isShowLine);
	}
	
	/***
     * 获取NavigationWrap内容自定义布局View，默认显示顶部分割线 navigation_line_iv
     * @param navResId 自定义Navigation
     * **/
	protected NavigationWrap setupNavigationView(int navResId) {
		return setupNavigationView(navResId, true);
	}
	
	/***
     * 获取NavigationWrap内容自定义布局View
     * @param navResId 自定义Navigation布局
     * @param isShowLine  顶部分割线 navigation_line_iv
     * **/
	protected NavigationWrap setupNavigationView(int navResId, boolean isShowLine) {
		// The wrap is created only once; later calls reuse it even when a different navResId is
		// passed, so the first layout id wins.
		if (mNavigationWrap == null) {
			mNavigationWrap = new NavigationWrap(getApplicationContext(), navResId);
		}
		LinearLayout mNavigationContainerLayout = findViewById(R.id.navigation_ll);
		// Each call clears navigation_ll and re-adds the wrap's built view, so repeated calls do
		// not stack navigation bars.
		if (mNavigationContainerLayout != null && null != mNavigationWrap.build()) {
			mNavigationContainerLayout.removeAllViews();
			mNavigationContainerLayout.addView(mNavigationWrap.build());
			// INVISIBLE rather than GONE keeps the divider's space in the layout when it is
			// hidden.
			setViewVisible(R.id.navigation_line_iv, isShowLine ? View.VISIBLE : View.INVISIBLE);
		}
		return mNavigationWrap;
	}
	
	/***
     * 设置view_navigation_base中间的Title，
     * 注：适合默认的R.layout.view_navigation_base布局
     * @param title NavigationWrap的中间Title
     * **/
	protected NavigationWrap setNavigationTitle(String title) {
		if (mNavigationWrap == null) {
			// Creates the default navigation bar on demand, so a title can be set without calling
			// setupNavigationView first.
			setupNavigationView();
		}
		mNavigationWrap.setTitle(title);
		return mNavigationWrap;
	}
	
	@Override
	protected void onResume() {
    	MobclickAgent.onResume(this);
		super.onResume();
		// Runs on every resume, so the online report is repeated each time any screen of this type
		// returns to the foreground.
		HostHelper.getInstance().reportOnLine();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		if (mLoginIntercept != null) {
			mLoginIntercept.notifyIntercept();
		}
		// sIsShowing is static and shared by every subclass. It stays true while any started
		// activity has not yet stopped.
		sStartedCount++;
		sIsShowing = true;
	}
	
	// Number of instances between onStart and onStop. Example: A starts (1), B starts (2), A stops
	// (1) and sIsShowing stays true; B stops (0) and it becomes false.
	private static int sStartedCount = 0;
	
	@Override
	protected void onStop() {
		super.onStop();
		// Guarded so an unmatched onStop cannot drive the count below zero.
		if (sStartedCount > 0) {
			sStartedCount--;
		}
		sIsShowing = sStartedCount > 0;
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending runnables so nothing posted through mHandler runs against a destroyed
		// activity.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		if (mLoginIntercept != null) {
			mLoginIntercept.clear();
		}
		onTipDestroy();
    	destroyPresenter();
    	if (getCurrentFocus() != null) {
    		KeyboardUtils.hideIMM(mContext, getCurrentFocus());
		}
    	if (mSwipeBackManager != null) {
    		mSwipeBackManager.onDestory();
    	}
    	//解注册EventBus
    	if (isRegisterEventBus()) {
			EventBus.getDefault().unregister(this);
		}
    	super.onDestroy();
	};
	
	@Override
	public void finish() {
		super.finish();
		// Applies the close animations read from the theme; after clearActivityExitAnimation both
		// are zero, which disables the transition.
		overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
	}
	
	public abstract void onClickDispatch(View v);
	
	/***
	 * 点击事件的派发
	 * */
	@Override
	public void onClick(View view) {
		// Hides the soft keyboard before any other handling, even when the click is then blocked.
		if (getCurrentFocus() != null) {
			KeyboardUtils.hideIMM(mContext, getCurrentFocus());
		}
		if (mLoginIntercept != null) {
            // A true result from the interceptor consumes the click, so neither the repeat-click
            // check nor onClickDispatch sees it.
            if (mLoginIntercept.onInterceptClick(view)) {
                return;
            }
        }
		// Fast repeated taps on the same view are dropped here before reaching the subclass.
		if (ClickUtil.checkViewRepeatClick(view)) {
			return;
		}
		onClickDispatch(view);
	}
	
	private int activityCloseEnterAnimation = 0;  
	private int activityCloseExitAnimation = 0;
	
	@SuppressLint("ResourceType")
	private void getActivityAnimation() {
		// Two steps: first resolve the theme's windowAnimationStyle resource, then read the
		// activity close enter and exit animations from that style, each defaulting to zero.
		TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowAnimationStyle });  
		if (styledAttributes != null) {
			int windowAnimationStyleResId = styledAttributes.getResourceId(0, 0);   
			styledAttributes.recycle();   
			styledAttributes = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[] {android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});  
			activityCloseEnterAnimation = styledAttributes.getResourceId(0, 0);   
			activityCloseExitAnimation = styledAttributes.getResourceId(1, 0);   
			styledAttributes.recycle();   
		}
	}
	
	private void initTipUI() {
		mTipBaseUI = new DefaultTipUI(mContext);
	}
	
	private void initClickIntercept() {
		mLoginIntercept = new OnClickInterceptListenerImpl();
	}
	
	protected BaseActivity addOnLoginIntercept(int... ids) {
		for (int i = 0; ids != null && i < ids.length; i++) {
			// Each id is looked up and wrapped in a one-element array so the View overload does
			// the registration; the lookup result is passed on without a null check.
			addOnLoginIntercept(new View[]{ findViewById(ids[i]) });
		}
		return this;
	}

	protected BaseActivity addOnLoginIntercept(View...views) {
		// Before initClickIntercept has run, or on the isOutsideAct path, registrations are
		// silently ignored.
		if (views == null || mLoginIntercept == null) {
			return this;
		}
		for (int i = 0; i < views.length; i++) {
			mLoginIntercept.addOnClickInterceptId(views[i]);
		}
		return this;
	}
	
	protected void clearActivityExitAnimation(){
		activityCloseEnterAnimation = 0;
		activityCloseExitAnimation = 0;
	}
	
	// When true, initTheme requests a light status bar; subclasses can turn it off through
	// setIsUseTheme before onCreate calls initTheme.
	protected boolean mIsUseTheme = true;
    
	protected void initTheme() {
		if (mIsUseTheme) {
			/**浅色状态栏**/
			StatusBarCompat.setStatusBarLightMode(this, true);
		}
		/**设置背景色**/
		if (getTheme() != null) {
			TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[] { android.R.attr.colorBackground });
			// Falls back to 0xFFFFFF when the theme lacks colorBackground; the color then paints
			// the whole decor view.
			int color = styledAttributes.getColor(0, 0xFFFFFF);
			getWindow().getDecorView().setBackgroundColor(color);
			styledAttributes.recycle();
		}
	};
	
	public void setIsUseTheme(boolean isUseTheme){
		mIsUseTheme = isUseTheme;
	}
	
	public IBaseMvpContract.IBaseMvpPresenter mPresenter = null;
	public ViewHolderWrap mViewHolderWrap = null;
	public NavigationWrap mNavigationWrap = null;
	public boolean isUseWrap = false;
	
	@Override
	public void createPresenter() {
		try {
			// The presenter type is looked up from the concrete activity class; any exception is
			// printed and leaves mPresenter null, so getPresenter can return null.
			mPresenter = PresenterFactory.bind(getClass()).create();
			if (mPresenter != null) {
				mPresenter.attach(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public P getPresenter() {
		// Unchecked cast: the factory's presenter must actually be of type P or a
		// ClassCastException occurs at the caller.
		return (P) mPresenter;
	}
	
	@Override
	public void destroyPresenter() {
		if (mPresenter != null) {
			mPresenter.detach();
		}
	}
	
	private void initViewHolderWrap() {
		// The content frame's first child is the root of layout_container_base, so the holder
		// resolves ids inside the inflated layout; if the frame is not found, the decor view is
		// searched instead.
		View mVieew = this.findViewById(android.R.id.content);
		if (mVieew == null) {
			mVieew = this.getWindow().getDecorView().findViewById(android.R.id.content);
		}else {
			if (mVieew instanceof ViewGroup) {
				ViewGroup mViewGroup = (ViewGroup) mVieew;
				if (mViewGroup.getChildCount() > 0) {
					mVieew = mViewGroup.getChildAt(0);
				}
			}
		}
		mViewHolderWrap = new ViewHolderWrap(mContext, mVieew);
	}
	
	@Override
	public <V extends View> V findViewById(View view, int mapId){
		return mViewHolderWrap.findViewById(view, mapId);
	}

	 @Override
	 public IViewHolderWrap setText(int viewId, int strId) {
		 mViewHolderWrap.setText(viewId, strId);
		 return this;
	 }

	 @Override
	 public IViewHolderWrap setText(int viewId, String text) {
		 mViewHolderWrap.setText(viewId, text);
		 return this;
	 }

	 @Override
	 public IViewHolderWrap setTextColor(int viewId, int colorId) {
		 mViewHolderWrap.setTextColor(viewId, colorId);
		 return this;
	 }

	@Override
	public IViewHolderWrap setOnClickListener(int viewId, View.OnClickListener listener) {
		mViewHolderWrap.setOnClickListener(viewId, listener);
		return this;
	}

	 @Override
	 public IViewHolderWrap setBackground(int viewId, int resId) {
		 mViewHolderWrap.setBackground(viewId, resId);
		 return this;
	 }

	 @Override
	 public IViewHolderWrap setBackground(int viewId, Drawable drawable) {
		 mViewHolderWrap.setBackground(viewId, drawable);
		 return this;
	 }
	 
	 @Override
	 public IViewHolderWrap setImageResource(int viewId, int imgResId) {
		 mViewHolderWrap.setImageResource(viewId, imgResId);
		 return this;
	 }

	 @Override
	 public IViewHolderWrap setImageBitmap(int viewId, Bitmap bitmap) {
		 mViewHolderWrap.setImageBitmap(viewId, bitmap);
		 return this;
	 }

	 @Override
	 public IViewHolderWrap setImageDrawable(int viewId, Drawable drawable) {
		 mViewHolderWrap.setImageDrawable(viewId, drawable);
		 return this;
	 }

	 @Override
	 public IViewHolderWrap setImageWithUrl(int viewId, String url) {
		 mViewHolderWrap.setImageWithUrl(viewId, url);
		 return this;
	 }

	 @Override
	 public IViewHolderWrap setViewVisible(int viewId, int visibility) {
		 mViewHolderWrap.setViewVisible(viewId, visibility);
		 return this;
	 }

	 protected int mPage = 1;
	 
	 @Override
	 public boolean dispatchTouchEvent(MotionEvent ev) {
		 // The swipe manager gets each touch first; only touches it does not consume reach the
		 // normal view dispatch.
		 if (null != mSwipeBackManager) {
			 boolean mIsHandle = mSwipeBackManager.dispatchTouchEvent(ev);
			 if (!mIsHandle) {
				 mIsHandle = super.dispatchTouchEvent(ev);
			 }
			 return mIsHandle;
		 }
		 return super.dispatchTouchEvent(ev);
	 }
	 
	 private SwipeBackManager mSwipeBackManager = null;
	 
	 /***
	  * 设置滑动返回
	  * */
	 public void setSwipeBack(boolean flag) {
		 if (flag) {
			 // Any previous manager is destroyed before a new one replaces it, so at most one is
			 // active.
			 if (null != mSwipeBackManager) {
				 mSwipeBackManager.onDestory();
			 }
			 mSwipeBackManager = new SwipeBackManager(this, new SwipeBackManager.OnSwipeBackListener() {
					@Override
					public void onSwipeBackFinish() {
						finish();
					}
				});
		}else{
			if (null != mSwipeBackManager) {
				mSwipeBackManager.onDestory();
				mSwipeBackManager = null;
			}
		 }
	 }
	 
	 // Sticky delivery means the latest sticky event of this type is delivered on registration, so
	 // a screen opened after the event still reacts; handling runs on the main thread.
	 @Subscribe(sticky = true, priority = 1, threadMode = ThreadMode.MAIN)
	 public void onMessageEventMain(EventBusUtils.Events events) {
		doEvents(events);
	 }

	 public void doEvents(EventBusUtils.Events events){
		 // Command 3001 hides the container and shows the no-network view, except in classes whose
		 // simple name matches one of the two strings, compared exactly as spelled; 3002 restores
		 // the container.
		 if(events.cmd == 3001){
			 if (getClass().getSimpleName().equals("SplashActicity")
					 || getClass().getSimpleName().equals("GuideActivity")) {
				 return;
			 }
			 showNoNetworkLayout(false);
		 }else if(events.cmd == 3002){
			 showNoNetworkLayout(true);
		 }
		 // Checked separately from the network commands, so command 114 finishes every registered
		 // screen that receives it.
		 if (events.cmd == 114) {
			 finish();
		 }
	 }

	 /***
	  * 是否注册Eventbus
	  * ***/
	 protected boolean isRegisterEventBus(){
		 return true;
	 };

    public void onBackClick(View v) {
        finish();
    }
}
