package app.sdk.bridge;

import com.telmeno.sdk.TelmenoManager;

/**
 * Holds a shared {@link TelmenoManager} instance.
 */
public abstract class ManagerHolder {

    /**
     * Created once, at class initialization, with a null argument.
     */
    public static final TelmenoManager instance = new TelmenoManager(null);
}
