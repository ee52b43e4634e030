// Stand-in for OpenCV (org.opencv) as used by WeChatQRCode: there is no native library to load.
package org.opencv;

public final class OpenCV {
    private OpenCV() {
    }

    /** Init; always succeeds, because decoding here needs no native code (ZXing does it). */
    public static boolean initOpenCV() {
        return true;
    }
}
