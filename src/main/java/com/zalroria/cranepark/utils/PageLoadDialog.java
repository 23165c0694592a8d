package com.zalroria.cranepark.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalroria.cranepark.R;

/**
 * A small non-cancelable dialog that shows a waiting message.
 */
public class PageLoadDialog extends Dialog {

    public PageLoadDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public static PageLoadDialog showDialog(Context context, String msg) {
        PageLoadDialog dialog = new PageLoadDialog(context);
        dialog.setContentView(R.layout.download_dialog);
        TextView txtMsg = dialog.findViewById(R.id.txt_progress);
        txtMsg.setText(TextUtils.isEmpty(msg) ? Constant.PLEASE_WAIT : msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
