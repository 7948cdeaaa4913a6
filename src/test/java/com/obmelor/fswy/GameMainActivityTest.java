/*
 * Drives UnityPlayerActivity under Robolectric and checks what reaches the engine, the window, the
 * screen and the SDK. The engine's calls are read back from messages logged under the tag Unity,
 * which the helpers filter, and start gives a fully set-up activity for the tests here and in
 * EyouSDKTest. Each test builds its own activity and checks one path: lifecycle and keys,
 * shutdown, brightness, the input box, the welcome dialog, script calls, or device queries.
 */
package com.obmelor.fswy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.igexin.sdk.PushManager;
import com.ms.msxj.UnityPlayerActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalbezo.gp.EyouSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

	/** What the engine stand-in logged after this prefix, once a call. */
	private static List<String> logged(String prefix) {
		List<String> rest = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith(prefix)) {
				rest.add(item.msg.substring(prefix.length()));
			}
		}
		return rest;
	}

	/** The arguments of the messages that the game's scripts received for this method. */
	public static List<String> messages(String method) {
		// Each log line reads SdkGameObject.<method>: <argument>, so messages("OnRelogin") yields
		// the argument alone, such as "server change".
		return logged("SdkGameObject." + method + ": ");
	}

	/**
	 * setup takes the activity through create, start and resume, so the splash and the OnResume
	 * message already exist.
	 */
	public static UnityPlayerActivity start() {
		return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	@Test
	public void startsTheEngineFullscreenUnderTheSplashRegistersPushAndPassesLifecycleAndKeys() {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The engine's view is the content's first child, and the splash sits above it as the
		// second.
		assertSame(activity.mUnityPlayer, content.getChildAt(0));
		assertEquals(2, content.getChildCount());
		// Advancing the main looper by two seconds runs the splash's delayed removal, leaving only
		// the engine's view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, content.getChildCount());
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1, logged("resume").size());
		assertEquals(1, messages("OnResume").size());
		controller.pause();
		assertEquals(1, logged("pause").size());
		assertEquals(1, messages("OnPause").size());
		// The key reaches the engine as injectEvent, and dispatchKeyEvent reports it as handled.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(1, logged("injectEvent: KeyEvent").size());
		// The client id read through the activity is the push service's own id for this install.
		assertNotNull(activity.GetGeTuiClientid());
		assertEquals(PushManager.getInstance().getClientid(activity), activity.GetGeTuiClientid());
	}

	@Test
	public void destroyQuitsTheEngineReleasesTheSdkResetsTheLightAndExits() {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		controller.get().SetLight(30);
		// This security manager turns System.exit into an exception so the test JVM keeps running,
		// and its empty checkPermission allows every other check.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			controller.destroy();
			fail("no exit");
		} catch (SecurityException expected) {
		} finally {
			// Restored in finally so that later tests run without this manager.
			System.setSecurityManager(null);
		}
		assertEquals(1, logged("quit").size());
		assertNull(EyouSDK.getInstance());
		// No system brightness is stored in this test, so the reset gives 150/255, about 0.588,
		// the value BrightnessUtil falls back to.
		assertEquals(150 / 255f, controller.get().getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void setLightDimsTheWindowAndResetLightBringsBackThePlayersClamped() {
		// A system brightness of 250 comes back as 200/255 after ResetLight, as the check below
		// expects.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 250);
		UnityPlayerActivity activity = start();
		activity.SetLight(30);
		// SetLight(30) sets the window to 30/255, about 0.118.
		assertEquals(30 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		activity.ResetLight();
		assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void inputBoxSendsWhatIsTypedAndHidesWhenDone() {
		UnityPlayerActivity activity = start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Arguments in order: fromId 7, keyboard type 0, x 40, y 60, font size 24, gravity, width
		// 300, text "ab".
		activity.ShowInputDialog(7, 0, 40, 60, 24, Gravity.LEFT, 300, "ab");
		// The box is added last, so it is the content's top child.
		EditText box = (EditText) content.getChildAt(content.getChildCount() - 1);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
		assertEquals(40, params.leftMargin);
		assertEquals(60, params.topMargin);
		assertEquals(300, params.width);
		assertEquals(2, box.getSelectionStart());
		box.append("c");
		assertEquals("{\"fromId\":7,\"text\":\"abc\"}", messages("OnInputDialogText").get(0));
		// Done sends the same text and detaches the box.
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("{\"fromId\":7,\"text\":\"abc\"}", messages("OnInputDialogDone").get(0));
		assertNull(box.getParent());

		activity.ShowInputDialogWhite(8, 4, 0, 0, 24, Gravity.LEFT, 300, "");
		EditText white = (EditText) content.getChildAt(content.getChildCount() - 1);
		assertEquals(Color.WHITE, ((ColorDrawable) white.getBackground()).getColor());
		activity.HideInputDialog();
		assertNull(white.getParent());
		// A second HideInputDialog with no box must not throw.
		activity.HideInputDialog();
	}

	@Test
	public void wellcomeDialogShowsUntilHidden() {
		UnityPlayerActivity activity = start();
		activity.ShowWellcomeDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog ignores the back key because it is not cancelable.
		assertFalse(shadowOf(dialog).isCancelable());
		activity.HideWellcomeDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void scriptsCallsReachTheClipboardTheCrashReportAndTheGame() {
		UnityPlayerActivity activity = start();
		// Script calls pass JSON, and CopyContent puts its content value on the clipboard.
		activity.CopyContent("{\"content\":\"gift code\"}");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("gift code", clipboard.getPrimaryClip().getItemAt(0).getText());
		activity.SendExtendDataRoleLogin("{\"serverName\":\"S1\",\"roleName\":\"Ann\",\"roleLevel\":\"9\"}");
		// The crash report's user id joins the server name, role name and level with underscores.
		assertEquals("S1_Ann_9", CrashReport.getUserId());
		activity.OnBackButtonClick();
		assertEquals(1, messages("OnShowExitConfirmPanel").size());
		activity.OnRelogin("server change");
		assertEquals("server change", messages("OnRelogin").get(0));
	}

	@Test
	public void scriptsAskTheDeviceAndInstallTheDownload() {
		UnityPlayerActivity activity = start();
		activity.RunDownloadApk("/sdcard/game.apk");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:////sdcard/game.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(102015, activity.GetPlatformChanleId());
		assertEquals("0", activity.GetKKKChanleId());

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active mobile network of type LTE reads as 4G.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		assertEquals("4G", activity.GetNetworkType());

		// The permission is granted first, and then the device id set on the telephony manager is
		// returned unchanged.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234");
		assertEquals("861234", activity.GetDeviceIdIMEI());
	}
}
