/*
 * Holds one int identifier, 2131820544, read as R$navigation.nav_special_car.
 */
package com.telmeno.telmeno;

public final class R$navigation {
    private R$navigation() {}

    public static int nav_special_car = 2131820544;
}
