package com.kw.q8padel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.kw.q8padel.R;

/**
 * Progress dialog: a spinner on a transparent window that the user cannot
 * cancel; the screen that shows it dismisses it.
 */
public class DialogProgress extends Dialog {

    public DialogProgress(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
