package com.fentevex.intr.icd.marquee;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/* ************************************************************************
 * Description  - The handler for SwitchView. Handles 2 events:         **
 *                1. if the text is selected, clicking on it will make  **
 *                   it editable.                                       **
 *                2. if the Edit text looses the focus, update the text **
 *                   view with the new entered text.                    **
 **************************************************************************/

public class MarqueeViewHandler implements View.OnFocusChangeListener, View.OnClickListener{

    private transient final EditText edtTxt;

    private transient final TextView txtView;

    private transient final ViewSwitcher viewSwitcher;

    private transient final Context mContext;

    /**
     * constructor of the class. Inits the object with the layout elements of the switcher.
     */
    public MarqueeViewHandler(final Context context, final ViewSwitcher switcher) {

        mContext = context;

        viewSwitcher = switcher;

        txtView = (TextView) switcher.getChildAt(0);

        edtTxt = (EditText) switcher.getChildAt(1);

        /* Set the text from the edit text. */
        txtView.setText(edtTxt.getText().toString());

        /* Makes the text view 'selectable' */
        txtView.setSelected(true);

        /* Set the change listener. */
        edtTxt.setOnFocusChangeListener(this);

        /* Set the click listener. */
        txtView.setOnClickListener(this);
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {

        if (!hasFocus) {
            /* update the text view with the edit text new value */
            txtView.setText(edtTxt.getText().toString());

            viewSwitcher.showNext();
        }
    }
    
    @Override
    public void onClick(final View view) {

        /* Show the previous view */
        viewSwitcher.showPrevious();

        /* Sets the focus on the Edit text to change it. */
        edtTxt.requestFocus();

        /* open the Keyboard for the User to change the editText box text. */
        final InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(edtTxt, InputMethodManager.SHOW_IMPLICIT);

        /* Set the cursor to the end of the currently stored text. */
        edtTxt.setSelection(edtTxt.getText().length());
    }
}
