/*
 * WebView that still lets the base class handle touches and clicks, but reports them as not
 * handled by returning false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TouchlessWebView extends WebView {

    public TouchlessWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return false;
    }
}
