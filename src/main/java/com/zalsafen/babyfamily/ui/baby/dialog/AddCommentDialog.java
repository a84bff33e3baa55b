/*
 * Shows a full-width comment input dialog anchored at the bottom, labelled as a reply to a
 * comment's author when one is given, and passes the trimmed text to the listener when send is
 * tapped. The keyboard opens shortly after the dialog shows, and it closes on send or on any touch
 * of the dialog.
 */
package com.zalsafen.babyfamily.ui.baby.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.utils.device.KeyboardUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.CommentReply;
import com.zalsafen.babyfamily.util.ToastUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class AddCommentDialog {

    public static void show(Activity activity, OnSendCommentLister lister) {
        show(activity, null, lister);
    }

    public static void show(final Activity activity, CommentReply commentReply, final OnSendCommentLister lister) {
        final BaseDialog dialog = BaseDialog.createDialog(activity, R.layout.dialog_add_comment);
        dialog.setFillHorizontal(true);
        dialog.setBottom(true);

        final EmojiconEditText inputEt = (EmojiconEditText) dialog.getRootView().findViewById(R.id.input_comment_et);
        final Button button = (Button) dialog.getRootView().findViewById(R.id.send_comment_btn);
        TextView tv = (TextView) dialog.getRootView().findViewById(R.id.tip_tv);
        // Cleared first so a plain comment shows no reply label; the hint is blanked for replies
        // because the label already says who is being answered.
        tv.setText("");
        if (commentReply != null) {
            tv.setText("回复" + commentReply.getReply_user() + ":");
            inputEt.setHint("");
        } else {
            inputEt.setHint("说点什么关爱一下");
        }
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimming means input of only spaces counts as empty, so it gets a toast and the
                // dialog stays open.
                String text = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(text))
                    ToastUtils.show("请先输入内容");
                else {
                    // The keyboard is hidden before the dialog dismisses so it does not stay open
                    // over the activity.
                    KeyboardUtils.hideIMM(activity, inputEt);
                    if (lister != null)
                        lister.onSendComment(text);
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideIMM(activity, inputEt);
                // Returning false leaves the touch unconsumed, so views inside the dialog still
                // receive it after the keyboard is hidden.
                return false;
            }
        });
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.show(activity);
        // The 200 ms delay gives the shown dialog time to attach the input before the keyboard is
        // requested for it.
        inputEt.postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showIMM(activity, inputEt);
            }
        }, 200L);
    }

    /**
     * If no listener is passed, tapping send with text just closes the dialog.
     */
    public static abstract interface OnSendCommentLister {
        public abstract void onSendComment(String paramString);
    }
}
