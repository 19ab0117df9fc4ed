package com.belrinix.fengshen;

import static com.belrinix.fengshen.platforms.Efunfun_SDKTest.answer;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.belrinix.fengshen.platforms.SDK_InterFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game's activity and does Unity's part: login as player1, the first server, entry.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void play() {
		ShadowLog.stream = System.out;
		SDK_InterFace sdk = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get().sdk;
		sdk.login("", "");
		answer("player1", AlertDialog.BUTTON_POSITIVE);
		sdk.selectServer();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		sdk.verifyServer();
	}
}
