/*
 * Builds a non-cancellable prompt from the shared my_dialog layout, with its close icon and
 * picture hidden. It exposes the title, the detail text and two button rows. The setters return
 * this, so callers chain them before show(). Each click reads the listener field when it happens,
 * so the listener may be set before or after the other setters.
 */
package com.zalroria.cranepark.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalroria.cranepark.R;

/**
 * The update prompt: a title, a message and one or two buttons, on the app's my_dialog layout.
 * Clicks go to the OnClickBottomListener, which closes the dialog itself.
 */
public class UpdateApkDialog extends Dialog {

    private final TextView txtTitle;
    private final TextView txtMessage;
    private final TextView txtPositive;
    private final TextView txtNegtive;
    private final View rltNegtive;
    /**
     * Null until setOnClickBottomListener is called; clicks before then do nothing.
     */
    private OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public UpdateApkDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.my_dialog);
        // With these hidden and back and outside touches blocked below, the button rows are the
        // only way to act on the prompt.
        findViewById(R.id.img_close).setVisibility(View.GONE);
        findViewById(R.id.img_pic).setVisibility(View.GONE);
        txtTitle = findViewById(R.id.txt_dialog_msg);
        txtMessage = findViewById(R.id.txt_dialog_detail);
        txtPositive = findViewById(R.id.txt_ok);
        txtNegtive = findViewById(R.id.txt_cancel);
        rltNegtive = findViewById(R.id.rlt_dialog_cancel);
        // The whole OK row takes the click, not only its text.
        findViewById(R.id.rlt_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
            }
        });
        rltNegtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
            }
        });
        // Back presses and outside touches cannot close it, so it stays until a listener call
        // closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * true shows the positive button only.
     */
    public UpdateApkDialog setSingle(boolean single) {
        // GONE rather than INVISIBLE, so the hidden cancel row takes no space; passing false shows
        // it again.
        rltNegtive.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * This is an overload of Dialog's setTitle(CharSequence). A String argument picks it, and the
     * text goes into the layout's txt_dialog_msg view, not the window title.
     */
    public UpdateApkDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public UpdateApkDialog setMessage(String message) {
        txtMessage.setText(message);
        return this;
    }

    public UpdateApkDialog setPositive(String positive) {
        txtPositive.setText(positive);
        return this;
    }

    public UpdateApkDialog setNegtive(String negtive) {
        txtNegtive.setText(negtive);
        return this;
    }

    public UpdateApkDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
