/*
 * Builds a bottom-anchored, full-width option sheet with two configurable text rows and a cancel
 * row, and reports which row was tapped. The sheet is inflated and shown first, then the rows are
 * found, labelled or hidden, and given click handlers. Every row closes the sheet when tapped.
 * Only the two option rows call the listener, passing index 0 or 1.
 */
package com.zalsafen.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalsafen.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城底部选项对话框
 */
public class ShopDialog {

    /**
     * 显示对话框
     */
    public static void showBottomDialog(Context mContext, ShopDialogListener listener, String... items) {
        // The view is inflated with a null parent, so it takes its layout params from the dialog's
        // window once setContentView runs.
        View contentView = View.inflate(mContext, R.layout.dialog_shopping_mall, null);
        final Dialog mDialog = new Dialog(mContext, R.style.DialogTheme_NoTitle);
        mDialog.setContentView(contentView);
        Window window = mDialog.getWindow();
        // Gravity BOTTOM plus a MATCH_PARENT width makes the window span the screen width at the
        // bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.pic_gallery_dialog_animstyle);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        TextView tv_record =  mDialog.findViewById(R.id.dialog_tv_record);
        TextView tv_rule = mDialog.findViewById(R.id.dialog_tv_rule);
        TextView tv_cancel  = mDialog.findViewById(R.id.dialog_tv_cancel);

        // Rows are matched to the varargs by position. For items {"Records"}, row 0 shows
        // "Records" and row 1 is hidden because index 1 is past the array. No arguments, or a null
        // or empty string, hides that row. Items after the second are ignored.
        List<TextView> list = new ArrayList<>();
        list.add(tv_record);
        list.add(tv_rule);
        for (int i = 0; i < list.size(); i++) {
            if(i < items.length && !TextUtils.isEmpty(items[i])){
                list.get(i).setVisibility(View.VISIBLE);
                list.get(i).setText(items[i]);
            }
            else {
                list.get(i).setVisibility(View.GONE);
            }
        }

        tv_record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the listener runs, so the listener always
                // receives a dialog that has already been dismissed.
                mDialog.cancel();
                if(listener != null){
                    listener.click(0, mDialog);
                }
            }
        });

        tv_rule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
                if(listener != null){
                    listener.click(1, mDialog);
                }
            }
        });

        // The cancel row only closes the sheet and never calls the listener.
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
    }

}
