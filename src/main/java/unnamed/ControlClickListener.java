/*
 * Routes a click by kind. Kind 0 toggles play and pause on an ExoplayerActivity target, and any
 * other kind treats the target as a PipTopFragment and acts on its epgActivity. Each branch casts
 * the target, so the kind given to the constructor must match the target's type.
 */
package unnamed;

import android.view.View;

import com.weldeto.purple.myapplication.EpgActivity;
import com.weldeto.purple.myapplication.ExoplayerActivity;
import com.weldeto.purple.myapplication.PipTopFragment;

public final class ControlClickListener implements View.OnClickListener {

  public final byte kind;
  public final Object target;

  public ControlClickListener(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    byte kind = this.kind;
    Object target = this.target;

    EpgActivity activity;
    switch (kind) {
      case 0:
        ExoplayerActivity playerActivity = ((ExoplayerActivity) target);
                playerActivity.togglePlayPause();
        break;

      default:
        activity = ((PipTopFragment) target).epgActivity;
        // The checks run in order: pipMode first, then blueBackgroundLayoutVisible. Only when
        // neither holds is the category view hidden, the background image shown and EPG selection
        // turned off.
        if (activity.pipMode) {
          activity.onBackPressed();
        } else if (activity.blueBackgroundLayoutVisible) {
          activity.showMenu();
        } else {
          activity.setCategoriaView(false);
          activity.setBackgroundOrgnIMGVisible(true);
          activity.epg.selectionEnabled = false;
        }
    }
  }
}
