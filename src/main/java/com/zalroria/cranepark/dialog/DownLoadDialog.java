/*
 * Shows a non-cancellable dialog with a progress text. createDialog builds a second instance with
 * the download layout and stores it and its progress TextView in static fields, so showDialog,
 * dismissDialog and setMessage act on the most recently created dialog, whichever instance they
 * are called on.
 */
package com.zalroria.cranepark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalroria.cranepark.R;

import me.goldze.mvvmhabit.utils.StringUtils;

public class DownLoadDialog extends Dialog {

    private Context mContext;

    private static DownLoadDialog dialog;

    private static TextView txtProgress;

    public DownLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Must run before setMessage; until then txtProgress is null and messages are ignored.
     */
    public DownLoadDialog createDialog() {
        dialog = new DownLoadDialog(mContext, R.style.MyDialog);
        dialog.setContentView(R.layout.download_dialog);
        txtProgress = dialog.findViewById(R.id.txt_progress);

        dialog.setCancelable(false);// 点击外部不可dismiss
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public DownLoadDialog setMessage(String msg) {
        // Messages for which StringUtils.isEmpty is true are skipped, keeping the previous text.
        if (txtProgress != null && !StringUtils.isEmpty(msg)) txtProgress.setText(msg);
        return this;
    }

    /**
     * Creates the dialog and sets its message; the caller shows it.
     */
    public static DownLoadDialog showDialog(Context context, String msg) {
        return new DownLoadDialog(context, R.style.MyDialog).createDialog().setMessage(msg);
    }

    public void showDialog() {
        if (dialog != null) dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

}
