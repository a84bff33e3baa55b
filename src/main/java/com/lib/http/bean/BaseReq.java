package com.lib.http.bean;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * A request bean: the subclass names the path and its public instance fields (its own and
 * inherited) are the parameters.
 */
public abstract class BaseReq {

    public abstract String getUrlPath();

    /**
     * Every public instance field with a value, by field name. Fields left null are not sent.
     */
    public Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(this);
                if (value != null) {
                    params.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * The request as JSON.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
