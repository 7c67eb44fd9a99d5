/*
 * Fragment that shows one server prompt: the factory stores the prompt text in its arguments, and
 * onCreateView puts it under a fixed "Prompt" heading in the shared prompt layout.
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

public class PromptFragment2 extends android.support.v4.app.Fragment {


    /**
     * Views are kept as fields once onCreateView has inflated them.
     */
    TextView promptText;

    TextView promptHeading;

    /**
     * The prompt is stored under the "text" key, the same key onCreateView reads.
     */
    static PromptFragment2 newInstance(String prompt) {
        PromptFragment2 f = new PromptFragment2();

        Bundle args = new Bundle();
        args.putString("text", prompt);
        f.setArguments(args);

        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needs the arguments bundle set by newInstance.
        String text = getArguments().getString("text");

        View view = inflater.inflate(R.layout.promptfragment, container, false);

        promptHeading = (TextView) view.findViewById(R.id.promptHeading);
        promptHeading.setTextSize(38.0f);
        promptHeading.setTextColor(Color.parseColor("#989898"));
        // Html.fromHtml turns the &nbsp; entities into non-breaking spaces that pad the heading on
        // both sides.
        promptHeading.setText(Html.fromHtml("&nbsp;Prompt&nbsp;"));

        promptText = (TextView) view.findViewById(R.id.prompttextview);
        promptText.setTextSize(23.0f);
        promptText.setTextColor(Color.parseColor("#ffffff"));
        promptText.setText(text);
        // The movement method lets the text scroll; unlike FinalFragment, no six-line cap is set
        // in code.
        promptText.setMovementMethod(new ScrollingMovementMethod());

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
