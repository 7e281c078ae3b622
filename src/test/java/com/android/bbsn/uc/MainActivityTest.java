/*
 * Robolectric tests that run MainActivity against the stub sign-in SDK and stub UnityPlayer,
 * judging it by log lines tagged CommonSdk and Unity, the newest AlertDialog, toasts and the
 * floating view. The helpers drain the main looper before a dialog is read and after a button is
 * clicked, so posted work has run before each assert. start() uses the field controller, which the
 * lifecycle test then drives through pause, resume and destroy.
 */
package com.android.bbsn.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

	private MainActivity start() {
		return controller.setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Returns null when no AlertDialog has been shown, which the role-data test relies on.
	 */
	private static AlertDialog latestDialog() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Opens the SDK login dialog, types the account into the dialog's EditText and presses Login;
	 * the stub then keeps the account and reports login success with code 0.
	 */
	private static void login(String account) {
		GameSdk.kkkShowLoginView();
		AlertDialog dialog = latestDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * The stub adds its floating button with addContentView, which appends to the content frame,
	 * so it is the last child.
	 */
	private static View flowView(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void startInitialisesOnceWithNetworkAndRetriesThreeTimesWithout() {
		start();
		assertEquals(1, logs("CommonSdk").stream().filter("initCommonSdk"::equals).count());

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		ShadowLog.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		// With both network types disconnected the stub reports init failure, and four
		// initCommonSdk lines are expected: the first try plus three retries; clearing the log
		// keeps the earlier start out of the count.
		assertEquals(4, logs("CommonSdk").stream().filter("initCommonSdk"::equals).count());
	}

	@Test
	public void loginResultGoesUnchangedToUnity() {
		start();
		login("hero");
		assertTrue(logs("Unity").contains("Main.KKKKLoginCallback: login success: account=hero"));
	}

	@Test
	public void roleDataReachesTheSdkSplitIntoFiveValues() {
		start();
		// The comma-separated string is expected to split into role id, name, level, server id and
		// server name in that order.
		GameSdk.LoginDataForSdk("42,Hero,10,s1,Server One");
		assertNull(latestDialog());
		assertTrue(logs("CommonSdk").contains(
				"setUCData roleId=42 roleName=Hero roleLevel=10 serverId=s1 serverName=Server One"));
	}

	@Test
	public void logoutFromGameFinishesOnlyOnConfirm() {
		MainActivity activity = start();
		GameSdk.LogoutFromGame();
		// Cancel makes the stub's exit callback report code 1, and the activity must keep running.
		click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		GameSdk.LogoutFromGame();
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyShowsTheExitView() {
		MainActivity activity = start();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoutFromTheFloatingViewReachesUnity() {
		MainActivity activity = start();
		login("hero");
		// Tapping the floating button logs out the account kept by login and sends the logout
		// message through the relogin listener to Unity.
		flowView(activity).performClick();
		assertTrue(logs("Unity").contains("Main.kkkLogoutCallback: logout: account=hero"));
	}

	@Test
	public void shareResultsShowTheirToasts() {
		start();
		String[] toasts = {"分享成功", "取消分享", "分享错误"};
		int[] codes = {GameSdk.success, GameSdk.cancel, GameSdk.error};
		for (int i = 0; i < codes.length; i++) {
			GameSdk.sm(codes[i]);
			idle();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void pauseHidesAndResumeShowsTheFloatingViewAndDestroyReleasesIt() {
		MainActivity activity = start();
		// The stub reuses the same button while the activity is unchanged, so pause and resume
		// toggle one view, and destroy detaches it.
		View flow = flowView(activity);
		assertEquals(View.VISIBLE, flow.getVisibility());
		controller.pause();
		assertEquals(View.GONE, flow.getVisibility());
		controller.resume();
		assertEquals(View.VISIBLE, flow.getVisibility());
		controller.pause().stop().destroy();
		assertNull(flow.getParent());
	}
}
