package com.myapplication;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * The OBD engine the command loop shares its buffers with. In this build it is plain Java: the
 * diagnosis steps run in the native library telmeno (see DeviceSession), so the engine's main
 * loop has no frames to work on and only waits until it is ended.
 */
public class MainActivity {
    private final CountDownLatch ended = new CountDownLatch(1);

    /**
     * Copies the extension flash data, one byte per char, into the shared buffer.
     */
    public void LoadPublicLib2JNI(ByteBuffer extFlashBuffer, char[] data) {
        for (int i = 0; i < data.length && i < extFlashBuffer.capacity(); i++) {
            extFlashBuffer.put(i, (byte) data[i]);
        }
    }

    /**
     * The command buffers: input carries the app's frames, output the engine's answers.
     */
    public void OCKLoadPublicBuf(ByteBuffer input, ByteBuffer output) {
    }

    /**
     * The engine's main loop; returns once EndMainFunJNI is called.
     */
    public void OCKMain() {
        try {
            ended.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void EndMainFunJNI() {
        ended.countDown();
    }

    public String GetCLibVersionJNI() {
        return "stand-in 1.0";
    }
}
