/*
 * Leaves the splash screen: starts the main activity, finishes the splash and sets a fade
 * transition.
 */
package za.co.lanlenia.emdialmtn;

import android.content.Intent;

import za.co.lanlenia.mtn.mtnzakeypad.R;

class SplashRunnable implements Runnable {

    final SplashScreen splashScreen;

    SplashRunnable(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;

    }

    @Override
    public void run() {
        Intent intent = new Intent(splashScreen, MainActivity.class);
        splashScreen.startActivity(intent);
        splashScreen.finish();
        // overridePendingTransition is called right after startActivity and finish so that it
        // applies to this switch.
        splashScreen.overridePendingTransition(R.anim.fadeinmain, R.anim.fadesplash);
    }
}
