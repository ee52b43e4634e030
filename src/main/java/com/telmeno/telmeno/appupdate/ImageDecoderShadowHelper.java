/*
 * Static one-call wrappers that set ImageDecoder allocation and memory policy and clear
 * BottomAppBar outline shadow colors; both ImageDecoder and these View shadow setters exist only
 * from API 28, so callers must gate on that level.
 */
package com.telmeno.telmeno.appupdate;

import android.graphics.Color;
import android.graphics.ImageDecoder;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class ImageDecoderShadowHelper {

    /**
     * 使用软件分配
     */
    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        // Software allocation gives a bitmap whose pixels live in CPU memory, unlike the hardware
        // allocator below, whose bitmaps are immutable and GPU-only.
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    /**
     * 使用Gpu分配
     */
    public static void useHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    /**
     * 使用低内存策略
     */
    public static void useDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        // MEMORY_POLICY_LOW_RAM lets the decoder pick a denser bitmap config, giving up some image
        // quality to save memory.
        imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
    // 设置底部App栏的阴影颜色为透明
    public static void clearAmbientShadowColor(BottomAppBar appBar) {
        // Ambient and spot shadows are set separately, so both setters below are needed to remove
        // the outline shadow fully.
        appBar.setOutlineAmbientShadowColor(Color.TRANSPARENT);
    }
    // 设置底部App栏的阴影颜色为透明
    public static void clearSpotShadowColor(BottomAppBar appBar) {
        appBar.setOutlineSpotShadowColor(Color.TRANSPARENT);
    }
}
