// Stand-in for the document-reader SDK's reflection helper used to reach the core.
package com.ralnevio.common.references;

import com.ralnevio.common.utils.RegulaLog;

import java.lang.reflect.Method;

public class ReferenceManager {
    /** target is a Class for static methods, otherwise the object whose class holds the method. */
    public static Method getExecutionCallbackMethod(Object target, String name, Class... types) {
        Class cls = target instanceof Class ? (Class) target : target.getClass();
        try {
            Method m = cls.getMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            RegulaLog.e(e);
            return null;
        }
    }

    public static Object executeCallback(Object obj, Method method, Object... args) {
        if (method == null) return null;
        try {
            return method.invoke(obj, args);
        } catch (Exception e) {
            RegulaLog.e(e);
            return null;
        }
    }
}
