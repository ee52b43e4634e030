// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the IJK kernel's log level (a setting only).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
