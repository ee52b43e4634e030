// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the system MediaPlayer kernel (names it only).
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
