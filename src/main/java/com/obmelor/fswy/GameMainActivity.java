/*
 * Hosts the Unity player inside a native activity and serves as the Java side of a bridge with the
 * game. onCreate builds the UnityPlayer, shows the splash, initializes EyouSDK, records the screen
 * brightness and starts GeTuiManager; lifecycle and input callbacks are then forwarded to the
 * player. The public methods are called from the game, often with a JSON string, and most post
 * their SDK or UI work to the UI thread through runOnUiThread. Results go back through
 * UnityPlayer.UnitySendMessage to the object named SdkGameObject. A successful login stores the
 * SDK user id in Sdkuid, which the payment and service calls read later, so login has to happen
 * before them.
 */
package com.obmelor.fswy;

import android.annotation.SuppressLint;
import android.app.NativeActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.listener.OnActiveListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.gp.ui.SplashView;
import com.zalbezo.gp.utils.LogUtil;
import com.obmelor.fswy.input.InputDialogManager;
import com.obmelor.fswy.input.InputDialogSetting;
import com.obmelor.fswy.input.WellcomeDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMainActivity extends NativeActivity {


	/**
	 * Created in onCreate; every forwarded event and lifecycle call dereferences it, so they rely
	 * on onCreate having run first.
	 */
	protected UnityPlayer mUnityPlayer;
	/**
	 * Kept in a field so the Runnable posted by RunDownloadApk can read the path that was set just
	 * before it was posted.
	 */
	private String apkPath=null;
	
	private int width;
	private int height;
	/**
	 * Replaced in onCreate by the current screen brightness; ResetLight restores this value after
	 * clamping it.
	 */
	private int defaultLigt=150;
	/**
	 * Last value passed to SetLight, read by the Runnable that SetLight posts.
	 */
	private int settingLigt=30;
	
	/**
	 * Built lazily by ShowWellcomeDialog and set back to null by HideWellcomeDialog, so the next
	 * show constructs a new dialog.
	 */
	private WellcomeDialog wcDialog = null;
	/**
	 * User id sent with pay and service calls; it keeps this initial value until a login success
	 * overwrites it.
	 */
	private String Sdkuid = "329196";
	/**
	 * One shared object that every JSON-parsing method below overwrites, at least serverId and
	 * roleId each time; the posted Runnables read it when they run, not when they are posted.
	 */
	private HwSdkChargeInfo info = new HwSdkChargeInfo();
	
	@Override protected void onCreate (Bundle savedInstanceState) 
	{
			// Window features must be requested before any content is set, so this comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            // Passing null undoes the surface takeover that NativeActivity's own onCreate sets up,
            // which leaves the surface to the UnityPlayer view added below.
            getWindow().takeSurface(null);
            setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
            getWindow().setFormat(PixelFormat.RGB_565);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
           //初始化Bug捕获接口
            CrashReport.initCrashReport(getBaseContext(), "YOUR_BUGLY_APP_ID", false);
            
            mUnityPlayer = new UnityPlayer(this);
            // Fullscreen is the default; it is skipped only when the player settings explicitly
            // store false.
            if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
			// The player view becomes the whole content and then takes focus, so key events reach
			// it.
			setContentView(mUnityPlayer);
            mUnityPlayer.requestFocus();
            // 加载启动界面
            SplashView.show(this, false);
            // The SDK is initialized once here; the other methods reach it through getInstance().
            EyouSDK.sdkInitialize(this);
            //初始化屏幕亮度设置
            DisplayMetrics dm = getResources().getDisplayMetrics();
			width = dm.widthPixels;
			height = dm.heightPixels;
		    // Saved so that ResetLight can restore the user's brightness after SetLight has
		    // changed it.
		    defaultLigt = BrightnessUtil.getScreenBrightness(this);
		    
            //---个推初始化----
            GeTuiManager.GetInstance().initialize(this.getApplicationContext());
    }
	
	@Override public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	    mUnityPlayer.configurationChanged(newConfig);
	}
	  
	@Override public boolean dispatchKeyEvent(KeyEvent event) 
	{
	    // ACTION_MULTIPLE events (repeated keys or character strings) go straight to the player;
	    // other events take normal dispatch, which ends in onKeyDown or onKeyUp below, and those
	    // forward to the player as well.
	    return event.getAction() == KeyEvent.ACTION_MULTIPLE ? 
	    	mUnityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
	}

	/**
	 * Key, touch and generic motion events all go to the player, and its return value is reported
	 * as whether the event was handled.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Forwarded so that SDK screens started for a result, such as login or payment, receive
	    // their outcome.
	    EyouSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	// 新的intent
	@Override 
	protected void onNewIntent(Intent intent) 
	{
		// The new intent is not passed to setIntent, so getIntent() still returns the intent that
		// started the activity.
		super.onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
	    super.onWindowFocusChanged(hasFocus);
	    mUnityPlayer.windowFocusChanged(hasFocus);
	}
	  
	@Override protected void onResume() 
	{
	    super.onResume();
	    mUnityPlayer.resume();
	    // The player is resumed before the game gets OnResume, so the script is running when the
	    // message arrives.
	    UnityPlayer.UnitySendMessage("SdkGameObject","OnResume","");
	}
	  
	@Override protected void onPause() 
	{
	    super.onPause();
	    mUnityPlayer.pause();
	    UnityPlayer.UnitySendMessage("SdkGameObject","OnPause","");
	}
	
	@Override protected void onStop() {
        super.onStop();
       }

       @Override
       protected void onDestroy() {
          // Shutdown runs in this order: the player quits, the SDK is destroyed, a brightness
          // reset is posted, and then System.exit(0) ends the whole process.
          mUnityPlayer.quit();
           super.onDestroy();
           EyouSDK.getInstance().onDestroy();
           
           ResetLight();
           System.exit(0);
       }

	/**
	 * Opens the SDK login on the UI thread; on success it stores the returned uid and sends it to
	 * the game as OnloginOnFinish, while a failure is ignored.
	 */
	public void showLoginView(){
		this.runOnUiThread(
				new Runnable(){ 
				public void run(){
					EyouSDK.getInstance().login(GameMainActivity.this,new OnLoginListener(){
					@Override
					public void onLoginFailed(String arg0) {
					}
					@Override
					public void onLoginSuccessful(String arg0) {
						LogUtil.d("sdkUid======"+arg0);
						Sdkuid = arg0;
						UnityPlayer.UnitySendMessage("SdkGameObject","OnloginOnFinish",Sdkuid);
					}
				});
				}
			});
	}
	public void GetIsOpenMorePay(){
	}
	
	/**
	 * Turns the SDK's Boolean into "true" or "false" and sends it as SetCurrencyType; the SDK is
	 * queried twice, once for the log and once for the message.
	 */
	public void GetCurrencyType(){
		
		LogUtil.e(EyouSDK.getInstance().isTWDCurrency(this).toString() +  "=GetCurrencyType");
		UnityPlayer.UnitySendMessage("SdkGameObject","SetCurrencyType",EyouSDK.getInstance().isTWDCurrency(this).toString());
		
	}
	
	public void SetAutoLoginStauts(){
		// Passes false to the SDK for the auto-login setting.
		EyouSDK.getInstance().setAutoLoginStauts(this, false);
	}
	
	/**
	 * Expects a JSON object with string keys serverId, roleId, des, amount, chargeId, productId
	 * and ctext. A missing key throws, the catch only prints it, and no payment starts. For
	 * example, des "gems", productId "sku1" and chargeId "A1" become product, googleSku and
	 * cpOrderId in PayParam, and Sdkuid is added from the last login.
	 */
	public void ShowChargeView(String chargeInfo){
		try {
			LogUtil.e("==============="+ chargeInfo);
			JSONObject config = new JSONObject(chargeInfo);
			info.setServerId(config.getString("serverId"));
			info.setRoleId(config.getString("roleId"));
			info.setDesc(config.getString("des"));
			info.setAmount(config.getString("amount"));
			LogUtil.d(config.getString("amount"));
			info.setChargeId(config.getString("chargeId"));
			info.setSku(config.getString("productId"));
			info.setcText(config.getString("ctext"));
			
			// The PayParam is built on the UI thread from the shared info object, so a later call
			// that overwrites info before this runs changes what is paid.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					PayParam payParam = new PayParam();
					payParam.serverId = info.getServerId();
					payParam.roleid = info.getRoleId();
					payParam.sdkuid = Sdkuid;
					payParam.product = info.getDesc();
					payParam.amount = info.getAmount();
					payParam.googleSku = info.getSku();
					payParam.cpOrderId = info.getChargeId();
					payParam.ctext = info.getcText();
					EyouSDK.getInstance().eyouPay(GameMainActivity.this, payParam);
				}
			});
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other SDK calls, this one is not posted to the UI thread. Its callback forwards
	 * four flags to the game as "true" or "false" strings, one message each.
	 */
	public void startEyouService(String Info){
		try {
			JSONObject config = new JSONObject(Info);
			info.setServerId(config.getString("serverId"));
			info.setRoleId(config.getString("roleId"));
			LogUtil.e(info.getServerId()+"===启动eyou服务==="+info.getRoleId()+"=="+Sdkuid);
			EyouSDK.getInstance().initEyouServiceInfo(this, info.getServerId(), info.getRoleId(), Sdkuid,  new OnActiveListener() {
					
					@Override
					public void onSuccess(boolean isFbShow, boolean isMorePayShow,boolean isFbEffectShow,boolean isEvalShow) {
						LogUtil.e("isFBshow :"+isFbShow + "＋ isMorePayShow :" + isMorePayShow + " isFbEffectShow :"+ isFbEffectShow + " isEvalShow :"+ isEvalShow);
						UnityPlayer.UnitySendMessage("SdkGameObject","SetIsShowFbButton",Boolean.valueOf(isFbShow).toString());
						UnityPlayer.UnitySendMessage("SdkGameObject","SetIsOpenMorePay",Boolean.valueOf(isMorePayShow).toString());
						UnityPlayer.UnitySendMessage("SdkGameObject","SetIsShowFbEffect",Boolean.valueOf(isFbEffectShow).toString());
						UnityPlayer.UnitySendMessage("SdkGameObject","SetIsShowEvalButton",Boolean.valueOf(isEvalShow).toString());
					}
				});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs serverId and roleId in the JSON; the final argument to morePay is always an empty
	 * string.
	 */
	public void DoMorePay(String Info){
		try {
			JSONObject config = new JSONObject(Info);
			info.setServerId(config.getString("serverId"));
			info.setRoleId(config.getString("roleId"));
			this.runOnUiThread(
					new Runnable(){ 
					public void run(){
					EyouSDK.getInstance().morePay(GameMainActivity.this, info.getServerId(), info.getRoleId(), Sdkuid,"");
					}
				});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only stores serverId and roleId in info and sends nothing back to the game.
	 */
	public void getFaceBookQuantity(String Info){
		try {
			JSONObject config = new JSONObject(Info);
			info.setServerId(config.getString("serverId"));
			info.setRoleId(config.getString("roleId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same JSON keys as DoMorePay; the gift flow then runs on the UI thread with the current
	 * Sdkuid.
	 */
	public void startForGiftFaceBook(String Info){
		try {
			JSONObject config = new JSONObject(Info);
			info.setServerId(config.getString("serverId"));
			info.setRoleId(config.getString("roleId"));
			LogUtil.e(info.getServerId()+"--------startForGiftFaceBook------------");
			LogUtil.e(info.getRoleId()+"-------=====startForGiftFaceBook----------");
			
			this.runOnUiThread(
					new Runnable(){ 
					public void run(){
					EyouSDK.getInstance().startForGift(GameMainActivity.this, info.getServerId(), info.getRoleId(), Sdkuid,"");
					}
				});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public void goGooglePlay(){
		this.runOnUiThread(
				new Runnable(){ 
				public void run(){
				// Passes this app's own package name to the SDK.
				EyouSDK.getInstance().goGooglePlay(GameMainActivity.this, getPackageName());
				}
			});
	}	
	/**
	 * Holds the raw JSON for the posted Runnable. For example, {"content":"ABC"} puts ABC on the
	 * clipboard with a null label, and if the key is missing the exception is printed and the
	 * clipboard is left unchanged.
	 */
	private String eyouCopyContent;
	@SuppressLint("NewApi")
	public void CopyContent(String content){
		eyouCopyContent = content;
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					JSONObject config = new JSONObject(eyouCopyContent);
					ClipboardManager cmbClipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
					//创建ClipData对象
					ClipData cd = ClipData.newPlainText(null, config.getString("content"));
					
					//添加ClipData对象到ClipboardManager中
					cmbClipboardManager.setPrimaryClip(cd);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
				
	}
	
	

	public void SendExtendDataRoleCreate(String extData){
	}
/**
 * Sets the crash-report user id to serverName_roleName_roleLevel; for example, S1, Hero and 10
 * give "S1_Hero_10". If any key is missing, the exception is printed and the id stays as it was.
 */
public void SendExtendDataRoleLogin(String extData){
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(extData);
			 CrashReport.setUserId(jsonObject.getString("serverName")+"_"+jsonObject.getString("roleName")+"_"+jsonObject.getString("roleLevel"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void SendExtendDataRoleLevelUpdate(String extData) {
	}
	
	/**
	 * Does not close the activity: it hops to the UI thread and asks the game to show its own exit
	 * confirmation.
	 */
	public void OnBackButtonClick() {
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				OnShowExitConfirmPanel();
			}
		});
		
	}
	public void OnShowExitConfirmPanel(){
		UnityPlayer.UnitySendMessage("SdkGameObject","OnShowExitConfirmPanel", "");
	}
	public void OnRelogin(String param){
		// Passes the parameter through to the game unchanged.
		UnityPlayer.UnitySendMessage("SdkGameObject","OnRelogin", param);
	}
	/**
	 * Same login flow as showLoginView; either entry point updates Sdkuid and notifies the game.
	 */
	public void OnShowLoginView(){
		   this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				EyouSDK.getInstance().login(GameMainActivity.this,new OnLoginListener(){
					@Override
					public void onLoginFailed(String arg0) {
						
					}
					@Override
					public void onLoginSuccessful(String arg0) {
						LogUtil.d("sdkUid======"+arg0);
						Sdkuid = arg0;
						UnityPlayer.UnitySendMessage("SdkGameObject","OnloginOnFinish",Sdkuid);
					}
				});
			}
		});
	}
	
	
	public void RunDownloadApk(String path){
		this.apkPath=path;
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);  
			        intent.setDataAndType(Uri.parse("file:///" + apkPath), "application/vnd.android.package-archive");  
			        startActivity(intent); 
			}
		});
	}
	
	public int  GetPlatformChanleId(){
		return 102015;
	}
	public String   GetKKKChanleId(){
		return "0";
	}
	
	/**
	 * Returns "" when there is no connected network or the connection is neither Wi-Fi nor mobile.
	 * Mobile subtypes map to "2G", "3G" or "4G". An unlisted subtype counts as "3G" if its name is
	 * TD-SCDMA, WCDMA or CDMA2000 (any case); otherwise its own subtype name is returned as is.
	 */
	public String GetNetworkType(){ 
		        String strNetworkType = ""; 
		        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); 
		        if (networkInfo != null && networkInfo.isConnected()) { 
		            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { 
		                strNetworkType = "WIFI"; 
		            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { 
		                String _strSubTypeName = networkInfo.getSubtypeName(); 
		                int networkType = networkInfo.getSubtype();
		                switch (networkType) {
		                case TelephonyManager.NETWORK_TYPE_GPRS:
		                case TelephonyManager.NETWORK_TYPE_EDGE:
		                case TelephonyManager.NETWORK_TYPE_CDMA:
		                case TelephonyManager.NETWORK_TYPE_1xRTT:
		                case TelephonyManager.NETWORK_TYPE_IDEN:
		                	strNetworkType = "2G";
		                	break;
		                case TelephonyManager.NETWORK_TYPE_UMTS:
		                case TelephonyManager.NETWORK_TYPE_EVDO_0:
		                case TelephonyManager.NETWORK_TYPE_EVDO_A:
		                case TelephonyManager.NETWORK_TYPE_HSDPA:
		                case TelephonyManager.NETWORK_TYPE_HSUPA:
		                case TelephonyManager.NETWORK_TYPE_HSPA:
		                case TelephonyManager.NETWORK_TYPE_EHRPD:
		                case TelephonyManager.NETWORK_TYPE_EVDO_B:
		                case TelephonyManager.NETWORK_TYPE_HSPAP:
		                	strNetworkType="3G";
		                	break;
		                case TelephonyManager.NETWORK_TYPE_LTE:
		                	strNetworkType = "4G";
		                	break;
		                default:
		                	if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA") || _strSubTypeName.equalsIgnoreCase("WCDMA") || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
		                		strNetworkType = "3G";
		                	} else {
		                		strNetworkType =_strSubTypeName;
		                	}
		                	break;
		                }
		            }
		        }
	  	return strNetworkType;
	}
	//修改屏幕亮度
	public void SetLight(int rate) {
		settingLigt = rate;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BrightnessUtil.setBrightness(GameMainActivity.this, settingLigt);
			}
		});
	}
	
	public void ResetLight() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int ligt = defaultLigt;
				// Clamps the saved brightness to 50..200; for example, 20 becomes 50, 230 becomes
				// 200 and 120 stays 120.
				if(ligt < 50) ligt = 50;
				if(ligt > 200) ligt = 200;
				BrightnessUtil.setBrightness(GameMainActivity.this, ligt);
			}
		});
	}
	
	/**
	 * Replaced by each ShowInputDialog or ShowInputDialogWhite call; the posted Runnable reads
	 * whichever setting is current when it runs.
	 */
	private InputDialogSetting setting;

	//---个推 ----
	public String GetGeTuiClientid(){
		// Asks GeTuiManager for the client id, using the application context.
		return GeTuiManager.GetInstance().getClientid(this.getApplicationContext());
	}
	
	//---输入对话框控制----
	public void ShowInputDialog(int fromId,int keyboardType,int x,int y,int fontSize,int gravity,int width,String text) {
		setting = new InputDialogSetting();
		setting.setFromId(fromId);
		setting.setKeyboardType(keyboardType);
		setting.setX(x);
		setting.setY(y);
		setting.setFontSize(fontSize);
		setting.setGravity(gravity);
		setting.setWidth(width);
		setting.setText(text);
		setting.setBgcolor(0);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputDialogManager.GetInstance().Show(GameMainActivity.this, setting);
			}
		});
	}
	/**
	 * Identical to ShowInputDialog except that the background colour is set to 1.
	 */
	public void ShowInputDialogWhite(int fromId,int keyboardType,int x,int y,int fontSize,int gravity,int width,String text) {
		setting = new InputDialogSetting();
		setting.setFromId(fromId);
		setting.setKeyboardType(keyboardType);
		setting.setX(x);
		setting.setY(y);
		setting.setFontSize(fontSize);
		setting.setGravity(gravity);
		setting.setWidth(width);
		setting.setText(text);
		setting.setBgcolor(1);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputDialogManager.GetInstance().Show(GameMainActivity.this, setting);
			}
		});
	}
	public void HideInputDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputDialogManager.GetInstance().Hide();
			}
		});
	}
	
	/**
	 * Returns "10000" if getDeviceId throws, for example when the phone-state permission is
	 * missing; it can return null if the system reports no id.
	 */
	public String GetDeviceIdIMEI(){
		String s = "10000";
		try {
			TelephonyManager Tel =  (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			s = Tel.getDeviceId();
		} catch(Exception ex) {
		
		}
		return s;
	}
	
	
	/**
	 * Reuses the existing dialog if it was not hidden, so repeated calls show the same instance.
	 */
	public void ShowWellcomeDialog(){
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(wcDialog == null) wcDialog = new WellcomeDialog(GameMainActivity.this);
				wcDialog.show();
			}
		});
	}
	public void HideWellcomeDialog(){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(wcDialog != null) {
					// The dialog is hidden, dismissed and then dropped, so the next
					// ShowWellcomeDialog builds a fresh one.
					wcDialog.hide();
					wcDialog.dismiss();
					wcDialog = null;
				}
				
			}
		});
	}
}
