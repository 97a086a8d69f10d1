/*
 * Turns a tapped guide row into a relative channel change for EpgActivity.
 */
package unnamed;

import com.weldeto.purple.myapplication.EpgActivity;
import com.weldeto.purple.myapplication.epg.EPG;

/** A tap on a guide row selects that channel. */
public final class EpgClickHandler implements EPG.EPGClickListener {
    public final EpgActivity activity;
    public final byte kind;

    public EpgClickHandler(EpgActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChannelClicked(int channelPosition) {
        // changeChannel takes an offset, so the selected index is subtracted; for example, tapping
        // row 7 while row 4 is selected passes 3.
        activity.changeChannel(channelPosition - activity.epg.selectedChannel);
    }
}
