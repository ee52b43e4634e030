/*
 * Callbacks a client uses to report MTU negotiation results and errors.
 */
package app.bluetooth;

public abstract class ClientStatusListener {
    public abstract void onMtuResult(boolean success, int actualMtu);
    public abstract void onError(String message);

}
