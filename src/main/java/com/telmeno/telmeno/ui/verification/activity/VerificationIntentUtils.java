/*
 * Static helpers that read typed extras from an Intent and build package-query flags; the
 * class-typed getParcelableExtra overloads and ResolveInfoFlags used here exist only from API
 * level 33.
 */
package com.telmeno.telmeno.ui.verification.activity;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean;

import java.util.ArrayList;

public abstract class VerificationIntentUtils {
    public static Object getSubIntent(Intent intent) {
        return intent.getParcelableExtra("sub_intent_key", Intent.class);
    }

    public static ArrayList getDetailsData(Intent intent) {
        return intent.getParcelableArrayListExtra("details_data", ReadCodesDefineKtxBean.Data.class);
    }

    public static PackageManager.ResolveInfoFlags getDefaultResolveFlags() {
        // Restricts intent resolution to components that declare CATEGORY_DEFAULT.
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }
}
