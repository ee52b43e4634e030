// Stand-in for MultiLanguages (com.hjq.language): a shared locale slot the app fills (simplified Chinese).
package com.hjq.language;

import java.util.Locale;

public final class LocaleContract {
    public static Locale simplifiedChineseLocale;

    private LocaleContract() {
    }
}
