/*
 * Copies plain text through the system ClipboardManager and confirms with a toast.
 */
package ent.oneweone.cn.update;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lib.utils.toast.ToastUtils;

public class Tools {

    /**
     * Puts the text on the clipboard and says so.
     */
    public static void copyString(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; the copied content is the text argument.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.show("已复制到剪贴板");
    }
}
