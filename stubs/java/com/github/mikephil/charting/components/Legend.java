// Stand-in for MPAndroidChart (com.github.mikephil.charting): the legend (not drawn by this stand-in).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
