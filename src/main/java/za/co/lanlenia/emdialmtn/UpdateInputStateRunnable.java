/*
 * Recomputes the dialer's text colour and whether the call button is enabled, based on the current
 * text and whether a session exists. With no session, empty text is grey, text starting with '*'
 * is white and other text is red, and calling is allowed only for the two code patterns below.
 * During a session any non-empty text enables calling.
 */
package za.co.lanlenia.emdialmtn;

import android.graphics.Color;
import android.view.View;

class UpdateInputStateRunnable implements Runnable {

	final MainActivity activity;

	UpdateInputStateRunnable(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public void run() {

		activity.dismissButton.setVisibility(View.INVISIBLE);

		activity.dialerEditText.setCursorVisible(false);

		if (activity.session == null) {

			activity.emdialTextView.setVisibility(View.VISIBLE);

			// An exception while reading the text leaves the button and colour as they were last
			// set before it.
			try {

				if (activity.dialerEditText.getText().toString().length() == 0)

				{

					activity.callButton.setEnabled(false);

					activity.dialerEditText.setTextColor(Color
							.parseColor("#898989"));

				} else {

					if (activity.dialerEditText.getText().charAt(0) == '*') {

						activity.callButton.setEnabled(false);

						activity.dialerEditText.setTextColor(Color
								.parseColor("#ffffff"));

					} else {

						activity.callButton.setEnabled(false);

						activity.dialerEditText.setTextColor(Color
								.parseColor("#ff0000"));

					}

					// A star code needs '*' first, '#' last and '*' or '#' at index 4. For example
					// "*123*4#" has '*' at index 4, so it enables calling.
					if ((activity.dialerEditText.getText()
							.charAt(activity.dialerEditText.getText()
									.toString().length() - 1) == '#')
							                        && (activity.dialerEditText
									.getText().charAt(0) == '*')
							&& (activity.dialerEditText.getText().toString()
									.length() >= 4)
							&& ((activity.dialerEditText.getText().charAt(4) == '*') || (activity.dialerEditText
									.getText().charAt(4) == '#'))) {

						activity.callButton.setEnabled(true);

					} else if ((activity.dialerEditText.getText()
							.charAt(activity.dialerEditText.getText()
									.toString().length() - 1) == '#')
							&& (activity.dialerEditText.getText().charAt(0) == '#')
							&& (activity.dialerEditText.getText().toString()
									.length() >= 3)) {

						// A hash code needs at least three characters, starting and ending with
						// '#', such as "#1#".
						activity.callButton.setEnabled(true);

					}

				}

			} catch (Exception e) {

				/** no-op **/

			}

		} else {

			// During a session the hint label is hidden and the text is always white.
			activity.emdialTextView.setVisibility(View.INVISIBLE);

			activity.dialerEditText.setTextColor(Color.parseColor("#FFFFFF"));

			try

			{

				if (activity.dialerEditText.getText().toString().length() == 0)

				{

					activity.callButton.setEnabled(false);

				} else {

					activity.callButton.setEnabled(true);

				}

			} catch (Exception e) {

				/** no-op **/

			}

		}

	}

}
