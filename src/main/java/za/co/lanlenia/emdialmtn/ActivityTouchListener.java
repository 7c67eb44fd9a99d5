/*
 * Forwards every touch on the view it is attached to into the activity's gesture detector, so
 * flings and taps are recognised there.
 */
package za.co.lanlenia.emdialmtn;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    ActivityTouchListener(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return activity.gestureDetector.onTouchEvent(event);

    }

}
