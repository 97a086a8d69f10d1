/*
 * Global focus listener that runs whenever focus moves anywhere in the view tree. Each time, it
 * tells the delegate whether the stored container holds a focused child that matches
 * ViewMatcher(13). It passes the container itself as the view whose focus changed, so the delegate
 * sees the focus of the whole group rather than of one child. The two constructors differ only in
 * argument order and in the mode byte, and both modes run the same check.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final byte mode;
    public final View.OnFocusChangeListener delegate;
    public final FrameLayout root;

    public FocusChangeListener(FocusContainerLayout containerLayout, View.OnFocusChangeListener onFocusChangeListener) {
        this.mode = (byte) 1;
        this.root = containerLayout;
        this.delegate = onFocusChangeListener;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Mode 0 comes from the constructor that takes the listener first, and mode 1 from the
        // one that takes the layout first.
        byte mode = this.mode;
        View.OnFocusChangeListener onFocusChangeListener = this.delegate;
        FrameLayout root = this.root;
        switch (mode) {
            case 0:
                FocusContainerLayout groupLayout = (FocusContainerLayout) root;
                // oldFocus and newFocus are ignored; the state is worked out again from the
                // container on every change.
                onFocusChangeListener.onFocusChange(groupLayout, ViewFocusUtil.hasFocusedChild(groupLayout, new ViewMatcher((byte) 13)));
                break;
            default:
                FocusContainerLayout containerLayout = (FocusContainerLayout) root;
                onFocusChangeListener.onFocusChange(containerLayout, ViewFocusUtil.hasFocusedChild(containerLayout, new ViewMatcher((byte) 13)));
                return;
        }
    }

    public FocusChangeListener(View.OnFocusChangeListener onFocusChangeListener, FocusContainerLayout groupLayout) {
        this.mode = (byte) 0;
        this.delegate = onFocusChangeListener;
        this.root = groupLayout;
    }
}
