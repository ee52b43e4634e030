// Stand-in for XPopup (com.lxj.xpopup): where an attached popup opens relative to its anchor.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top,
    Bottom
}
