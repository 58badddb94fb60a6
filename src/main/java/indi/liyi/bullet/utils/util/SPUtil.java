/*
 * Process-wide wrapper over one private SharedPreferences file. getInstance creates the singleton
 * lazily from the application context. get chooses the typed getter from the runtime type of the
 * default value. put, applyPut and applyRemove go through edit, which maps the value's type to a
 * typed setter. Values of any other type are stored as their toString text, so reading them back
 * needs a String default.
 */
package indi.liyi.bullet.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取 String、Boolean、Long、Integer、Float
 */
public class SPUtil {
    private static final String SP_NAME = "bullet_sp";
    /**
     * Declared volatile so that double-checked locking publishes a fully constructed instance to
     * other threads.
     */
    private static volatile SPUtil sInstance;
    private SharedPreferences mSp;

    private SPUtil(Context context) {
        // Uses the application context so the singleton holds no Activity; only the first call's
        // context is used, and later ones are ignored.
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SPUtil.class) {
                if (sInstance == null) {
                    sInstance = new SPUtil(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The type of defValue picks the getter; an unsupported type returns null.
     */
    public Object get(String key, Object defValue) {
        // Example: get("n", 0) reads an int, but get("n", 0L) reads a long; the default's type
        // must match how the key was stored, or SharedPreferences throws ClassCastException.
        if (defValue instanceof String) {
            return mSp.getString(key, (String) defValue);
        } else if (defValue instanceof Boolean) {
            return mSp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return mSp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Integer) {
            return mSp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Float) {
            return mSp.getFloat(key, (Float) defValue);
        }
        return null;
    }

    /**
     * Written at once (commit); a null value removes the key.
     */
    public void put(String key, Object value) {
        // commit writes synchronously and returns whether it succeeded; that result is discarded
        // here.
        edit(key, value).commit();
    }

    /**
     * Written in the background (apply); a null value removes the key.
     */
    public void applyPut(String key, Object value) {
        edit(key, value).apply();
    }

    public void applyRemove(String key) {
        mSp.edit().remove(key).apply();
    }

    private SharedPreferences.Editor edit(String key, Object value) {
        SharedPreferences.Editor editor = mSp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other type, String included, is stored as text; for example, a Double 1.5
            // becomes "1.5" and can be read back only with a String default.
            editor.putString(key, value.toString());
        }
        return editor;
    }
}
