/*
 * EditText subclass that adds no behaviour. Its three constructors pass straight to the
 * superclass, so it can be built from code or from layout XML with attributes and a style.
 */
package za.co.lanlenia.emdialmtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ResizeEditText extends EditText {

    public ResizeEditText(Context context) {
        super(context);
    }

    public ResizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
