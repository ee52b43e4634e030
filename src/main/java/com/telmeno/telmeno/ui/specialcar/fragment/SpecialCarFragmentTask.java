/*
 * Packages one of four deferred UI actions as a Runnable, so callers can post it to a view or
 * handler and run it later: publishing a data-stream viewport, reopening a channel editor,
 * scrolling a RecyclerView, or scrolling the basic-function menu. The fields are untyped, and only
 * run() casts them back, based on caseId. A task built with the wrong kind of objects for its
 * caseId fails only when it runs.
 */
package com.telmeno.telmeno.ui.specialcar.fragment;

import androidx.recyclerview.widget.RecyclerView;

public final class SpecialCarFragmentTask implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object data;
    public final int position;

    /**
     * Fixes caseId to 1, so the task reopens the channel editor of the given fragment with the
     * saved editor state and position i.
     */
    public SpecialCarFragmentTask(int i, SpecialCarNormalDataStreamFragment specialCarNormalDataStreamFragment, SpecialCarNormalDataStreamFragment.ChannelEditorState channelEditorState) {
        this.caseId = 1;
        this.position = i;
        this.target = specialCarNormalDataStreamFragment;
        this.data = channelEditorState;
    }

    /**
     * General form, whose arguments come in the order target, data, position, caseId. For example,
     * (recyclerView, Integer.valueOf(5), 2, 2) builds a RecyclerView scroll task whose target is
     * the RecyclerView.
     */
    public SpecialCarFragmentTask(Object obj, Object obj2, int i, int i2) {
        this.caseId = i2;
        this.target = obj;
        this.data = obj2;
        this.position = i;
    }

    /**
     * Fixes caseId to 3, so the task reaches the default branch. Unlike the other constructors, it
     * stores the fragment as target and the RecyclerView as data.
     */
    public SpecialCarFragmentTask(SpecialCarBasicFuncFragment specialCarBasicFuncFragment, int i, RecyclerView recyclerView) {
        this.caseId = 3;
        this.target = specialCarBasicFuncFragment;
        this.position = i;
        this.data = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Casting happens here rather than in the constructors. Case 0 needs a
        // DataStreamListController target and a Session as data, and case 2 needs a RecyclerView
        // target and an Integer as data.
        switch (this.caseId) {
            case 0:
                int i = this.position;
                DataStreamListController$scheduleViewportPublish$publish$1.publish((DataStreamListController) this.target, (DataStreamListController.Session) this.data, i);
                return;
            case 1:
                SpecialCarNormalDataStreamFragment specialCarNormalDataStreamFragment = (SpecialCarNormalDataStreamFragment) this.target;
                SpecialCarNormalDataStreamFragment.ChannelEditorState channelEditorState = (SpecialCarNormalDataStreamFragment.ChannelEditorState) this.data;
                SpecialCarNormalDataStreamFragment.reopenChannelEditorAction(this.position, specialCarNormalDataStreamFragment, channelEditorState);
                return;
            // Case 2 passes the RecyclerView, the boxed Integer and the int position together to
            // scrollRecyclerToPosition; both numbers reach that method.
            case 2:
                SpecialCarBaseFragment.scrollRecyclerToPosition((RecyclerView) this.target, (Integer) this.data, this.position);
                return;
            // Any caseId above 2 or below 0, not only the 3 set by the third constructor, runs the
            // menu-scroll handler.
            default:
                RecyclerView recyclerView = (RecyclerView) this.data;
                SpecialCarBasicFuncFragment.handleMenuScroll((SpecialCarBasicFuncFragment) this.target, this.position, recyclerView);
                return;
        }
    }
}
