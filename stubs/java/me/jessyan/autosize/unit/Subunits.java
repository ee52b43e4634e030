// Stand-in for AndroidAutoSize (me.jessyan.autosize): the extra units a layout may use.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE
}
