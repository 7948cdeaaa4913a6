/*
 * Checks EyouSDK through the activity's script calls under Robolectric, reading results from the
 * messages the game would receive and from PublisherServer's recorded orders and switches. Each
 * test starts its own activity with GameMainActivityTest.start and checks one flow: sign-in,
 * currency, switches, payment, web pages, or the store link.
 */
package com.zalbezo.gp;

import static com.obmelor.fswy.GameMainActivityTest.messages;
import static com.obmelor.fswy.GameMainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ms.msxj.UnityPlayerActivity;
import com.zalbezo.gp.utils.QueryEncrypter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class EyouSDKTest {

	/**
	 * Login reads this ANDROID_ID, so changing it changes the device the server sees.
	 */
	private static void setDevice(Activity activity, String androidId) {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
	}

	@Test
	public void loginSendsTheServersUidKeepsItAndAsksAgainAfterAutoLoginIsOff() {
		UnityPlayerActivity activity = start();
		setDevice(activity, "device-a");
		// Trace: device-a signs in and its uid is kept; device-b, with auto-login still on, gets
		// the kept uid; after SetAutoLoginStauts the server is asked for device-b and returns a
		// different uid.
		activity.showLoginView();
		setDevice(activity, "device-b");
		activity.OnShowLoginView();
		activity.SetAutoLoginStauts();
		activity.OnShowLoginView();
		List<String> uids = messages("OnloginOnFinish");
		assertEquals(3, uids.size());
		assertEquals(uids.get(0), uids.get(1));
		assertNotEquals(uids.get(0), uids.get(2));
	}

	@Test
	public void loginOfADeviceWithNoIdIsRefused() {
		UnityPlayerActivity activity = start();
		// A null id makes the server refuse, so onLoginFailed runs and no OnloginOnFinish message
		// is sent.
		setDevice(activity, null);
		activity.showLoginView();
		assertTrue(messages("OnloginOnFinish").isEmpty());
	}

	@Test
	public void currencyIsTaiwansForAPlayerInTaiwanOnly() {
		// The default locale is global state, and the test leaves it set to the US afterwards.
		Locale.setDefault(Locale.TAIWAN);
		start().GetCurrencyType();
		Locale.setDefault(Locale.US);
		start().GetCurrencyType();
		assertEquals(Arrays.asList("true", "false"), messages("SetCurrencyType"));
	}

	@Test
	public void serviceSwitchesAreTheServers() {
		// The four values come back as four separate messages in the same order.
		PublisherServer.setSwitches("s6", true, false, true, false);
		start().startEyouService("{\"serverId\":\"s6\",\"roleId\":\"r6\"}");
		assertEquals(Arrays.asList("true"), messages("SetIsShowFbButton"));
		assertEquals(Arrays.asList("false"), messages("SetIsOpenMorePay"));
		assertEquals(Arrays.asList("true"), messages("SetIsShowFbEffect"));
		assertEquals(Arrays.asList("false"), messages("SetIsShowEvalButton"));
	}

	@Test
	public void chargePlacesAnUnpaidOrderThatOnlyAnOkPurchasePays() {
		UnityPlayerActivity activity = start();
		// The script's keys differ from the order's: des becomes product, chargeId becomes
		// cpOrderId and productId becomes googleSku.
		activity.ShowChargeView("{\"serverId\":\"s5\",\"roleId\":\"r5\",\"des\":\"60 gems\",\"amount\":\"1.99\","
				+ "\"chargeId\":\"c5\",\"productId\":\"gems60\",\"ctext\":\"t5\"}");
		// The newest recorded order is the one this charge placed.
		Map<String, String> order = PublisherServer.orders.get(PublisherServer.orders.size() - 1);
		String[] expected = { "serverId", "s5", "roleid", "r5", "sdkuid", "329196", "product", "60 gems", "amount", "1.99",
				"googleSku", "gems60", "cpOrderId", "c5", "ctext", "t5", "paid", "false" };
		for (int i = 0; i < expected.length; i += 2) {
			assertEquals(expected[i + 1], order.get(expected[i]));
		}
		Intent purchase = shadowOf(activity).getNextStartedActivity();
		assertEquals("gems60", purchase.getStringExtra("sku"));
		// A cancelled purchase leaves the order unpaid; an OK result afterwards still pays it,
		// because the pending id was kept.
		shadowOf(activity).receiveResult(purchase, Activity.RESULT_CANCELED, null);
		assertEquals("false", order.get("paid"));
		shadowOf(activity).receiveResult(purchase, Activity.RESULT_OK, new Intent());
		assertEquals("true", order.get("paid"));
	}

	private static void assertOpens(Activity activity, String url, String serverId, String roleId) throws Exception {
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// Drops the query so that the base address is compared on its own.
		assertEquals(url, page.getData().buildUpon().clearQuery().build().toString());
		// The query lists the keys in openPage's insertion order, with an empty ext.
		String query = "serverId=" + serverId + "&roleId=" + roleId + "&sdkuid=329196&ext=";
		// AES in ECB mode has no random part, so encrypting the same query again must give the
		// same data value.
		assertEquals(new QueryEncrypter().encrypt(query), page.getData().getQueryParameter("data"));
	}

	@Test
	public void morePayAndFacebookGiftOpenTheirPagesWithTheRolesEncryptedValues() throws Exception {
		UnityPlayerActivity activity = start();
		activity.DoMorePay("{\"serverId\":\"s7\",\"roleId\":\"r7\"}");
		assertOpens(activity, "http://127.0.0.1:8080/morepay", "s7", "r7");
		activity.startForGiftFaceBook("{\"serverId\":\"s8\",\"roleId\":\"r8\"}");
		assertOpens(activity, "http://127.0.0.1:8080/fbgift", "s8", "r8");
	}

	@Test
	public void goGooglePlayOpensTheStoresPageOfTheGame() {
		UnityPlayerActivity activity = start();
		activity.goGooglePlay();
		Intent market = shadowOf(activity).getNextStartedActivity();
		// The store link is a market address for the game's package, aimed at the store app's
		// package.
		assertEquals(Uri.parse("market://details?id=com.ms.msxj"), market.getData());
		assertEquals("com.android.vending", market.getPackage());
	}
}
