/*
 * Passes a request id and result from ResultCallback on to the manager's
 * onCLibraryManagerListener; when that listener is null, the response is dropped.
 */
package com.telmeno.clibrary;

import app.clibrary.handler.ResultCallback;

public final class CLibraryForwarder implements ResultCallback {

    public final CLibraryManager manager;

    public CLibraryForwarder(CLibraryManager manager) {
        this.manager = manager;
    }

    @Override
    public void forwardResponse(int requestId, String result) {
        if (manager.onCLibraryManagerListener != null) {
            manager.onCLibraryManagerListener.onResponseFromCLibraryManager(requestId, result);
        }
    }
}
