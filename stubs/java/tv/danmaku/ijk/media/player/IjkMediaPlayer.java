// Stand-in for ijkplayer (tv.danmaku.ijk): its log level constants.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public static final int IJK_LOG_SILENT = 8;
}
