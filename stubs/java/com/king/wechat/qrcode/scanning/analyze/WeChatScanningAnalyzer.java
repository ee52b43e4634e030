// Stand-in for WeChatQRCode (com.king.wechat.qrcode): decodes camera frames with WeChatQRCodeDetector.
package com.king.wechat.qrcode.scanning.analyze;

import android.graphics.ImageFormat;

import androidx.camera.core.ImageProxy;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.util.ImageUtils;
import com.king.wechat.qrcode.DecodeResult;
import com.king.wechat.qrcode.WeChatQRCodeDetector;

import org.opencv.core.Point;

public class WeChatScanningAnalyzer implements Analyzer<DecodeResult> {
    private final boolean isOutputVertices;

    public WeChatScanningAnalyzer(boolean isOutputVertices) {
        this.isOutputVertices = isOutputVertices;
    }

    /**
     * The frame goes out as NV21 in sensor orientation with its rotation; vertices are given in the
     * rotated (upright) frame.
     */
    @Override
    public void analyze(ImageProxy image, OnAnalyzeListener<DecodeResult> listener) {
        int width = image.getWidth();
        int height = image.getHeight();
        int rotation = image.getImageInfo().getRotationDegrees();
        byte[] nv21 = new byte[width * height * 3 / 2];
        ImageUtils.yuv_420_888toNv21(image, nv21);
        // Only the luminance plane is read, and ZXing decodes it rather than the library's OpenCV
        // detector.
        DecodeResult result = WeChatQRCodeDetector.detectAndDecode(
                new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false), isOutputVertices);
        if (result.getTexts().isEmpty()) {
            listener.onFailure(null);
            return;
        }
        for (Point p : result.getVertexPoints()) {
            double x = p.x;
            double y = p.y;
            if (rotation == 90) {
                p.x = height - y;
                p.y = x;
            } else if (rotation == 180) {
                p.x = width - x;
                p.y = height - y;
            } else if (rotation == 270) {
                p.x = y;
                p.y = width - x;
            }
        }
        listener.onSuccess(new AnalyzeResult<>(nv21, ImageFormat.NV21, new FrameMetadata(width, height, rotation), result));
    }
}
