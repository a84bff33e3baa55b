/*
 * Carries one LocationBean reference, stored as given; getLocation and setLocation read and write
 * mLocation, and the no-arg constructor leaves it null.
 */
package com.zalsafen.babyfamily.data.event.publish;

import com.zalsafen.babyfamily.data.bean.baby.publish.LocationBean;

public class LocationSelectEvent
{
    private LocationBean mLocation;

    public LocationSelectEvent()
    {

    }

    public LocationSelectEvent(LocationBean mLocation)
    {
        this.mLocation = mLocation;
    }

    public LocationBean getLocation()
    {
        return mLocation;
    }

    public void setLocation(LocationBean mLocation)
    {
        this.mLocation = mLocation;
    }
}
