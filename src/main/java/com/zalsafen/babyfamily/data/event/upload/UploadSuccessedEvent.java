/*
 * Carries BabyDynamic items in its own ArrayList, which starts empty; the constructor copies the
 * given elements into it.
 */
package com.zalsafen.babyfamily.data.event.upload;

import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;

import java.util.ArrayList;

public class UploadSuccessedEvent
{
    private ArrayList<BabyDynamic> list = new ArrayList<>();

    public UploadSuccessedEvent()
    {

    }

    public UploadSuccessedEvent(ArrayList<BabyDynamic> list)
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
