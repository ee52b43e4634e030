/*
 * Picks one of several orderings by the int kind fixed at construction. Kinds 0 and 1 compare two
 * Locale values through LocalKtxKt using the delegate as a Collator. Any other kind compares two
 * session output configs through SurfaceSorter.
 */
package com.telmeno.telmeno.ext;

import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.internal.compat.workaround.SurfaceSorter;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class SortingComparator implements Comparator {
    public final int kind;

    public final Object delegate;

    public SortingComparator(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The kind must match the delegate and element types; a mismatched pair throws
        // ClassCastException on the first compare.
        switch (this.kind) {
            case 0:
                return LocalKtxKt.compareCountryNames((Collator)this.delegate, (Locale)obj, (Locale)obj2);
            case 1:
                return LocalKtxKt.compareCountryNamesAlt((Collator)this.delegate, (Locale)obj, (Locale)obj2);
            default:
                return SurfaceSorter.a((SurfaceSorter) this.delegate, (SessionConfig.OutputConfig)obj, (SessionConfig.OutputConfig)obj2);
        }
    }
}
