package com.kw.q8padel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kw.q8padel.R;

import java.util.ArrayList;

/**
 * Validation dialog: an optional title and subtitle, the messages one per
 * line, and an OK button that dismisses it.
 */
public class DialogValidation extends Dialog {

    public DialogValidation(Context context, String title, String subTitle, ArrayList<String> messages) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_validation);
        final Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        TextView tvSubTitle = (TextView) findViewById(R.id.tv_dialog_sub_title);
        TextView tvMessage = (TextView) findViewById(R.id.tv_dialog_message);
        // Empty title and subtitle (as every caller passes) are hidden rather than left blank.
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvSubTitle.setText(subTitle);
        tvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        tvMessage.setText(messages != null ? TextUtils.join("\n", messages) : "");

        findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
