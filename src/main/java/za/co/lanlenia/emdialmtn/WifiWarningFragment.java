/*
 * Fragment with a fixed red warning that the app does not work over WiFi, shown in the shared
 * prompt layout under the welcome heading. newInstance sets no arguments, so nothing is read from
 * them.
 */
package za.co.lanlenia.emdialmtn;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import za.co.lanlenia.mtn.mtnzakeypad.R;

public class WifiWarningFragment extends android.support.v4.app.Fragment {


    TextView promptText;

    TextView promptHeading;

    /**
     * No arguments bundle is attached, and onCreateView does not need one because all its text is
     * fixed.
     */
    static WifiWarningFragment newInstance() {
        WifiWarningFragment f = new WifiWarningFragment();

        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.promptfragment, container, false);

        promptHeading = (TextView) view.findViewById(R.id.promptHeading);
        promptHeading.setTextSize(38.0f);
        promptHeading.setTextColor(Color.parseColor("#989898"));
        promptHeading.setText(Html.fromHtml("&nbsp;Welcome to the MTNza KeyPad&nbsp;"));

        promptText = (TextView) view.findViewById(R.id.prompttextview);
        promptText.setTextSize(23.0f);
        // Red text here, where the other prompt fragments use white for body text.
        promptText.setTextColor(Color.parseColor("#c8000a"));
        promptText.setText("Yello’! This application cannot be used over WiFi. Please disable your WiFi connection and ensure your mobile internet connection is active.");
        promptText.setMovementMethod(new ScrollingMovementMethod());
        // Capped at six visible lines, and the rest scrolls.
        promptText.setMaxLines(6);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
