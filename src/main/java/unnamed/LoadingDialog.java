package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.weldeto.purple.myapplication.EpgActivity;

/** The guide's loading dialog; cancelling it cancels the guide load, which closes the guide. */
public final class LoadingDialog extends ProgressDialog {
    public final EpgActivity activity;

    public LoadingDialog(Context context, EpgActivity activity) {
        super(context);
        this.activity = activity;
        // cancel(true) may interrupt the running load; loadDataTaskEPG must be set before the
        // dialog can be cancelled.
        setOnCancelListener(dialog -> activity.loadDataTaskEPG.cancel(true));
    }
}
