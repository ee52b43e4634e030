// Stand-in for OpenCV (org.opencv): a point in image pixels.
package org.opencv.core;

public class Point {
    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
