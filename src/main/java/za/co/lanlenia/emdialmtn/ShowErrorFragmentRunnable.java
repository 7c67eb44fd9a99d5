/*
 * Swaps in the fragment from WifiWarningFragment.newInstance() under the tag ERROR_FRAGMENT, then
 * hides the spinner and clears the activity's active flag.
 */
package za.co.lanlenia.emdialmtn;

import android.view.View;

import za.co.lanlenia.mtn.mtnzakeypad.R;

class ShowErrorFragmentRunnable implements Runnable {

    final MainActivity activity;

    ShowErrorFragmentRunnable(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void run() {

        try {

            activity.fragmentTransaction = activity.fragmentManager.beginTransaction();

            activity.fragmentTransaction.replace(R.id.fragmentframe, WifiWarningFragment.newInstance(),
                    "ERROR_FRAGMENT");

            activity.fragmentTransaction.commit();

            activity.dismissButton.setVisibility(View.INVISIBLE);

        } catch (Exception e) {

            /* no-op */

        }

        // These two steps run even if the transaction throws. The dismiss button is hidden only
        // when the transaction succeeds.
        activity.spinner.setVisibility(View.INVISIBLE);

        activity.active = false;

    }

}
