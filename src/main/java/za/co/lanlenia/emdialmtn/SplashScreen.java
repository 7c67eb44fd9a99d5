/*
 * Shows the splash layout, then schedules SplashRunnable on a Handler of the main thread.
 */
package za.co.lanlenia.emdialmtn;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import za.co.lanlenia.mtn.mtnzakeypad.R;

/**
 * The launcher activity: shows the splash, then SplashRunnable opens MainActivity.
 */
public class SplashScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The tests idle two seconds before they expect MainActivity to start, so this delay must
		// stay below that.
		new Handler().postDelayed(new SplashRunnable(this), 1500);
	}
}
