/*
 * A Runnable that does nothing, usable as an empty placeholder task.
 */
package app.bluetooth;

public final class NoOpTask implements java.lang.Runnable {

    @Override
    public void run() {
        // 空实现
    }

}
