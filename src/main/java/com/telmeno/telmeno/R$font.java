/*
 * Holds three font values as static, non-final int fields of a class that has no instances.
 */
package com.telmeno.telmeno;

public final class R$font {
    private R$font() {}

    public static int dingtalk_jinbuti_regular = 2131296256;
    public static int lcnd = 2131296257;
    public static int shishangzhongheijianti_regular = 2131296259;
}
