/*
 * Runs the game inside Robolectric from a terminal. It builds and sets up the activity class named
 * by the launch intent. Each input line is first matched against the shown dialog's button texts,
 * and otherwise invoked as a method on that activity. After every line the main looper is idled so
 * posted work runs. Then report prints only what is new since its last call.
 */
package com.gartevan.magicwar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as a launcher would, then plays the Unity scripts' part: each line of standard input
 * is a method name of the running activity and its argument, or the text of a shown dialog's button.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	/**
	 * Positive first, then negative: the order in which buttons are matched and printed.
	 */
	private static final int[] BUTTONS = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE };

	/**
	 * Counts already printed, so report prints only entries past these marks.
	 */
	private int logsShown, toastsShown;
	/**
	 * Kept after dismissal, which is why button checks isShowing first.
	 */
	private AlertDialog dialog;
	private boolean finished;

	/**
	 * Runs the test outside a build tool and prints each failure's trace; the exit status is 0
	 * only when it passed.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Play.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Class.forName plus asSubclass turns the intent's class name into an Activity type,
		// throwing ClassCastException otherwise; setup carries the activity through creation to
		// resumed and visible.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("started " + app.getClass().getSimpleName() + " and " + activity);
		report(activity);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			// A line equal to a shown button's text is a click and never becomes a method call.
			Button button = button(line.trim());
			if (button != null) {
				button.performClick();
			} else {
				// Limit 2 keeps spaces inside the argument: "mobileMGPay 30000281400101" splits
				// into the name and the code; a bare "exitGame" gets "".
				String[] call = line.trim().split("\\s+", 2);
				try {
					// getMethod finds only public one-String methods; an exception inside the call
					// ends the test as a failure.
					activity.getClass().getMethod(call[0], String.class).invoke(activity, call.length > 1 ? call[1] : "");
				} catch (NoSuchMethodException e) {
					System.out.println("unknown method: " + call[0]);
				}
			}
			// Lets posted work, such as a dialog being shown, happen before report looks.
			shadowOf(Looper.getMainLooper()).idle();
			report(activity);
		}
	}

	private Button button(String text) {
		if (dialog != null && dialog.isShowing()) {
			for (int which : BUTTONS) {
				if (dialog.getButton(which).getText().toString().equals(text)) {
					return dialog.getButton(which);
				}
			}
		}
		return null;
	}

	private void report(Activity activity) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsShown < logs.size(); logsShown++) {
			System.out.println("log " + logs.get(logsShown).tag + ": " + logs.get(logsShown).msg);
		}
		// If several toasts appeared since the last report, only the latest text prints.
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that is showing and differs from the remembered one is announced; the same
		// dialog shown again is not repeated.
		if (latest != dialog && latest != null && latest.isShowing()) {
			dialog = latest;
			System.out.println("dialog: " + shadowOf(latest).getMessage() + " [" + latest.getButton(BUTTONS[0]).getText()
					+ "] [" + latest.getButton(BUTTONS[1]).getText() + "]");
		}
		if (activity.isFinishing() && !finished) {
			finished = true;
			System.out.println("activity finished");
		}
	}
}
