// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): which player kernel to use (a setting only).
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> playManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<?> playManager) {
        PlayerFactory.playManager = playManager;
    }
}
