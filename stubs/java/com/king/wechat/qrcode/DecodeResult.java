// Stand-in for WeChatQRCode (com.king.wechat.qrcode): the codes found in one image.
package com.king.wechat.qrcode;

import org.opencv.core.Mat;
import org.opencv.core.Point;

import java.util.List;

public class DecodeResult {
    private final List<String> texts;
    private final List<Mat> points;
    private final List<Point> vertexPoints;

    public DecodeResult(List<String> texts, List<Mat> points, List<Point> vertexPoints) {
        this.texts = texts;
        this.points = points;
        this.vertexPoints = vertexPoints;
    }

    public List<String> getTexts() {
        return texts;
    }

    /** One Mat per code with its four corners; null when corners were not asked for. */
    public List<Mat> getPoints() {
        return points;
    }

    /** Four corners per code, in code order (top-left, top-right, bottom-right, bottom-left). */
    public List<Point> getVertexPoints() {
        return vertexPoints;
    }
}
