package app.clibrary.handler;

/**
 * Receives a result of the OBD library under its command number.
 */
public interface ResultCallback {
    void forwardResponse(int cmd, String result);
}
