package com.privitor.sign.bean.base;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.privitor.sign.config.PreferenceConfig;

import java.lang.reflect.Type;

/**
 * A model kept in preferences as JSON, under its class's name.
 */
public abstract class BaseSaveModel<T extends BaseSaveModel<T>> {

    private String key() {
        return getClass().getName();
    }

    /** Stores this object's JSON. */
    public void saveObject() {
        PreferenceConfig.setKeyValue(key(), new GsonBuilder().create().toJson(this));
    }

    /** Fills this instance's fields from the stored JSON (unchanged when nothing is stored). */
    @SuppressWarnings("unchecked")
    public T getObject() {
        String json = PreferenceConfig.getKeyValue(key(), String.class);
        if (json != null) {
            final Object self = this;
            new GsonBuilder().registerTypeAdapter(getClass(), new InstanceCreator<Object>() {
                @Override
                public Object createInstance(Type type) {
                    return self;
                }
            }).create().fromJson(json, getClass());
        }
        return (T) this;
    }

    /** Removes the stored JSON. */
    public void clearObject() {
        PreferenceConfig.setKeyValue(key(), null);
    }
}
