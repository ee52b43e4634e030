/*
 * Passes each request and response callback from the C library manager straight to the manager's
 * broadcast to all its listeners.
 */
package app.sdk.bridge;

import com.telmeno.clibrary.CLibraryManager;
import com.telmeno.sdk.TelmenoManager;

/**
 * Forwards C library callbacks into the Java SDK callback pipeline.
 */
public final class CLibraryListenerAdapter implements CLibraryManager.OnCLibraryManagerListener {

    public final TelmenoManager manager;

    public CLibraryListenerAdapter(TelmenoManager manager) {
        this.manager = manager;
    }

    @Override
    public String onRequestFromCLibraryManager(String request) {
        this.manager.onAllTelmenoListenersRequest(request);
        // Both callbacks return null, so no reply string goes back to the C library manager.
        return null;
    }

    @Override
    public String onResponseFromCLibraryManager(int cmd, String data) {
        this.manager.onAllTelmenoListenersResponse(cmd, data);
        return null;
    }
}
