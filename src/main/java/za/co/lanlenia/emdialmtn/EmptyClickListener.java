/*
 * Click listener whose handler does nothing, so clicks on a view it is set on have no effect.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final MainActivity activity;

	EmptyClickListener(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		/** NO-OP **/

	}

}
