// Stand-in for MultiLanguages (com.hjq.language): the chosen app language, kept in SharedPreferences.
package com.hjq.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language is stored as a language tag; no stored tag means the app follows the system
 * language.
 */
public final class MultiLanguages {
    private static final String PREFS_NAME = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";

    private static OnLanguageListener languageListener;
    private static Locale lastSystemLocale;

    private MultiLanguages() {
    }

    /** Init: remembers the system language and reports later system language changes. */
    public static void init(Application application) {
        lastSystemLocale = getSystemLanguage(application);
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale oldLocale = lastSystemLocale;
                Locale newLocale = getSystemLanguage(application);
                if (newLocale.equals(oldLocale)) {
                    return;
                }
                lastSystemLocale = newLocale;
                if (isFollowingSystem(application)) {
                    applyLocale(application, newLocale);
                }
                if (languageListener != null && oldLocale != null) {
                    languageListener.onSystemLocaleChange(oldLocale, newLocale);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static void setOnLanguageListener(OnLanguageListener listener) {
        languageListener = listener;
    }

    /** Clears the chosen language: the app follows the system language again. */
    public static void clearAppLanguage(Context context) {
        Locale oldLocale = getAppLanguage(context);
        prefs(context).edit().remove(KEY_LANGUAGE).apply();
        changed(context, oldLocale, getSystemLanguage(context));
    }

    /** Whether two locales have the same language and country. */
    public static boolean equalsCountry(Locale locale1, Locale locale2) {
        if (locale1 == null || locale2 == null) {
            return locale1 == locale2;
        }
        return locale1.getLanguage().equals(locale2.getLanguage()) && locale1.getCountry().equals(locale2.getCountry());
    }

    /** The app language: the chosen one, or the system language when none is chosen. */
    public static Locale getAppLanguage(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, null);
        return tag == null || tag.isEmpty() ? getSystemLanguage(context) : Locale.forLanguageTag(tag);
    }

    /** Whether the app follows the system language (no language chosen). */
    public static boolean isSystemLanguage(Context context) {
        return isFollowingSystem(context);
    }

    /** Chooses the app language. */
    public static void setAppLanguage(Context context, Locale locale) {
        Locale oldLocale = getAppLanguage(context);
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        changed(context, oldLocale, locale);
    }

    /** The system language. */
    public static Locale getSystemLanguage(Context context) {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    private static boolean isFollowingSystem(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, null);
        return tag == null || tag.isEmpty();
    }

    private static void changed(Context context, Locale oldLocale, Locale newLocale) {
        applyLocale(context, newLocale);
        Context application = context.getApplicationContext();
        if (application != null && application != context) {
            applyLocale(application, newLocale);
        }
        if (languageListener != null && !newLocale.equals(oldLocale)) {
            languageListener.onAppLocaleChange(oldLocale, newLocale);
        }
    }

    /** Puts the locale into the context's resources, so strings read from it follow the language. */
    @SuppressWarnings("deprecation")
    private static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        // Before the Application exists (attachBaseContext) there is no application context yet.
        Context application = context.getApplicationContext();
        return (application != null ? application : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
