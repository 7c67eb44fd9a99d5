/*
 * Robolectric tests of how MainActivity responds to the dialer's text when no session is open:
 * whether Call is enabled, what colour the text is, and how the text size shrinks as the code gets
 * longer.
 */
package za.co.lanlenia.emdialmtn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static za.co.lanlenia.host.KeypadRunner.press;

import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

	@Test
	public void callAndColourFollowTheCodeWithoutASession() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// Focus is needed because DialerTextWatcher rechecks the input state only for a focused
		// dialer; without it, setText below would leave Call and the colour unchanged.
		a.dialerEditText.requestFocus();
		String[] codes = { "", "*", "*12#", "*123#", "*141*0#", "*1234#", "#1#", "#1", "1#" };
		boolean[] call = { false, false, false, true, true, false, true, false, false };
		int[] colours = { Color.parseColor("#898989"), Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,
				Color.WHITE, Color.RED, Color.RED, Color.RED };
		for (int i = 0; i < codes.length; i++) {
			a.dialerEditText.setText(codes[i]);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(codes[i], call[i], a.callButton.isEnabled());
			assertEquals(codes[i], colours[i], a.dialerEditText.getCurrentTextColor());
		}
	}

	@Test
	public void textSizeStepsDownAsTheCodeGrows() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		float[] sizes = { 32, 32, 30, 28, 28, 26, 24, 24, 22, 22, 21 };
		for (int digits = 1; digits <= 27; digits++) {
			press(a, "1");
			// Worked values: up to 16 digits the size is 34; the 17th digit gives sizes[0] = 32,
			// the 19th gives sizes[2] = 30 and the 27th gives sizes[10] = 21.
			assertEquals("after " + digits, digits <= 16 ? 34 : sizes[digits - 17], a.dialerEditText.getTextSize(), 0.01);
		}
	}
}
