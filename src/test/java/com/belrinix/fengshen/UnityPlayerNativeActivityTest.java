/*
 * Robolectric tests that build the game's activity and check what it does by reading the log lines
 * that the stubs for Unity, the platform and the collectors write. The log helper gathers one
 * tag's lines so that the tests can compare them as text. The tests cover startup, a failed
 * version check, account change, the exit dialog and the forwarding of lifecycle callbacks to a
 * replacement SDK_InterFace.
 */
package com.belrinix.fengshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.belrinix.fengshen.platforms.Efunfun_SDK;
import com.belrinix.fengshen.platforms.SDK_InterFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	/** What was logged under a tag, a line each: "Unity" shows what the game object gets. */
	public static String log(String tag) {
		// Each message is followed by a newline, so a single message "x" gives "x\n". A tag with
		// no lines gives the empty string.
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	@Test
	public void startInitialisesTheChannelAndItsCollectors() {
		UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		assertTrue(activity.sdk instanceof Efunfun_SDK);
		assertFalse(activity.isFinishing());
		// "required 0: 200" means efunfun.version was unset, so the stub's check passed with code
		// 200.
		assertTrue(log("EfunfunPlatform").contains("required 0: 200"));
		// Only the prefix is compared, because the device model and release that follow depend on
		// the environment.
		assertTrue(log("QYCollect").startsWith("app qy-app-id channel efunfun/Efunfun: device "));
		assertTrue(log("TalkingData").contains("init app talkingdata-app-id channel efunfun for com.belrinix.fengshen"));
	}

	@Test
	public void aRequiredNewerVersionFinishesTheActivity() {
		System.setProperty("efunfun.version", "2");
		try {
			// create() is enough here, because onCreate is where InitSDK runs.
			UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).create().get();
			assertEquals("版本更新,退出", ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		} finally {
			// The property belongs to the whole JVM, so it is cleared even when an assertion
			// fails; otherwise later tests would also see a required version.
			System.clearProperty("efunfun.version");
		}
	}

	@Test
	public void changeAccountTellsUnityToLogOut() {
		Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get().sdk.ChangeAccount();
		// Unity's log holds exactly one line: the Global object's Logout with an empty message.
		// log() adds the trailing newline.
		assertEquals("Global.Logout: \n", log("Unity"));
	}

	@Test
	public void exitAsksAndCancelCloses() {
		Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get().sdk.Exit();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(ChannelInfo.LANG_EXIT_DESC, shadowOf(dialog).getMessage());
		assertEquals(ChannelInfo.LANG_OK, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The button's listener and the dismissal run through the main looper, so it must be idled
		// before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void lifecycleCallbacksReachTheirHooks() {
		// Only create() runs before the SDK is swapped, so the replacement receives every callback
		// from onStart on.
		ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).create();
		final StringBuilder hooks = new StringBuilder();
		UnityPlayerNativeActivity activity = controller.get();
		// onResume and onPause are not overridden, so SDK_InterFace's own versions run; the last
		// assertion expects them to log a TalkingData session start and end.
		activity.sdk = new SDK_InterFace() {
			public void onStart() { hooks.append("start "); }
			public void onRestart() { hooks.append("restart "); }
			public void onStop() { hooks.append("stop "); }
			public void onDestroy() { hooks.append("destroy "); }
			public void onNewIntent(Intent intent) { hooks.append("newIntent "); }
			public void onActivityResult(int requestCode, int resultCode, Intent data) { hooks.append("result "); }
			public void onBackPressed() { hooks.append("back "); }
		};
		activity.sdk.activityInstance = activity;
		// The controller's restart() runs onRestart and then onStart, which is why "start" appears
		// twice in the expected order.
		controller.start().resume().pause().stop().restart();
		activity.onNewIntent(new Intent());
		activity.onActivityResult(1, 0, null);
		activity.onBackPressed();
		controller.destroy();
		assertEquals("start stop restart start newIntent result back destroy ", hooks.toString());
		// replaceFirst drops the init line written during create(), leaving only the two session
		// lines.
		assertEquals("session start UnityPlayerNativeActivity\nsession end UnityPlayerNativeActivity\n",
				log("TalkingData").replaceFirst("init .*\n", ""));
	}
}
