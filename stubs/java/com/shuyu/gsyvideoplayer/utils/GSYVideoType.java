// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): how the picture is fitted (a setting only).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        showType = type;
    }
}
