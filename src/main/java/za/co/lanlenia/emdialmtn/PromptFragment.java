/*
 * Fragment that shows a fixed "Dialing" heading above a scrollable message read from the "text"
 * argument. It uses the promptfragment layout with the same sizes and colours as the headed
 * variant.
 */
package za.co.lanlenia.emdialmtn;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import za.co.lanlenia.mtn.mtnzakeypad.R;

public class PromptFragment extends Fragment {

    TextView headingText;

    TextView promptText;

    /**
     * Sole way to supply the message, because onCreateView reads it back from the arguments
     * bundle.
     */
    static PromptFragment newInstance(String text) {

        PromptFragment f = new PromptFragment();

        Bundle b = new Bundle();
        b.putString("text", text);

        f.setArguments(b);

        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {

        String text = getArguments().getString("text");

        View v = inflater.inflate(R.layout.promptfragment, container, false);

        headingText = (TextView) v.findViewById(R.id.promptHeading);

        headingText.setTextSize(38);

        headingText.setTextColor(Color.parseColor("#989898"));

        // Non-breaking spaces pad the heading on both sides.
        headingText.setText(Html.fromHtml("&nbsp;" + "Dialing" + "&nbsp;"));

        promptText = (TextView) v.findViewById(R.id.prompttextview);

        promptText.setTextSize(23);

        promptText.setTextColor(Color.parseColor("#ffffff"));

        promptText.setText(text);

        // Scrolling with the six-line cap keeps long messages inside the view.
        promptText.setMovementMethod(new ScrollingMovementMethod());

        promptText.setMaxLines(6);

        return v;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }
}
