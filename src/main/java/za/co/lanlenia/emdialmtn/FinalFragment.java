/*
 * Fragment that shows the last message of a session: the factories pack the text and an optional
 * heading into its arguments, and onCreateView reads them back to fill the shared prompt layout.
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

public class FinalFragment extends android.support.v4.app.Fragment {

    // Store instance variables
    TextView promptText;

    TextView promptHeading;

    /**
     * Leaves out the "heading" key, so the view falls back to the default heading.
     */
    static FinalFragment newInstance(String finalMessage) {
        FinalFragment f = new FinalFragment();

        Bundle args = new Bundle();
        args.putString("text", finalMessage);
        f.setArguments(args);

        return f;
    }

    static FinalFragment newInstance(String title, String finalMessage) {
        FinalFragment f = new FinalFragment();

        Bundle args = new Bundle();

        args.putString("heading", title);
        args.putString("text", finalMessage);

        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needs the arguments bundle set by a newInstance factory.
        String text = getArguments().getString("text");

        String title = getArguments().getString("heading");

        View view = inflater.inflate(R.layout.promptfragment, container, false);

        promptHeading = (TextView) view.findViewById(R.id.promptHeading);
        promptHeading.setTextSize(38.0f);
        promptHeading.setTextColor(Color.parseColor("#989898"));

        // Html.fromHtml turns the &nbsp; entities into non-breaking spaces, so a title "Done"
        // shows with one space on each side. The title itself is also parsed as HTML.
        if (title != null) {promptHeading.setText(Html.fromHtml("&nbsp;" + title + "&nbsp;"));}
        else {promptHeading.setText(Html.fromHtml("&nbsp;Final Message&nbsp;"));}


        promptText = (TextView) view.findViewById(R.id.prompttextview);
        promptText.setTextSize(23.0f);
        promptText.setTextColor(Color.parseColor("#ffffff"));
        promptText.setText(text);
        promptText.setMovementMethod(new ScrollingMovementMethod());
        // At most six lines are visible, and longer text scrolls inside the view through the
        // movement method set above.
        promptText.setMaxLines(6);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
