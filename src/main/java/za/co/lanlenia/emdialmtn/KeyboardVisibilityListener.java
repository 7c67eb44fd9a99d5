package za.co.lanlenia.emdialmtn;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MainActivity activity;
	private final View rootView;

	KeyboardVisibilityListener(MainActivity activity, View rootView) {

		this.activity = activity;

		this.rootView = rootView;

	}

	/**
	 * This runs on every layout pass, so the input state check may be posted many times while the
	 * keyboard is open.
	 */
	@Override
	public void onGlobalLayout() {

		Rect rect = new Rect();

		rootView.getWindowVisibleDisplayFrame(rect);

		// This is the height not covered by the visible frame. A 1920-pixel root with 1200 visible
		// pixels gives 720.
		int heightDiff = rootView.getRootView().getHeight()
				- (rect.bottom - rect.top);

		if (heightDiff > 80) // if more than 80 pixels, its probably a
		// keyboard...

		{

			// Keyboard shown:

			activity.postInputStateUpdate();

		}

	}

}
