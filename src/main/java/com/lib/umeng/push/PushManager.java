/*
 * Registers the app with the Umeng push agent, installs a click handler and a message handler on
 * it, and builds notifications from a custom RemoteViews layout. initPush must run first because
 * it assigns the shared static mPushAgent, which the setters use without a null check. The sound
 * and vibration setters store cached flags and push the same choice to the agent as 1 for on or 2
 * for off. On Android O and later, getNotification reads both flags back from the agent to pick
 * one of four channels, then asks createNotificationChannel to create that channel and build the
 * notification.
 */
package com.lib.umeng.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.lib.common.util.EventBusUtils;
import com.lib.umeng.UMengManager;
import com.lib.utils.toast.ToastUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

public class PushManager {

	public static final String id_2 = "channel_1";
	public static final String name = "channel_name_1";
	/**
	 * Used as both the status-bar small icon and the image in the custom layout.
	 */
	private static int defaultImg = R.drawable.icon_push;
	/**
	 * Stays null until initPush runs with a non-null context; every later call in this class goes
	 * through it.
	 */
	private static PushAgent mPushAgent;
	
	/**
	 * Cached flags that getNotification refreshes from the push agent to pick a channel; they
	 * also change through the setters.
	 */
	private static boolean isOpenSound;
	private static boolean isOpenVibrate;

	/**
	 * Each callback logs its name and, except dealWithCustomAction, keeps the agent's default
	 * behaviour through super; launchApp also opens the host's main activity.
	 */
	static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
		@Override
		public void dealWithCustomAction(Context context, UMessage msg) {
			LogUtils.e("======dealWithCustomAction");
		}

        @Override
        public void handleMessage(Context context, UMessage uMessage) {
            super.handleMessage(context, uMessage);
            LogUtils.e("======handleMessage");
        }

        @Override
        public void dismissNotification(Context context, UMessage msg) {
            super.dismissNotification(context, msg);
            LogUtils.e("======dismissNotification");
        }

        @Override
        public void autoUpdate(Context context, UMessage uMessage) {
            super.autoUpdate(context, uMessage);
            LogUtils.e("======autoUpdate");
        }

        @Override
        public void openUrl(Context context, UMessage uMessage) {
            super.openUrl(context, uMessage);
            LogUtils.e("======openUrl");
        }

