/*
 * Carries a baby id as its payload, set through the constructor or the setter; the no-arg
 * constructor leaves it null.
 */
package com.zalsafen.babyfamily.data.event;

public class AddBabyStickyEvent
{
    private String baby_id;

    public AddBabyStickyEvent()
    {

    }

    public AddBabyStickyEvent(String baby_id)
    {
        this.baby_id = baby_id;
    }

    public String getBaby_id()
    {
        return baby_id;
    }

    public void setBaby_id(String baby_id)
    {
        this.baby_id = baby_id;
    }
}
