/*
 * Lets a remote or hardware key open the on-screen keyboard for a text field.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.purpleplustv.purple.MainActivity;

/** Opens the soft keyboard when the centre or enter key is pressed on the text field. */
public final class KeyboardKeyListener implements View.OnKeyListener {
    public final MainActivity activity;
    public final EditText editText;

    public KeyboardKeyListener(MainActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is acted on, so one press opens the keyboard once; returning true consumes
        // the press, and other keys return false so normal handling goes on.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
            return true;
        }
        return false;
    }
}
