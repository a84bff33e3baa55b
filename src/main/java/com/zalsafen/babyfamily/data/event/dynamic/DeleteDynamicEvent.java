/*
 * Carries one BabyDynamic reference; the constructor and setter store the given object itself, so
 * later changes to it show through the event.
 */
package com.zalsafen.babyfamily.data.event.dynamic;

import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;

public class DeleteDynamicEvent
{
    private BabyDynamic dynamic;

    public DeleteDynamicEvent()
    {

    }

    public DeleteDynamicEvent(BabyDynamic dynamic)
    {
        this.dynamic = dynamic;
    }

    public BabyDynamic getDynamic()
    {
        return dynamic;
    }

    public void setDynamic(BabyDynamic dynamic)
    {
        this.dynamic = dynamic;
    }
}
