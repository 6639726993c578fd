/*
 * Reads and writes string values in app-private SharedPreferences stores, one store per file name,
 * and writes every entry of a map through one editor.
 */
package Tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The app's saved settings: one store per file name ("userinfo", "printerinfo").
 */
public class CommonUtil {

    // 读取保存的设置，未保存过的键返回null
    public static String getSettingNote(Context context, String fileName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }

    // 保存设置
    public static void saveSettingNote(Context context, String fileName, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply() updates memory at once and saves to disk in the background, so a read right
        // after this already sees the values.
        editor.apply();
    }
}
