/*
 * Holds one page image for the core and copies it to and from the core's ImageResult object by
 * reflection, matching public non-final fields by name. getImageResult builds the core object for
 * CoreWrapper's array call. setImageResult fills this object back from a core object.
 * getImageResultClass supplies the component type for that array.
 */
package com.ralnevio.documentreader.api;

import com.ralnevio.common.utils.RegulaLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fields are public because the reflective copy uses getFields, which sees only public fields; a
 * field renamed here stops being copied.
 */
class CoreImageData {

    public int iso;
    public double exposureTime;
    public int exposure;
    public int width;
    public int type;
    public int height;
    public byte[] imgBytes;
    public int light;
    public int pageIndex;

    CoreImageData() {

    }

    /**
     * Throws NullPointerException when the core class is absent and returns null when it cannot be
     * instantiated; fields missing on the core class are logged and skipped.
     */
    Object getImageResult() {
        Object obj = null;
        Class objtype;

        try {
            objtype = Class.forName("com.ralnevio.core.ImageResult");
        } catch (ClassNotFoundException e) {
            throw new NullPointerException("Core API is absent. You should include Core API to your project.");
        }

        try {
            obj = objtype.newInstance();
        } catch (InstantiationException e) {
            RegulaLog.d(e);
        } catch (IllegalAccessException e) {
            RegulaLog.d(e);
        }

        if (obj != null) {
            //iterate the fields from this object and set the fields of the core object
            for (Field field : this.getClass().getFields()) {
                if (Modifier.isFinal(field.getModifiers()))
                    continue;

                //set the field of the core object
                try {
                    objtype.getField(field.getName()).set(obj, field.get(this));
                } catch (IllegalAccessException e) {
                    RegulaLog.d(e);
                } catch (NoSuchFieldException e) {
                    RegulaLog.d(e);
                }
            }
        }

        return obj;
    }

    /**
     * Walks the core object's public field names; core fields with no match here are logged and
     * skipped.
     */
    void setImageResult(Object obj) {
        for (Field field : obj.getClass().getFields()) {
            if (Modifier.isFinal(field.getModifiers()))
                continue;

            //set the field of this object from the core object
            try {
                getClass().getField(field.getName()).set(this, field.get(obj));
            } catch (IllegalAccessException e) {
                RegulaLog.d(e);
            } catch (NoSuchFieldException e) {
                RegulaLog.d(e);
            }
        }
    }

    /**
     * Returns null instead of throwing when the core class is absent.
     */
    static Class getImageResultClass() {
        Class result = null;

        try {
            result = Class.forName("com.ralnevio.core.ImageResult");
        } catch (ClassNotFoundException e) {
            RegulaLog.d(e);
        }

        return result;
    }
}
