/*
 * Stand-in for China Mobile's game billing SDK, which can't be had here. It logs under the tag
 * "GameInterface", answers every payment unpaid and asks the player before leaving the game.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object extra);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static final String TAG = "GameInterface";

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "started for " + activity);
	}

	/** No payment can be made here: the answer is always result 2, failed. */
	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "billing " + billingIndex + ": unpaid");
		callback.onResult(2, billingIndex, null);
	}

	public static void viewMoreGames(Activity activity) {
		Log.i(TAG, "more games asked for by " + activity);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Leave the game?")
				.setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit())
				.show();
	}
}
