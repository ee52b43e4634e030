// Stand-in for OpenCV (org.opencv): the four corners of one found code, as x,y pairs.
package org.opencv.core;

public class Mat {
    private float[] data;

    public Mat(float[] data) {
        this.data = data;
    }

    /** Releases the data. */
    public void release() {
        data = null;
    }
}
