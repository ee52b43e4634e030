/*
 * Fixes '.' as the decimal separator whatever the default locale, so 3.5 never prints as 3,5.
 */
package com.telmeno.telmeno.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DecimalFormatMyUseNoDouHao extends DecimalFormat {
    public DecimalFormatMyUseNoDouHao() {
        super();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        // A '.' grouping separator, as some locales use, would clash with the decimal point, so it
        // is swapped for ','.
        if (dfs.getGroupingSeparator() == '.') {
            dfs.setGroupingSeparator(',');
        }
        setDecimalFormatSymbols(dfs);
    }

    public DecimalFormatMyUseNoDouHao(String pattern) {
        super(pattern);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        setDecimalFormatSymbols(dfs);
    }
}
