package com.brivofen.kuka.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences ("kuka_sp") helper working on ContextUtils.getSharedContext().
 */
public class SpUtil {

    private static final String SP_NAME = "kuka_sp";

    private static SharedPreferences sp() {
        return ContextUtils.getSharedContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String readString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * Stores a Serializable value as a Base64 string of its Java serialisation.
     * A null value removes the key. A value that fails to serialise is not stored and the
     * failure is logged.
     */
    public static void saveObject(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            String encoded = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            sp().edit().putString(key, encoded).apply();
        } catch (Exception e) {
            LogUtil.e("SpUtil", "saveObject failed: " + e);
        }
    }

    /**
     * Returns the object stored by saveObject, or null when nothing is stored under the key
     * or the stored text cannot be decoded. defValue is not returned (callers cast the result
     * and test it against null); it is kept only for call compatibility.
     */
    public static Object readObject(String key, Object defValue) {
        String encoded = sp().getString(key, null);
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            LogUtil.e("SpUtil", "readObject failed: " + e);
            return null;
        }
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
