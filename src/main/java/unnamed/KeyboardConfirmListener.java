/*
 * A dialog button handler that reports the text field's current contents as a successful result.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

/** Answers the keyboard call with the typed text. */
public final class KeyboardConfirmListener implements DialogInterface.OnClickListener {
    public final MethodInvocation result;
    public final EditText editText;

    public KeyboardConfirmListener(MethodInvocation result, EditText editText) {
        this.result = result;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so edits made up to the press are included.
        result.success(editText.getText().toString());
    }
}
