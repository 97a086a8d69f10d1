package unnamed;

import com.google.android.exoplayer2.video.VideoFrameMetadataListener;

/** Told about each video frame about to be released. */
public interface FrameReleaseListener extends VideoFrameMetadataListener {
}
