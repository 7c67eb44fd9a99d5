package za.co.lanlenia.emdialmtn;

import android.view.View;

class DigitZeroClickListener implements View.OnClickListener {

	final MainActivity activity;

	DigitZeroClickListener(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		// The input state is rechecked after every digit, so the dialer state follows each keypress.
		activity.appendDigit("0");

		activity.postInputStateUpdate();

	}

}
