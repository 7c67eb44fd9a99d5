/*
 * Handles gestures on the keypad. A mostly horizontal right-to-left fling clears the dialer input
 * unless the dismiss button is showing, and a confirmed single tap shows the cursor.
 */
package za.co.lanlenia.emdialmtn;

import android.view.GestureDetector;
import android.view.MotionEvent;

class KeypadGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MainActivity activity;

	KeypadGestureListener(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.dialerEditText.getWindowToken(), 0);

		boolean handled = false;

		// Drift above 40 px vertically rejects the fling. Otherwise a start x of 300 and an end x
		// of 250 gives 50, which is above 20 and counts as leftward.
		if (Math.abs(e1.getY() - e2.getY()) > 40) {

			handled = false;

		} else if ((e1.getX() - e2.getX()) > 20) {

			if (Math.abs(velocityX) > 5) {

				// While the dismiss button shows, the fling is consumed but nothing is cleared.
				if (activity.dismissButton.isShown()) {

					handled = true;

				} else {

					activity.dialerEditText.setText("");

					activity.postInputStateUpdate();

					activity.inputMethodManager
							.hideSoftInputFromWindow(
									activity.dialerEditText.getWindowToken(), 0);

					handled = true;

				}

			}

		}

		return handled;

	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		activity.dialerEditText.setCursorVisible(true);

		return super.onSingleTapConfirmed(e);

	}

}
