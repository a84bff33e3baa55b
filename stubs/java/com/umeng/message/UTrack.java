// Stand-in for the Umeng push SDK (see PushAgent): message tracking keeps the ids of the messages
// reported as clicked.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();
    /** The messages reported as clicked. */
    public final List<UMessage> clicked = new ArrayList<>();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
        clicked.add(msg);
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
