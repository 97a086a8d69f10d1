/*
 * Immutable record of one audio track: its identifying indices, descriptive strings, a selected
 * flag and optional numeric properties. equals, hashCode and toString each cover all nine fields
 * in declaration order, and equality and hashing go field by field through EqualityUtils. A change
 * to the field list has to be made in all three methods.
 */
package unnamed;

public final class AudioTrackData {

    public final long groupIndex;
    public final long trackIndex;

    public final String label;

    public final String language;
    public final boolean selected;

    /**
     * Boxed Long, as are sampleRate and channelCount, so each of these is null whenever the
     * constructor is given null.
     */
    public final Long bitrate;

    public final Long sampleRate;

    public final Long channelCount;

    public final String codec;

    public AudioTrackData(long groupIndex, long trackIndex, String label, String language, boolean selected, Long bitrate, Long sampleRate, Long channelCount, String codec) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
        this.language = language;
        this.selected = selected;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.codec = codec;
    }

    @Override
    public final boolean equals(Object object) {
        // Requires the exact class, not a subclass or another type, and rejects null and foreign
        // objects before the identity check.
        if (object == null || !object.getClass().equals(AudioTrackData.class)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        AudioTrackData instance = (AudioTrackData)object;

        return EqualityUtils.equal(groupIndex, instance.groupIndex) && 
            EqualityUtils.equal(trackIndex, instance.trackIndex) && 
            EqualityUtils.equal(label, instance.label) && 
            EqualityUtils.equal(language, instance.language) && 
            EqualityUtils.equal(selected, instance.selected) && 
            EqualityUtils.equal(bitrate, instance.bitrate) && 
            EqualityUtils.equal(sampleRate, instance.sampleRate) && 
            EqualityUtils.equal(channelCount, instance.channelCount) && 
            EqualityUtils.equal(codec, instance.codec);
    }

    @Override
    public final int hashCode() {
        // Seeds with the class's own hash times 31, then for each field adds that field's hash and
        // multiplies by 31. codec is added last with no multiply, and int overflow simply wraps.
        int result = AudioTrackData.class.hashCode() * 31;
        result = (EqualityUtils.hashOf(groupIndex) + result) * 31;
        result = (EqualityUtils.hashOf(trackIndex) + result) * 31;
        result = (EqualityUtils.hashOf(label) + result) * 31;
        result = (EqualityUtils.hashOf(language) + result) * 31;
        result = (EqualityUtils.hashOf(selected) + result) * 31;
        result = (EqualityUtils.hashOf(bitrate) + result) * 31;
        result = (EqualityUtils.hashOf(sampleRate) + result) * 31;
        result = (EqualityUtils.hashOf(channelCount) + result) * 31;
        return EqualityUtils.hashOf(codec) + result;
    }

    @Override
    public final String toString() {
        // The printed label is ExoPlayerAudioTrackData, and selected prints as isSelected, so the
        // text differs from the class and field names.
        return StringBuilders.startWith("ExoPlayerAudioTrackData(groupIndex=", groupIndex, ", trackIndex=").append(trackIndex).append(", label=").append(label)
            .append(", language=").append(language).append(", isSelected=").append(selected).append(", bitrate=").append(bitrate).append(", sampleRate=").append(sampleRate)
            .append(", channelCount=").append(channelCount).append(", codec=").append(codec).append(")").toString();
    }
}
