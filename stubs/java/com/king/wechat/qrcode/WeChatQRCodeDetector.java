// Stand-in for WeChatQRCode (com.king.wechat.qrcode): finds and decodes QR codes with ZXing.
package com.king.wechat.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import org.opencv.core.Mat;
import org.opencv.core.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class WeChatQRCodeDetector {
    private WeChatQRCodeDetector() {
    }

    /** Nothing to load: ZXing needs no model files. */
    public static void init(Context context) {
    }

    /** No super-resolution model is used, so images are decoded at their own size. */
    public static float getScaleFactor() {
        return 1f;
    }

    public static List<String> detectAndDecode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return detectAndDecode(new RGBLuminanceSource(width, height, pixels), false).getTexts();
    }

    /** Decodes every QR code in the image; with outputVertices also gives four corners per code. */
    public static DecodeResult detectAndDecode(LuminanceSource source, boolean outputVertices) {
        Result[] results;
        try {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // The image is decoded with ZXing's multi QR reader, not the OpenCV WeChat CNN
            // detector the library loads in init, so codes ZXing cannot find give an empty result.
            results = new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return new DecodeResult(Collections.emptyList(), outputVertices ? new ArrayList<>() : null, new ArrayList<>());
        }
        List<String> texts = new ArrayList<>();
        List<Mat> points = outputVertices ? new ArrayList<>() : null;
        List<Point> vertices = new ArrayList<>();
        for (Result result : results) {
            texts.add(result.getText());
            if (!outputVertices) {
                continue;
            }
            float[] corners = corners(result.getResultPoints());
            points.add(new Mat(corners));
            for (int i = 0; i < 8; i += 2) {
                vertices.add(new Point(corners[i], corners[i + 1]));
            }
        }
        return new DecodeResult(texts, points, vertices);
    }

    /**
     * ZXing gives the finder pattern centres bottom-left, top-left, top-right; the fourth corner
     * completes the parallelogram.
     */
    private static float[] corners(ResultPoint[] p) {
        if (p == null || p.length < 3) {
            float x = p == null || p.length == 0 ? 0 : p[0].getX();
            float y = p == null || p.length == 0 ? 0 : p[0].getY();
            return new float[]{x, y, x, y, x, y, x, y};
        }
        float brX = p[0].getX() + p[2].getX() - p[1].getX();
        float brY = p[0].getY() + p[2].getY() - p[1].getY();
        // ZXing's points are finder pattern centres, so these corners sit inside the code's true
        // corners. The library reports the detected code corners.
        return new float[]{p[1].getX(), p[1].getY(), p[2].getX(), p[2].getY(), brX, brY, p[0].getX(), p[0].getY()};
    }
}
