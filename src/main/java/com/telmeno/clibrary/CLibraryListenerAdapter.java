/*
 * Adapts CLibrary's callback interface to the manager's onCLibraryManagerListener: plain requests
 * go to onRequestFromCLibraryManager, and advanced-feature requests go to
 * onResponseFromCLibraryManager with the command number. Both return null when no listener is set.
 */
package com.telmeno.clibrary;

public final class CLibraryListenerAdapter implements CLibrary.OnCLibraryListener {
    public final CLibraryManager manager;

    public CLibraryListenerAdapter(CLibraryManager manager) {
        this.manager = manager;
    }

    @Override
    public String onRequestFromCLibrary(String params) {
        if (manager.onCLibraryManagerListener != null) {
            return manager.onCLibraryManagerListener.onRequestFromCLibraryManager(params);
        }
        return null;
    }

    @Override
    public String onRequestAdvanceFeaturesFromCLibrary(int cmd, String params) {
        if (manager.onCLibraryManagerListener != null) {
            return manager.onCLibraryManagerListener.onResponseFromCLibraryManager(cmd, params);
        }
        return null;
    }
}
