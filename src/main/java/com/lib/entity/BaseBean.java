/*
 * Gives every serializable entity a JSON toString built with Gson, which subclasses cannot
 * override.
 */
package com.lib.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base Bean, 加了个toString
 */
public class BaseBean implements Serializable {

    @Override
    public final String toString() {
        return new Gson().toJson(this);
    }
}
