/*
 * Helpers used by the SDK code. A lazily created singleton provides opening the store page,
 * writing a preference flag and reading two preference-based settings. Static helpers read the app
 * version, test for blank strings, build an encrypted query string from a map, capture a view as a
 * bitmap and save a bitmap to the gallery. Preferences are read and written through PrefsHelper,
 * and encryption goes through QueryEncrypter.
 */
package com.zalbezo.gp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

@SuppressLint("SimpleDateFormat")
public class CommonUtil {
	private static CommonUtil instance = null;
	
	/**
	 * Creates the instance on first use; the second null check inside the synchronized block stops
	 * two threads that both saw null from each creating one.
	 */
	public static CommonUtil getInstance(){
		if(instance == null){
			synchronized (CommonUtil.class){
				if(instance == null){
					instance  = new CommonUtil();
				}
			}
		}
		
		return instance;
	}
	
	private CommonUtil(){
		
	}
	
	public void clearInstance(){
		// After this, the next getInstance call builds a new instance.
		instance = null;
	}

	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// Stays "" if the package lookup throws NameNotFoundException, which is only printed.
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getApplicationContext().getPackageName(),
					PackageManager.GET_SIGNATURES);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as empty; for example, "  " returns true.
		if (str == null || "".equals(str.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * Joins entries as key=value&, in the map's key iteration order, drops the trailing '&' and
	 * encrypts the result; for example, {a=1, b=2} gives "a=1&b=2" before encryption. Values are
	 * not URL-encoded. Returns "" for a null or empty map, or if encryption throws.
	 */
	public static String getSignedParams(Map<String, String> params) {
		String signedStr = "";
		if (params == null || params.isEmpty())
			return signedStr;

		StringBuilder sb = new StringBuilder();
		Set<String> keys = params.keySet();
		for (String key : keys) {
			sb.append(key + "=" + params.get(key) + "&");
		}

		String temp = sb.toString();
		String str = temp.substring(0, temp.length() - 1);

		try {
			signedStr = new QueryEncrypter().encrypt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return signedStr;
	}

	public void setFlag(Context context, boolean flag) {
		// Stored under the preference key "flag2".
		PrefsHelper.put(context, "flag2", flag);
	}

	
	/**
	 * 跳转GooglePlay
	 * 
	 * @param context
	 *            上下文对象
	 * @param packageName
	 *            包名
	 * @return true 播放商店打开正常，false 跳转到谷歌商城
	 */
	public boolean openMarket(Context context,String packageName) {
		boolean result = true;
		// Restricting the intent to the Play Store package makes startActivity throw when that app
		// is absent. The catch then opens the web store page with any handler and returns false;
		// that second startActivity is not guarded.
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage("com.android.vending");
		try {
			context.startActivity(intent);
		} catch (Exception ex) {
			L.w(ex.getMessage(), ex);
			Intent it = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ packageName));
			context.startActivity(it);
			result = false;
		}
		return result;
	}
	/**
	 * 获取ip类型
	 * @param context
	 * @return boolean 存储值为"1"时返回true
	 */
	public  Boolean getIpType(Context context){
		String ipType = (String) PrefsHelper.get(context, "ip", "");
		LogUtil.d("ipType＝＝＝＝＝＝＝" + ipType);
		
		// Only the stored string "1" gives true; a missing key reads as "" and gives false.
		if("1".equals(ipType)){
			return true;
		}else{
			return false;
		}
		
	}
	/**
	 * 获取币种类型
	 * @param context
	 * @return 存储值为"1"时返回true
	 */
	public  Boolean getCurrencyType(Context context){
		String CurrencyType = (String) PrefsHelper.get(context, "localc", "");
		LogUtil.d("CurrencyType＝＝＝＝＝＝＝" + CurrencyType);
		
		// Same rule as getIpType, but for the preference key "localc".
		if("1".equals(CurrencyType)){
			return true;
		}else{
			return false;
		}
		
	}
	
	/** 根据视图创建一个bitmap对象 */
	public static Bitmap captureView(View myView) {
        myView.clearFocus();/* 失去焦点，以免光标影响捕捉的图片 */
        myView.setPressed(false);
        // 能画缓存就返回false
        boolean willNotCache = myView.willNotCacheDrawing();
        myView.setWillNotCacheDrawing(false);

        int color = myView.getDrawingCacheBackgroundColor();
        myView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
       
        // An existing cache built with a non-transparent background is destroyed so that the
        // rebuild uses the transparent colour.
        if (color != Color.TRANSPARENT) {
            myView.destroyDrawingCache();

        }
        myView.buildDrawingCache();
        Bitmap cacheBitmap = myView.getDrawingCache();
        // The cache can be null, for example for a view with zero size; settings are restored and
        // null is returned.
        if (cacheBitmap == null) {
            myView.setWillNotCacheDrawing(willNotCache);
            myView.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // Copied because the drawing cache is destroyed on the next line.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        myView.destroyDrawingCache();
        myView.setWillNotCacheDrawing(willNotCache);
        myView.setDrawingCacheBackgroundColor(color);
        return bitmap;
	}

	/**
	 * 保存bitmap到图库
	 * 
	 * @param context
	 * @param bitmap
	 */
	public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
		// 首先保存图片
		// 这里需要申请写SDCard的权限
		File dir = new File(Environment.getExternalStorageDirectory(),
				"EyouPic");
		// Only the final directory is created; the file name comes from the current time in
		// milliseconds.
		if (!dir.exists()) {
			dir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(dir, fileName);
		try (FileOutputStream fos = new FileOutputStream(file)) {
			// If compression fails or the file cannot be opened, the method returns before
			// touching the gallery.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				return;
			}
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// 其次把文件插入到系统图库
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// 最后通知图库更新
		// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + file.getAbsolutePath())));
	}
	
	
}
