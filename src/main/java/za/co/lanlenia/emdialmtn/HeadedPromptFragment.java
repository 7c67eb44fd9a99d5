/*
 * Fragment that shows a grey heading above a scrollable white message, taking both strings from
 * its arguments bundle. The factories store the message under "text" and optionally the heading
 * under "heading". onCreateView reads them back and falls back to an "Error:" heading when none
 * was stored.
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

public class HeadedPromptFragment extends Fragment {

    TextView headingText;

    TextView promptText;

    /**
     * This form leaves "heading" unset, so the fragment shows the "Error:" heading.
     */
    static HeadedPromptFragment newInstance(String text) {

        HeadedPromptFragment f = new HeadedPromptFragment();

        Bundle b = new Bundle();

        b.putString("text", text);

        f.setArguments(b);

        return f;

    }

    static HeadedPromptFragment newInstance(String heading, String text) {

        HeadedPromptFragment f = new HeadedPromptFragment();

        Bundle b = new Bundle();

        b.putString("heading", heading);

        b.putString("text", text);

        f.setArguments(b);

        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {

        // Relies on creation through newInstance, which is what puts the arguments bundle in
        // place.
        String text = getArguments().getString("text");

        String heading = getArguments().getString("heading");

        View v = inflater.inflate(R.layout.promptfragment, container, false);

        headingText = (TextView) v.findViewById(R.id.promptHeading);

        headingText.setTextSize(38);

        headingText.setTextColor(Color.parseColor("#989898"));

        if (heading != null) {
            // Non-breaking spaces pad the heading on both sides, and Html.fromHtml also interprets
            // any markup inside the heading.
            headingText.setText(Html.fromHtml("&nbsp;" + heading + "&nbsp;"));
        }
        else
        {
            headingText.setText(Html.fromHtml("&nbsp;Error:&nbsp;"));

        }

        promptText = (TextView) v.findViewById(R.id.prompttextview);

        promptText.setTextSize(23);

        promptText.setTextColor(Color.parseColor("#ffffff"));

        promptText.setText(text);

        // Scrolling together with the six-line cap keeps long messages inside the view instead of
        // letting it grow.
        promptText.setMovementMethod(new ScrollingMovementMethod());

        promptText.setMaxLines(6);

        return v;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }
}
