/*
 * Mutable record describing one media item and its playback state, identified by a fixed key.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public final class MediaInfo {

  public final HashMap extras;
  public final String key;
  public boolean isLive;
  public String title;
  public String description;
  public String category;
  public Uri artworkUri;
  public Uri thumbnailUri;
  public long startPositionUs;
  public long endPositionUs;
  public long durationUs;
  public long lastPositionUs;
  public Boolean bookmarked;
  public ArrayList chapters;
  public long firstTimeUs;
  public long lastTimeUs;
  public ArrayList audioTracks;
  public ArrayList subtitleTracks;
  public long liveOffsetUs;
  public long targetOffsetUs;

  /**
   * Every time field starts at -9223372036854775807, which is Long.MIN_VALUE + 1 and the same
   * value as ExoPlayer's C.TIME_UNSET. The extras map and the chapter and track lists start empty
   * rather than null. bookmarked stays null until it is set.
   */
  public MediaInfo(String str) {
    this.key = str;
    this.extras = new HashMap();
    this.startPositionUs = -9223372036854775807L;
    this.endPositionUs = -9223372036854775807L;
    this.durationUs = -9223372036854775807L;
    this.lastPositionUs = -9223372036854775807L;
    this.chapters = new ArrayList();
    this.firstTimeUs = -9223372036854775807L;
    this.lastTimeUs = -9223372036854775807L;
    this.audioTracks = new ArrayList();
    this.subtitleTracks = new ArrayList();
    this.liveOffsetUs = -9223372036854775807L;
    this.targetOffsetUs = -9223372036854775807L;
  }
}
