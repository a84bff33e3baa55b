/*
 * Carries BabyDynamic items in its own ArrayList, which starts empty and is never reassigned, so
 * getList never returns null.
 */
package com.zalsafen.babyfamily.data.event.upload;

import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;

import java.util.ArrayList;

public class UploadFailedEvent
{
    private ArrayList<BabyDynamic> list = new ArrayList<>();

    public UploadFailedEvent()
    {

    }

    public UploadFailedEvent(ArrayList<BabyDynamic> list)
    {
        this.list.addAll(list);
    }

    public ArrayList<BabyDynamic> getList()
    {
        return list;
    }

    public void setList(ArrayList<BabyDynamic> list)
    {
        // Appends instead of replacing: calling it twice with two items each leaves four.
        this.list.addAll(list);
    }
}
