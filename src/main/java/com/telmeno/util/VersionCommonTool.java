/*
 * Compares dotted numeric version strings, and reads this package's version code and name from the
 * PackageManager, falling back to 0 or an empty string when the package is not found.
 */
package com.telmeno.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionCommonTool {
	public static int compareVersion(String versionA, String versionB) {
		try {
			if (versionA.equals(versionB)) {
				return 0;
			}

			String[] aSegments = versionA.split("\\.");
			String[] bSegments = versionB.split("\\.");
			int segCompareCount = Math.min(aSegments.length, bSegments.length);
			int baseVersionCompareResult = 0;
			int i;
			// Stops at the first differing segment, whose sign decides the result; segments
			// compare as integers, so "1.10" vs "1.9" gives 10 - 9 = 1 and returns 1.
			for (i = 0; i < segCompareCount; i++) {
				baseVersionCompareResult = Integer.parseInt(aSegments[i]) - Integer.parseInt(bSegments[i]);
				if (baseVersionCompareResult != 0) {
					break;
				}
			}

			// 一个版本是另外一个版本的前面的几个部分，如("1.0.1" vs "1.0.1.3")或("1.4"
			// vs "1.4.2.3.1.5")
			if (baseVersionCompareResult == 0) {
				int startAIndex = i;
				for (; startAIndex < aSegments.length; startAIndex++) {
					if (Integer.parseInt(aSegments[startAIndex]) > 0) {
						return 1;
					}
				}

				for (; i < bSegments.length; i++) {
					if (Integer.parseInt(bSegments[i]) > 0) {
						return -1;
					}
				}

				return 0;
			} else if (baseVersionCompareResult > 0) {
				return 1;
			} else {
				return -1;
			}
		} catch (Exception e) {
			// A null argument or a non-numeric segment such as "1.2b" lands here, and the versions
			// are reported as equal.
			return 0;
		}

	}

	/**
	 * 获取本地软件版本号
	 */
	static public int getLocalVersion(Context mContext) {
		int localVersion = 0;
		try {
			PackageInfo packageInfo = mContext.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0);
			localVersion = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return localVersion;
	}

	/**
	 * 获取本地软件版本名
	 */
	static public String getLocalVersionName(Context ctx) {
		String localVersion = "";
		try {
			PackageInfo packageInfo = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			localVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return localVersion;
	}

}
