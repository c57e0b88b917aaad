/*
 * Applies a stored language to a context's resources. It reads the "app" preferences file, the
 * same one SPManager uses, and does nothing when no language is stored.
 */
package com.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the language the user chose (stored under "language"); none keeps the system's.
 */
public class LocalManageUtil {

    public static void setLocal(Context context) {
        // Key "language", with null as the default when nothing is saved.
        String language = context.getSharedPreferences("app", Context.MODE_PRIVATE).getString("language", null);
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Configuration config = context.getResources().getConfiguration();
        // The value is parsed as a language tag, such as "en" or "zh-CN".
        config.setLocale(Locale.forLanguageTag(language));
        // Only resources read after this point use the new locale; text already shown stays as it
        // was.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
