/*
 * A dialog button handler that cancels the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

public final class KeyboardCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