        @Override
        public void openActivity(Context context, UMessage uMessage) {
            super.openActivity(context, uMessage);
            LogUtils.e("======openActivity");
        }

        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);
            LogUtils.e("======launchApp");
			HostHelper.getInstance().startMainActivity();
        }
    };

	private static void openTask(Context context, UMessage msg) {
		try {
			msg.getRaw().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static UmengMessageHandler messageHandler = new UmengMessageHandler() {
		@Override
		public void dealWithCustomMessage(final Context context, final UMessage msg) {
			LogUtils.e("===--------dealWithCustomMessage-------");
			// The agent may call this off the UI thread, and toasts must be shown on the main
			// looper, so the work is posted there.
			Handler handler = new Handler (context.getMainLooper());
			handler.post(new Runnable(){
				@Override
				public void run(){
					ToastUtils.show("收到消息了");
					UTrack.getInstance(context.getApplicationContext()).trackMsgClick(msg);
					Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
				}
			});
		}
		
		@Override
		public Notification getNotification(Context context, UMessage msg) {
			LogUtils.d("--------getNotification-------");
			LogUtils.e("===获取通知:" + msg);
			// Both events go out on the default bus each time a notification is built, on every
			// Android version, before the version check.
			EventBus.getDefault().post(new EventBusUtils.Events<>(123));
			EventBus.getDefault().post(new EventBusUtils.Events<>(122));

			// Java evaluates arguments left to right, so isOpenPushVibrate and isOpenPushSound
			// refresh the cached flags before the id and name ternaries read them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Each sound and vibration combination uses its own channel id because a channel's
				// sound and vibration cannot change after it is first created; for example, sound
				// off with vibration on gives channel "2" named "baby2".
				return createNotificationChannel(context,isOpenPushVibrate(),isOpenPushSound(),isOpenSound ? (isOpenVibrate ? "1" : "3") : (isOpenVibrate ? "2" : "4"),isOpenSound ? (isOpenVibrate ? "baby1" : "baby3") : (isOpenVibrate ? "baby2" : "baby4"),NotificationManager.IMPORTANCE_DEFAULT,msg);
			} else {
				return super.getNotification(context, msg);
			}
		}

		@Override
		public void dealWithNotificationMessage(Context context, UMessage msg) {
			LogUtils.e("===--------dealWithNotificationMessage-------");
            super.dealWithNotificationMessage(context, msg);

			LogUtils.e("===处理自定义通知消息:" + msg);
		}
		
	};

	/**
	 * UMENG 初始化注册推送
	 *
	 */
	public static void initPush(final Context context, final IUmengRegisterCallback callback) {
		// This only warns; registration still goes ahead when the Umeng setup has not been done.
		if (!UMengManager.isInit()){
			ToastUtils.show("请先配置lib.umeng清单文件以及初始化调用UMengManager.init()");
		}
		// A null context returns before mPushAgent is assigned, so a later setter call would still
		// hit a null agent.
		if (context == null) return;
		mPushAgent = PushAgent.getInstance(context);
		// The caller's callback is optional; the token or error is logged and then passed on only
		// when it is non-null.
		mPushAgent.register(new IUmengRegisterCallback() {
			@Override
			public void onSuccess(String s) {
				Log.e("MyApp", "===================upush register token " + s);
				if (callback != null) {
					callback.onSuccess(s);
				}
			}

			@Override
			public void onFailure(String s, String s1) {
				Log.e("MyApp", s + "---" + s1);
				if (callback != null) {
					callback.onFailure(s, s1);
				}
			}
		});

		mPushAgent.setNotificationClickHandler(notificationClickHandler);

		//设置通知声音
		mPushAgent.setNotificationPlaySound(1);
		//设置呼吸灯
		mPushAgent.setNotificationPlayLights(1);
		//设置手机震动
		mPushAgent.setNotificationPlayVibrate(1);
		// The message handler is what routes notification building through getNotification and the
		// custom layout.
		mPushAgent.setMessageHandler(messageHandler);

	}


	/**
	 * Updates the cache right away, but isOpenPushSound later overwrites it with the agent's
	 * value; calling this before initPush fails on the null agent.
	 */
	public static void setOpenPushSound(boolean open){
		isOpenSound=open;
		if (open) {
			mPushAgent.setNotificationPlaySound(1);
		}else {
			mPushAgent.setNotificationPlaySound(2);
		}
	}

	public static void setOpenPushVibrate(boolean open){
		isOpenVibrate=open;
		if (open) {
			mPushAgent.setNotificationPlayVibrate(1);
		}else {
			mPushAgent.setNotificationPlayVibrate(2);
		}

	}

	/**
	 * Before initPush this returns false and leaves the cached flag as it was; afterwards the
	 * agent's stored value 1 means on.
	 */
	public static boolean isOpenPushSound(){
		if (mPushAgent!=null){
			isOpenSound =  mPushAgent.getNotificationPlaySound()==1;
			 return isOpenSound;
		}
		return false;
	}

	public static boolean isOpenPushVibrate(){
		if (mPushAgent!=null){
			isOpenVibrate=  mPushAgent.getNotificationPlayVibrate()==1;
			return isOpenVibrate;
		}
		return false;
	}

	/**
	 * 自定义通知
	 */
	public static Notification sendNotification(Context context, UMessage uMessage) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder;
		boolean isO = false;
		// Every call creates the fixed channel id_2 at high importance; creating an id that
		// already exists does not make a second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			isO = true;
			NotificationChannel mChannel = new NotificationChannel(id_2, name, NotificationManager.IMPORTANCE_HIGH);
			if (manager != null) {
				manager.createNotificationChannel(mChannel);
			}
		}
		// Below O the builder has no channel; on O and later it is replaced with one bound to
		// id_2, since there a notification without a channel is not shown.
		builder = new NotificationCompat.Builder(context);
		//设置渠道ID
		if (isO) {
			builder = new NotificationCompat.Builder(context, id_2);
		}
		builder.setSmallIcon(defaultImg);
		//新建通知栏容器
		RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout);
		// The RemoteViews is attached before its text is set; the builder keeps the same object,
		// so the title and text set below still reach build.
		builder.setContent(mRemoteViews);
		builder.setWhen(System.currentTimeMillis());
		builder.setTicker(uMessage.ticker);
		mRemoteViews.setTextViewText(R.id.title, uMessage.title);
		mRemoteViews.setTextViewText(R.id.content, uMessage.text);
		return builder.build();
	}

	/**
	 * 创建通知通道
	 *
	 * @param id   通道渠道id
	 * @param name 通道名称
	 * @param vibrate 震动
	 * @param sound 声音
	 */
	@TargetApi(Build.VERSION_CODES.O)
	public static Notification createNotificationChannel(Context context , boolean vibrate, boolean sound, String id, String name, int importance, UMessage uMessage) {


		// The caller picks the id and name, and each id stands for one fixed sound and vibration
		// setting.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel = new NotificationChannel(id, name, importance);
			mChannel.enableVibration(vibrate);
			mChannel.enableLights(true);
			// Turning sound off means clearing the channel sound; when sound is on, the channel
			// keeps the system default sound.
			if (!sound){
				mChannel.setSound(null, null);
			}
			notificationManager.createNotificationChannel(mChannel);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);
		//新建通知栏容器
		RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout);
		builder.setContent(mRemoteViews);
		builder.setWhen(System.currentTimeMillis());
		builder.setTicker(uMessage.ticker);
		// Tapping dismisses this notification, which sendNotification does not set up.
		builder.setAutoCancel(true);
		builder.setSmallIcon(defaultImg);
		// The layout's image view shows the same icon as the status bar.
		mRemoteViews.setImageViewResource(R.id.img,defaultImg);
		mRemoteViews.setTextViewText(R.id.title, uMessage.title);
		mRemoteViews.setTextViewText(R.id.content, uMessage.text);
		return builder.build();

	}
}
