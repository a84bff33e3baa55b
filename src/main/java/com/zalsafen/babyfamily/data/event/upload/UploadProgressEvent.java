/*
 * Tracks upload progress across several items and derives an overall percentage.
 * setCurrentItemProgress computes totalProgress from currentItemIndex and totalItemNum, so those
 * two must be set first; clone gives a field-by-field copy.
 */
package com.zalsafen.babyfamily.data.event.upload;

public class UploadProgressEvent implements Cloneable
{
    private int currentItemIndex; // 当前item索引
    private int totalItemNum; // 总的item个数
    private float currentItemProgress; // 当前item进度
    private float totalProgress; // 总的进度
    private String dynamicId;
    private String babyId;

    public UploadProgressEvent()
    {

    }

    public int getCurrentItemIndex()
    {
        return currentItemIndex;
    }

    public void setCurrentItemIndex(int currentItemIndex)
    {
        this.currentItemIndex = currentItemIndex;
    }

    public int getTotalItemNum()
    {
        return totalItemNum;
    }

    public void setTotalItemNum(int totalItemNum)
    {
        this.totalItemNum = totalItemNum;
    }

    public float getCurrentItemProgress()
    {
        return currentItemProgress;
    }

    public void setCurrentItemProgress(float currentItemProgress)
    {
        this.currentItemProgress = currentItemProgress;
        // Each item gets an equal share of 100. Example: 4 items give 25 each, and index 1 at 50%
        // gives 25 + (int)12.5 = 37.
        float average = (100f / (float) totalItemNum);
        totalProgress = (currentItemIndex * average) + (int) (((currentItemProgress / 100f) * average));
        // The int cast drops fractions, so the last item at 100% can fall short: with 3 items,
        // index 2 gives 66.67 + 33 = 99.67, which this line raises to 100.
        if (currentItemIndex == totalItemNum - 1 && currentItemProgress >= 100.0f)
            totalProgress = 100f;
    }

    public float getTotalProgress()
    {
        return totalProgress;
    }

    public void setTotalProgress(float totalProgress)
    {
        this.totalProgress = totalProgress;
    }

    @Override
    protected UploadProgressEvent clone() throws CloneNotSupportedException
    {
        // Implementing Cloneable lets Object.clone copy the fields; they are primitives and
        // Strings, so the copy shares no mutable state.
        return (UploadProgressEvent) super.clone();
    }

    public String getDynamicId()
    {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId)
    {
        this.dynamicId = dynamicId;
    }

    public String getBabyId()
    {
        return babyId;
    }

    public void setBabyId(String babyId)
    {
        this.babyId = babyId;
    }
}
