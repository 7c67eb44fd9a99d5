/*
 * Welcome fragment that inflates its own layout and fills in a fixed tip message and heading. It
 * takes no arguments.
 */
package za.co.lanlenia.emdialmtn;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import za.co.lanlenia.mtn.mtnzakeypad.R;

public class StartingFragment extends android.support.v4.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the startingfragment layout, not the shared prompt layout the other fragments use.
        View view = inflater.inflate(R.layout.startingfragment, container, false);

        TextView promptText = (TextView) view.findViewById(R.id.startingMessage);
        promptText.setTextSize(23.0f);
        promptText.setTextColor(Color.parseColor("#ffffff"));
        // Html.fromHtml renders the <br> tags, giving two blank lines before the tip and a break
        // inside it.
        promptText.setText(Html.fromHtml("<br><br>Tip: Dial *141*0# to buy internet bundles,<br>recharge and check your balance"));

        TextView promptHeading = (TextView) view.findViewById(R.id.startingHeading);
        // Same size and grey as the headings in the prompt-layout fragments.
        promptHeading.setTextSize(38.0f);
        promptHeading.setTextColor(Color.parseColor("#989898"));
        // The &nbsp; entities pad the heading on both sides.
        promptHeading.setText(Html.fromHtml("&nbsp;Welcome to the MTNza KeyPad&nbsp;"));


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
