/*
 * Game-side entry to the publisher's services. sdkInitialize creates the one shared instance and
 * stores the server's settings in preferences; after that, login, payment, web pages and store
 * links go through that instance until onDestroy clears it. Sign-in keeps the uid in preferences,
 * and payment keeps the pending order id between eyouPay and the store's result in
 * onActivityResult.
 */
package com.zalbezo.gp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ms.msxj.R;
import com.zalbezo.gp.listener.OnActiveListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.gp.utils.CommonUtil;
import com.zalbezo.gp.utils.LogUtil;
import com.zalbezo.gp.utils.PrefsHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import publisher.PublisherServer;
import store.Store;

public class EyouSDK {

	/**
	 * The request code that ties the store's result back to eyouPay in onActivityResult.
	 */
	private static final int REQUEST_PAY = 10001;

	/**
	 * Null before sdkInitialize and after onDestroy, so getInstance returns null at those times.
	 */
	private static EyouSDK instance = null;

	/**
	 * Only one order waits at a time; a second eyouPay before the first result replaces the id.
	 */
	private String payingOrderId;

	/** Makes the SDK and keeps the settings that the publisher's server answers for the player's country. */
	public static void sdkInitialize(Activity activity) {
		instance = new EyouSDK();
		Map<String, String> settings = PublisherServer.settings(Locale.getDefault().getCountry());
		// Each setting goes through PrefsHelper.put, so its value is kept as a string.
		for (Map.Entry<String, String> setting : settings.entrySet()) {
			PrefsHelper.put(activity, setting.getKey(), setting.getValue());
		}
	}

	public static EyouSDK getInstance() {
		return instance;
	}

	public Boolean isTWDCurrency(Context context) {
		return CommonUtil.getInstance().getCurrencyType(context);
	}

	/** Guest sign-in of this device; while auto-login is on, the uid kept from the last sign-in answers. */
	public void login(Activity activity, OnLoginListener listener) {
		String uid = (String) PrefsHelper.get(activity, "uid", "");
		// A stored flag2 of false means auto-login is off, so the server is asked again on every
		// call and the new uid replaces the kept one.
		if (!(Boolean) PrefsHelper.get(activity, "flag2", true) || CommonUtil.isEmpty(uid)) {
			uid = PublisherServer.guestLogin(Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.ANDROID_ID));
			if (uid == null) {
				LogUtil.e("guest sign-in refused");
				listener.onLoginFailed("guest sign-in refused: this device has no id");
				return;
			}
			PrefsHelper.put(activity, "uid", uid);
		}
		listener.onLoginSuccessful(uid);
	}

	public void setAutoLoginStauts(Context context, boolean autoLogin) {
		CommonUtil.getInstance().setFlag(context, autoLogin);
	}

	public void initEyouServiceInfo(Activity activity, String serverId, String roleId, String sdkuid,
			OnActiveListener listener) {
		// The first four entries map, in order, to the listener's four arguments.
		boolean[] on = PublisherServer.switches(serverId);
		listener.onSuccess(on[0], on[1], on[2], on[3]);
	}

	/** Places the order at the publisher's server, then asks the store for the purchase. */
	public void eyouPay(Activity activity, PayParam param) {
		Map<String, String> order = new HashMap<String, String>();
		order.put("serverId", param.serverId);
		order.put("roleid", param.roleid);
		order.put("sdkuid", param.sdkuid);
		order.put("product", param.product);
		order.put("amount", param.amount);
		order.put("googleSku", param.googleSku);
		order.put("cpOrderId", param.cpOrderId);
		order.put("ctext", param.ctext);
		// The order is placed before the store opens, so its id already exists when the result
		// comes back.
		payingOrderId = PublisherServer.placeOrder(order);
		activity.startActivityForResult(Store.purchaseIntent(param.googleSku), REQUEST_PAY);
	}

	/** The store's answer to the purchase: an OK answer tells the server that the order is paid. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result keeps the id, so a later OK result for the same request still pays
		// that order; clearing the id after an OK keeps a second answer from paying the order
		// twice.
		if (requestCode == REQUEST_PAY && resultCode == Activity.RESULT_OK && payingOrderId != null) {
			PublisherServer.paid(payingOrderId);
			payingOrderId = null;
		}
	}

	public void morePay(Activity activity, String serverId, String roleId, String sdkuid, String ext) {
		openPage(activity, R.string.more_pay_url, serverId, roleId, sdkuid, ext);
	}

	public void startForGift(Activity activity, String serverId, String roleId, String sdkuid, String ext) {
		openPage(activity, R.string.gift_url, serverId, roleId, sdkuid, ext);
	}

	private void openPage(Activity activity, int urlId, String serverId, String roleId, String sdkuid, String ext) {
		// Insertion order sets the query's order, so the signed data reads serverId, roleId,
		// sdkuid, then ext.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("serverId", serverId);
		params.put("roleId", roleId);
		params.put("sdkuid", sdkuid);
		params.put("ext", ext);
		Uri page = Uri.parse(activity.getString(urlId)).buildUpon()
				.appendQueryParameter("data", CommonUtil.getSignedParams(params)).build();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
	}

	public void goGooglePlay(Activity activity, String packageName) {
		CommonUtil.getInstance().openMarket(activity, packageName);
	}

	public void onDestroy() {
		// Clears this instance along with CommonUtil's, so later callers must run sdkInitialize
		// again.
		instance = null;
		CommonUtil.getInstance().clearInstance();
	}
}
