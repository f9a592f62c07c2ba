/*
 * Checks UniPayAct against the stubs, starting each test from the package's launch intent. Each
 * test calls the activity's bridge methods or payment callback directly. It then reads the outcome
 * from logs under the tags Unity, GameInterface and exit, the latest toast, or the latest alert
 * dialog. idle runs posted main-thread work before the checks that depend on it.
 */
package com.gartevan.magicwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UniPayActTest {

	private Intent launch;
	private UniPayAct activity;

	@Before
	public void launch() {
		Context app = RuntimeEnvironment.getApplication();
		launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Building from the launch intent also lets the first test confirm that this intent names
		// UniPayAct.
		activity = Robolectric.buildActivity(UniPayAct.class, launch).setup().get();
	}

	private static List<String> logs(String tag) {
		// Messages only, in logged order, so whole lists compare with List.of.
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsTheGameInTheLauncherActivity() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertEquals(UniPayAct.class.getName(), launch.getComponent().getClassName());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void payingReachesTheBillingSdkAndTellsTheGameItFailed() {
		// The stub answers result 2 at once, so the game must hear mobilePayFailed(2) and see the
		// failure toast.
		activity.mobileMGPay("30000281400101");
		idle();
		assertEquals(List.of("Unipay.mobilePayFailed(2)"), logs("Unity"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payCallbackTellsSuccessTimeoutAndCancel() {
		// Result code 1 with extra "0" counts as success, code 1 with "10" as a timeout, and code
		// 3 with null extra as a cancel.
		activity.payCallback.onResult(1, "1", "0");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		activity.payCallback.onResult(1, "1", "10");
		assertEquals("支付超时", ShadowToast.getTextOfLatestToast());
		activity.payCallback.onResult(3, "1", null);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Unipay.mobilePaySucess(1)", "Unipay.mobilePayFailed(1)", "Unipay.mobilePayFailed(3)"),
				logs("Unity"));
	}

	@Test
	public void moreGamesReachesTheBillingSdk() {
		activity.moreGame("x");
		assertTrue(logs("GameInterface").contains("more games asked for by " + activity));
	}

	private void exitAndPress(int button) {
		activity.exitGame("x");
		// Lets a posted dialog show before it is fetched; the second idle lets the clicked
		// button's callback take effect.
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void confirmingExitFinishesTheActivity() {
		exitAndPress(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancellingExitKeepsTheGameRunning() {
		exitAndPress(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		// Cancelling logs "cancel" under tag "exit" and nothing else there.
		assertEquals(List.of("cancel"), logs("exit"));
	}
}
