/*
 * Names seven int identifiers, 2131951616 through 2131951622, one apart in alphabetical name
 * order, as static fields of an uninstantiable class.
 */
package com.telmeno.telmeno;

public final class R$raw {
    private R$raw() {}

    public static int anim_car_loading = 2131951616;
    public static int anim_connect_car_anim = 2131951617;
    public static int anim_connection_connecting = 2131951618;
    public static int anim_evap_loading = 2131951619;
    public static int anim_evap_scan = 2131951620;
    public static int anim_loading = 2131951621;
    public static int anim_special_car_scan = 2131951622;
}
