package app.bluetooth;

/**
 * Told how a connect request to the adapter ended.
 */
public interface ClientListener {
    /**
     * The link is up.
     */
    void initDevice();

    /**
     * The link could not be made or was lost; code says why.
     */
    void initDeviceWithMessage(int code, String message);

    /**
     * The link was closed on request.
     */
    void initDeviceAndReply();
}
