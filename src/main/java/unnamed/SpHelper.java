/*
 * Stores and reads simple values in the app's private SharedPreferences file share_data. The typed
 * accessor is chosen from the runtime class of the value being stored, or of the default when
 * reading. Writes go through EditorCompat, which calls apply when Editor has it and commit
 * otherwise. Each typed read and each clear sends a message to Logger.log together with
 * logEnabled.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpHelper {
    /**
     * SP文件名
     */
    public static final String PREFS_NAME = "share_data";

    /**
     * This flag is passed to Logger.log alongside every read and clear message.
     */
    public static boolean logEnabled=true;
    public static String logTag="CNM";

    /**
     * 存储
     */
    public static void put(Context context, String key, Object data) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The five supported types are checked in turn, and anything else is stored as its
        // toString text. For example, a Double 2.5 becomes the String "2.5" and must be read back
        // with a String default. data must be non-null, or the final branch throws
        // NullPointerException.
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            editor.putString(key, data.toString());
        }
        EditorCompat.apply(editor);

    }

    /**
     * 按默认值的类型读取对应的值
     *
     * @param defaultObject 要根据不同的默认值传不同类型的值才能供我们比较
     * @return 返回的是Object可以强转
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The default's runtime type picks the accessor, so it must match how the value was
        // stored. A value put as Integer 5 and read with default 0 returns 5, but with default 0L
        // the getLong call meets an int and SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            String temp = sp.getString(key, (String) defaultObject);
            Logger.log( "SP取出      key=" + key + "-----value=" + temp, logEnabled);
            return temp;
        } else if (defaultObject instanceof Integer) {
            Integer temp = sp.getInt(key, (Integer) defaultObject);
            Logger.log( "SP取出      key=" + key + "-----value=" + temp, logEnabled);
            return temp;
        } else if (defaultObject instanceof Boolean) {
            Boolean temp = sp.getBoolean(key, (Boolean) defaultObject);
            Logger.log("SP取出      key=" + key + "-----value=" + temp, logEnabled);
            return temp;
        } else if (defaultObject instanceof Float) {
            Float temp = sp.getFloat(key, (Float) defaultObject);
            Logger.log( "SP取出     key=" + key + "-----value=" + temp, logEnabled);
            return temp;
        } else if (defaultObject instanceof Long) {
            // Long is the last supported type. Any other default, including null, returns null
            // without reading or logging.
            Long temp = sp.getLong(key, (Long) defaultObject);
            Logger.log( "SP取出      key=" + key + "-----value=" + temp, logEnabled);
            return temp;
        } else return null;

    }


    /**
     * 清空所有存储
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in share_data, not only the keys written by put.
        editor.clear();
        Logger.log("已清空SP存储", logEnabled);
        EditorCompat.apply(editor);
    }

    /**
     * 通过反射调用apply()，不可用时回退到commit()
     */
    static class EditorCompat {
        /**
         * The lookup runs once, when EditorCompat is first used. A null result means Editor has no
         * public apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private EditorCompat() {
        }

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * apply writes to disk asynchronously. When apply is missing or the reflective call fails,
         * execution falls through to commit, which writes synchronously and returns a result that
         * is ignored here.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException unused) {
                // fall through
            }
            editor.commit();
        }
    }

}
