// Stand-in for OpenCV (org.opencv): a point in image pixels (a = x, b = y).
package org.opencv.core;

public class Point {
    public double a;
    public double b;

    public Point(double x, double y) {
        a = x;
        b = y;
    }
}
