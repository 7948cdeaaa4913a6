/*
 * Checks CommonUtil's small helpers against the Robolectric app: emptiness, the signed query,
 * flags backed by preferences, the store link's fallback, and saving a screenshot to the gallery.
 */
package com.zalbezo.gp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void versionNameAndEmptiness() {
		assertEquals("1.0", CommonUtil.getVersionName(app));
		assertTrue(CommonUtil.isEmpty(null));
		// A string of only spaces counts as empty, as does null.
		assertTrue(CommonUtil.isEmpty(" "));
		assertFalse(CommonUtil.isEmpty("a"));
	}

	@Test
	public void signedParamsDecryptWithTheKeyBackToTheQuery() throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("serverId", "s1");
		params.put("roleId", "r1");
		// The LinkedHashMap keeps serverId before roleId, so the plain query is
		// serverId=s1&roleId=r1.
		String signed = CommonUtil.getSignedParams(params);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(QueryEncrypter.KEY, "AES"));
		// Decoding with URL_SAFE accepts the unpadded Base64, and decrypting with the shared key
		// must restore the exact query.
		assertEquals("serverId=s1&roleId=r1", new String(cipher.doFinal(Base64.decode(signed, Base64.URL_SAFE)), "UTF-8"));
		// Null and an empty map both give an empty string, not an encrypted empty query.
		assertEquals("", CommonUtil.getSignedParams(null));
		assertEquals("", CommonUtil.getSignedParams(new LinkedHashMap<String, String>()));
	}

	@Test
	public void flagIpTypeAndCurrencyReadWhatIsStored() {
		CommonUtil util = CommonUtil.getInstance();
		// With nothing stored, the currency check is false.
		assertFalse(util.getCurrencyType(app));
		util.setFlag(app, false);
		// setFlag keeps a Boolean under flag2, the key that login reads.
		assertEquals(false, PrefsHelper.get(app, "flag2", true));
		PrefsHelper.put(app, "localc", "1");
		PrefsHelper.put(app, "ip", "0");
		// A localc of "1" turns the currency check true, and an ip of "0" makes getIpType false.
		assertTrue(util.getCurrencyType(app));
		assertFalse(util.getIpType(app));
	}

	@Test
	public void openMarketFallsBackToTheStoresWebPage() {
		final List<Intent> started = new ArrayList<Intent>();
		// Any intent naming a package, like the store app's, throws as if the store app were
		// missing; every other intent is recorded.
		Context noStoreApp = new ContextWrapper(app) {
			@Override
			public void startActivity(Intent intent) {
				if (intent.getPackage() != null) {
					throw new ActivityNotFoundException("No Activity found to handle " + intent);
				}
				started.add(intent);
			}
		};
		// openMarket reports false when it had to fall back to the web page.
		assertFalse(CommonUtil.getInstance().openMarket(noStoreApp, "com.ms.msxj"));
		assertEquals("https://play.google.com/store/apps/details?id=com.ms.msxj", started.get(0).getDataString());
	}

	/**
	 * Native graphics mode, so the view really draws into the bitmap.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void capturedViewIsSavedToTheGallery() {
		View view = new View(app);
		// Laid out 20 by 10 pixels, so the captured bitmap is 20 wide.
		view.layout(0, 0, 20, 10);
		Bitmap bitmap = CommonUtil.captureView(view);
		assertEquals(20, bitmap.getWidth());
		CommonUtil.saveBitmapToGallery(app, bitmap);
		// One file lands in EyouPic, and a media scan broadcast follows.
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "EyouPic").listFiles().length);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
	}
}
