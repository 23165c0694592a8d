/*
 * Builds a confirm dialog with an image, message, detail text and OK and cancel buttons, reporting
 * clicks as int tags through one listener. createDialog inflates a new instance and stores its
 * views in static fields; the chained setters then change those views and return the instance they
 * were called on. Because the views and the listener are static, they are shared by every
 * MyDialog, so each call acts on the most recently created dialog and the last listener set.
 */
package com.zalroria.cranepark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalroria.cranepark.R;

public class MyDialog extends Dialog {

    private Context mContext;

    /**
     * 前提：类：MyDialog对象：mdialog
     * 步骤1：设置监听事件：mdialog.setOnClickListener()
     * 步骤2：步骤1里面返回值int1表示：mdialog.onOkClick()=1，mdialog.onCancelClick()=2
     * 步骤3：在逻辑处理中，调用：mdialog.dismiss()
     */
    public interface OnClickListener {
        /**
         * Tag 2 comes from both the cancel area and the close icon, so the callback cannot tell
         * them apart.
         */
        void onBtnClick(int tag);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        // Writes the shared static listener, replacing one set through any other MyDialog.
        MyDialog.onClickListener = onClickListener;
    }

    private static OnClickListener onClickListener;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * 实例化Dialog对象
     *
     * @return 对话框
     */
    public MyDialog createDialog() {
        // The returned dialog is a new instance, not this one; the calling instance only supplies
        // the context.
        MyDialog dialog = new MyDialog(mContext, R.style.MyDialog);
        dialog.setContentView(R.layout.my_dialog);

        img_close = dialog.findViewById(R.id.img_close);
        // The close icon starts hidden and no method here shows it again, so its listener cannot
        // fire while it stays hidden.
        img_close.setVisibility(View.GONE);
        mImgPic = dialog.findViewById(R.id.img_pic);
        mTxtMsg = dialog.findViewById(R.id.txt_dialog_msg);
        mTxtMsgDetail = dialog.findViewById(R.id.txt_dialog_detail);
        mTxtCancel = dialog.findViewById(R.id.txt_cancel);
        mTxtOk = dialog.findViewById(R.id.txt_ok);
        mRltOk = dialog.findViewById(R.id.rlt_dialog_ok);
        mRltCancel = dialog.findViewById(R.id.rlt_dialog_cancel);

        // The click listeners read onClickListener when a click happens, not here, so
        // setOnClickListener may be called before or after createDialog.
        onOkClick();
        onCancelClick();
        onCloseClick();

        dialog.setCancelable(false);// 点击外部不可dismiss
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 设置主标题、详细说明、按键说明
     */
    public MyDialog setTextMsg(String main_msg, String detail, String cancel, String ok) {
        // Each text is applied only if createDialog has already found its view; before that the
        // call changes nothing.
        if (mTxtMsg != null) mTxtMsg.setText(main_msg);
        if (mTxtMsgDetail != null) mTxtMsgDetail.setText(detail);
        if (mTxtCancel != null) mTxtCancel.setText(cancel);
        if (mTxtOk != null) mTxtOk.setText(ok);
        return this;
    }

    /**
     * 是否显示主标题详细
     */
    public MyDialog showMsgDetail(boolean show) {
        if (mTxtMsgDetail != null) {
            if (show) mTxtMsgDetail.setVisibility(View.VISIBLE);
            else mTxtMsgDetail.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 是否显示图片
     */
    public MyDialog showImage(boolean show) {
        if (mImgPic != null) {
            if (show) mImgPic.setVisibility(View.VISIBLE);
            else mImgPic.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 单按键显示
     */
    public MyDialog singleButton(boolean single) {
        if (mRltCancel != null) {
            // Single-button mode hides the whole cancel area, leaving OK (tag 1) as the only
            // visible button.
            if (single) mRltCancel.setVisibility(View.GONE);
            else mRltCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置图片ID
     */
    public MyDialog setImage(int resId) {
        // A resource id that cannot be loaded raises an exception here, which is printed and
        // swallowed so the chain still returns this.
        try {
            if (mImgPic != null) {
                mImgPic.setBackgroundResource(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 返回值tag=1表示点击了OK
     */
    public void onOkClick() {
        if (mRltOk != null) {
            mRltOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, the click does nothing and the dialog stays open,
                    // since it is not cancelable and nothing here dismisses it.
                    if (onClickListener != null) {
                        onClickListener.onBtnClick(1);
                    }
                }
            });
        }
    }

    /**
     * 返回值tag=2表示点击了cancel
     */
    public void onCancelClick() {
        if (mRltCancel != null) {
            mRltCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onBtnClick(2);
                    }
                }
            });
        }
    }

    public void onCloseClick() {
        if (img_close != null) {
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onBtnClick(2);
                    }
                }
            });
        }
    }

    private static ImageView img_close, mImgPic;
    private static TextView mTxtMsg, mTxtMsgDetail, mTxtCancel, mTxtOk;
    private static RelativeLayout mRltOk, mRltCancel;

}
