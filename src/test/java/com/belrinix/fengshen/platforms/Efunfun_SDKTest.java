/*
 * Robolectric tests that drive Efunfun_SDK the way Unity's scripts would. They answer the stub
 * platform's dialogs as a player would, then read the outcome from the Unity, collector and toast
 * output. login and chooseServer wrap the call and the answer, so each test reads as a sequence of
 * player actions. Each test starts from a freshly set-up activity.
 */
package com.belrinix.fengshen.platforms;

import static com.belrinix.fengshen.UnityPlayerNativeActivityTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.belrinix.fengshen.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class Efunfun_SDKTest {
	private Efunfun_SDK sdk;

	@Before
	public void start() {
		// setup() runs create, start and resume, so InitSDK has run before each test.
		sdk = (Efunfun_SDK) Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get().sdk;
	}

	// Answers the latest dialog as a player: types the account and presses the button.
	public static void answer(String account, int button) {
		// Answers whichever dialog was shown last; its view must be the account EditText that the
		// platform's account dialogs set.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		dialog.getButton(button).performClick();
		// A dialog button's listener runs through the main looper, so idling is what delivers the
		// answer before the caller reads the logs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void login(String account) {
		sdk.login("", "");
		answer(account, AlertDialog.BUTTON_POSITIVE);
	}

	private void chooseServer(int index) {
		sdk.selectServer();
		// Items follow the platform's server list: 0 is the first server and 1 the second.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginBeforeAnyServerReachesUnityAndTheCollectors() {
		login("bob");
		String result = log("Unity");
		assertTrue(result.startsWith("Global.LoginResult: "));
		// Unity's message is made of name#value pairs, each followed by &, so each field is
		// checked on its own, without fixing their order.
		for (String field : new String[] { "result#1200&", "account#bob&", "userid#bob&", "tourist#0&", "gameId#fengshen&" }) {
			assertTrue(field, result.contains(field));
		}
		// With no server chosen, the login result carries no server fields and the player is told
		// the server is empty.
		assertFalse(result.contains("server"));
		assertEquals("伺服器為空！", ShadowToast.getTextOfLatestToast());
		assertEquals("bob", sdk.userId);
		assertTrue(log("QYCollect").contains("login bob account bob"));
		assertTrue(log("TalkingData").contains("account bob: type REGISTERED\naccount bob: name bob\n"));
	}

	@Test
	public void anEmptyAccountGivesUnityAnEmptyLoginResult() {
		login("");
		// An empty account makes the platform answer a null user, and Unity then gets an empty
		// LoginResult.
		assertEquals("Global.LoginResult: \n", log("Unity"));
	}

	@Test
	public void theChosenServerReachesUnityAndTheNextLogin() {
		chooseServer(1);
		// Index 1 picks the second listed server, fs_2, and Unity is told serverid 2 together with
		// its address.
		assertEquals("fs_2", sdk.cachedServerInfo.getServerid());
		String chosen = log("Unity");
		assertTrue(chosen.startsWith("Global.SelectServerResult: "));
		assertTrue(chosen.contains("serverid#2&") && chosen.contains("address#127.0.0.1:7002&"));
		login("bob");
		// replace removes the SelectServerResult line, so only the later login result is searched,
		// and it now names the chosen server.
		assertTrue(log("Unity").replace(chosen, "").contains("servername#封神二服&"));
	}

	@Test
	public void aVerifiedServerLetsTheGameIn() {
		login("bob");
		chooseServer(0);
		sdk.verifyServer();
		// With a user and a server, the platform answers code 0. The toast shows the server name,
		// the code and 正常, and Unity gets EnterGameValidResult 0.
		assertEquals("封神一服code:0 正常", ShadowToast.getTextOfLatestToast());
		assertTrue(log("Unity").endsWith("Global.EnterGameValidResult: 0\n"));
	}

	@Test
	public void aFailedVerificationOnlyShowsAToast() {
		// No login comes first, so the platform answers code 1 (未登入) and nothing is sent to Unity.
		chooseServer(0);
		sdk.verifyServer();
		assertEquals("封神一服未登入 code:1", ShadowToast.getTextOfLatestToast());
		assertFalse(log("Unity").contains("EnterGameValidResult"));
	}

	@Test
	public void roleDataReachesTheCollectors() {
		login("bob");
		// Extend data is name,value pairs joined by #. RoleId, ServerId and Level reach the
		// collector with the logged-in user, and ServerId also reaches the TalkingData account.
		sdk.DoSubmitExtendData("Name,Bob#Level,3#RoleId,9#ServerId,2");
		assertTrue(log("QYCollect").contains("role 9 of bob on server 2 level 3"));
		assertTrue(log("TalkingData").endsWith("account bob: game server 2\n"));
	}

	@Test
	public void extendDataKeepsTheLatestValueAndSkipsBadPieces() {
		sdk.DoSubmitExtendData("Level,3#Name,Bob");
		// "RoleId" has no comma, "a,b,c" has three parts and "ServerId," has nothing after its
		// comma, so all three are skipped. Level is overwritten with 4, and Name is kept from the
		// first call.
		sdk.DoSubmitExtendData("Level,4#RoleId#a,b,c#ServerId,");
		HashMap<String, String> expected = new HashMap<String, String>();
		expected.put("Level", "4");
		expected.put("Name", "Bob");
		assertEquals(expected, sdk.ExtendDataResult);
	}

	@Test
	public void rechargeHandsTheOrderToThePlatformAndShowsItUnpaid() {
		login("bob");
		chooseServer(0);
		sdk.DoSubmitExtendData("RoleId,9");
		// The server name and the two empty strings play no part; the platform gets the user,
		// server and role from the SDK's cache.
		sdk.SdkRecharge(600, "元寶", "封神一服", "", "order-1", "");
		assertTrue(log("EfunfunPlatform").contains("pay order order-1: 600 for 元寶, user bob, server 封神一服, role 9"));
		// The stub platform answers every payment with code 1 and 未付款, so this toast is the
		// expected outcome.
		assertEquals("未付款 code:1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customerServiceShowsTheCachedUserServerAndRole() {
		login("bob");
		chooseServer(0);
		sdk.DoSubmitExtendData("Name,Bob");
		sdk.callCSCenter();
		// The role shown is the Name submitted as extend data.
		assertEquals("帳號: bob\n伺服器: 封神一服\n角色: Bob",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aGuestIsBoundOnlyToATypedAccount() {
		sdk.login("", "");
		// The neutral button is the guest login, which gives a user with state "1", so Unity sees
		// tourist#1.
		answer("", AlertDialog.BUTTON_NEUTRAL);
		String guest = log("Unity");
		assertTrue(guest.contains("tourist#1&"));
		sdk.bindUser();
		answer("", AlertDialog.BUTTON_POSITIVE);
		// An empty account answers null, and the unchanged Unity log shows that nothing was sent.
		assertEquals(guest, log("Unity"));
		sdk.bindUser();
		answer("carol", AlertDialog.BUTTON_POSITIVE);
		assertEquals("carol", sdk.cachedUserInfo.getLoginId());
		// A typed account replaces the cached guest, and Unity gets BindTouristResult 0.
		assertEquals(guest + "Global.BindTouristResult: 0\n", log("Unity"));
	}

	@Test
	public void switchingAccountLogsInAgainAfterHalfASecond() {
		login("bob");
		sdk.GameCallLogOut();
		Object first = ShadowAlertDialog.getLatestDialog();
		// The new login dialog appears only after 500 ms: at 499 ms the latest dialog is still the
		// first login's, and one more millisecond brings up the new one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertSame(first, ShadowAlertDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		answer("dave", AlertDialog.BUTTON_POSITIVE);
		assertTrue(log("Unity").contains("account#dave&"));
		assertEquals("dave", sdk.userId);
	}
}
