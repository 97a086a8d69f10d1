/*
 * Packs several unrelated roles into one object with four untyped slots (first to fourth) and a
 * kind byte. Each constructor sets the kind and fills the slots with the types its role needs, and
 * each method casts the slots back to those types, so a method only works on an instance built for
 * a matching role. The roles are: decoding bitmap subtitles (kind 11 for sectioned bitmaps, any
 * other kind for SPU packets using an IDX palette parsed by the list constructor), remapping
 * child-source media load events onto a parent's dispatchers (kind 6 through a composite,
 * otherwise through a source list), weighted random endpoint selection with expiring exclusions,
 * message-bus channel send and handler registration, span-building for annotated text, and a
 * lock-guarded one-time state reload. Decoders reuse their byte buffers and a lazily created
 * Inflater across decodeSubtitle calls, resetting per-packet state at the start of each call.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.AudioTrack
import android.os.Handler
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.LocaleSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import android.util.Pair
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.common.base.Supplier
import com.google.common.collect.ImmutableList
import java.io.IOException
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.Random
import java.util.zip.Inflater

/**
 * One class implements the listener, callback and decoder interfaces, but whether a given override
 * does anything useful depends on which constructor built the instance.
 */
class VobsubSubtitleHolder : MediaEventListener, DrmSessionEventListener, ResultCallback, CueDecoder {
    /**
     * Role selector set by every constructor; the load-event overrides branch on 6 versus anything
     * else, and decodeSubtitle branches on 11 versus anything else.
     */
    @JvmField
    var kind: Byte = 0
    /**
     * The meaning of the four slots below changes with kind; for example, kind 6 keeps the child
     * id in first, media and stream dispatchers in second and third, and the composite in fourth.
     */
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    /**
     * Builds the SPU decoder from IDX text in list[0]: first and second are reusable raw and
     * inflated packet buffers, and third is the decoder state that the non-11 branch of
     * decodeSubtitle reads; fourth stays null until the first decode creates an Inflater.
     */
    constructor(list: List<*>) {
        kind = 16

        // Parse the IDX subtitle.
        this.first = ParsableByteArray()
        this.second = ParsableByteArray()
        val paletteRowDecoder = PaletteRowDecoder()
        this.third = paletteRowDecoder
        // The trim predicate drops every character at or below a space from both ends, and the
        // split accepts both LF and CRLF line endings, so Windows-style IDX files parse the same
        // way.
        val s: String = String(list[0] as ByteArray, StandardCharsets.UTF_8).trim { it <= ' ' }
        val split: List<String> = s.split(Regex("\\r?\\n"))
        for (line in split) {
            // Only "palette: " and "size: " lines are acted on; every other line is ignored, and a
            // later palette line replaces an earlier array.
            if (line.startsWith("palette: ")) {
                val paletteComponents: List<String> =
                    line.substring(9).split(",")
                // The array is sized to the number of comma-separated entries, so "palette:
                // 000000, ffffff" gives two entries, 0x000000 and 0xFFFFFF, after trimming and
                // base-16 parsing.
                paletteRowDecoder.palette = IntArray(paletteComponents.size)
                var i: Int = 0
                while (i < paletteComponents.size) {
                    val palette = paletteRowDecoder.palette
                    val colorText: String = paletteComponents[i].trim { it <= ' ' }
                    var color: Int
                    try {
                        color = Integer.parseInt(colorText, 16)
                    } catch (e: RuntimeException) {
                        UpdaterHelper.warnWithCause("VobsubParser", "Parsing color failed", e)
                        // A single unparsable entry becomes 0 with a warning instead of aborting
                        // the whole palette, so palette indices stay aligned with their positions.
                        color = 0
                    }
                    palette[i] = color
                    i++
                }
            } else if (line.startsWith("size: ")) {
                // For "size: 720x480" the text after the prefix is trimmed and split on "x",
                // giving width 720 and height 480; any other piece count is warned about and
                // skipped.
                val components: List<String> =
                    line.substring(6).trim { it <= ' ' }.split("x")
                if (components.size != 2) {
                    UpdaterHelper.warn("VobsubParser", "Ignoring malformed IDX size line: '$line'")
                } else {
                    try {
                        paletteRowDecoder.frameWidth = Integer.parseInt(components[0])
                        paletteRowDecoder.frameHeight = Integer.parseInt(components[1])
                        // The flag is set only after both numbers parse, and the SPU branch of
                        // decodeSubtitle treats it as the plane size being known, warning "no
                        // plane" when it is false; if only the width parses, frameWidth changes
                        // but the flag keeps its previous value.
                        paletteRowDecoder.hasPalette =
                            true
                    } catch (e: RuntimeException) {
                        UpdaterHelper.warnWithCause("VobsubParser", "Parsing IDX failed", e)
                    }
                }
            }
        }
    }

    /**
     * Kind 14 stores the scope, dispatcher, a buffer from Preconditions.createBuffer and a
     * StateHolder; a completion handler carrying closeAction is registered only when the scope's
     * context holds a task under SharedKeys.TASK.
     */
    constructor(scope: TaskScope, closeAction: CloseAction, dispatcher: WorkDispatcher) {
        this.kind = 14
        this.first = scope
        this.second = dispatcher
        this.third = Preconditions.createBuffer(Int.MAX_VALUE, 0, 6)
        this.fourth = StateHolder(6.toByte())
        val task: TaskHandle? = scope.taskContext().find(SharedKeys.TASK) as TaskHandle?
        if (task != null) {
            task.onCompletion(false, true, CompletionHandler(closeAction, this))
        }
    }

    /**
     * Message-channel role: second is the bus, first the channel name, third the codec and fourth
     * an optional queue; enqueueRequest, putSerializable and both subscribe methods read these
     * slots.
     */
    constructor(bus: MessageBus, name: String, codec: Any?, queue: WorkQueue?, kind: Byte) {
        this.kind = kind
        this.second = bus
        this.first = name
        this.third = codec
        this.fourth = queue
    }

    /**
     * Convenience form that uses StandardCallCodec, no queue and kind 9.
     */
    constructor(bus: MessageBus, name: String) : this(bus, name, StandardCallCodec.INSTANCE, null, 9.toByte())

    /**
     * Kind 11 gets sectioned-bitmap decoder buffers plus a CueAssembly; every other kind gets the
     * endpoint-selection state: first maps location to expiry, second maps priority to expiry,
     * third caches a choice per priority group, and fourth is the Random used for weighted picks.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            11 -> {
                this.first = ParsableByteArray()
                this.second = ParsableByteArray()
                this.third = CueAssembly(1.toByte())
            }
            else -> {
                val random = Random()
                this.third = HashMap<Any?, Any?>()
                this.fourth = random
                this.first = HashMap<Any?, Any?>()
                this.second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Sets only the kind and leaves every slot null.
     */
    constructor(kind: Byte, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 2 keeps the application context, or null when no context is given, in which case fourth
     * is set to FallbackValues.NO_CONTEXT; with a context, fourth stays null.
     */
    constructor(context: Context?) {
        this.kind = 2
        this.first = context?.applicationContext
        this.third = SharedKeys.DEFAULT_SETTING
        if (context == null) {
            this.fourth = FallbackValues.NO_CONTEXT
        }
    }

    /**
     * The dispatchers start at window index 0 with no period key but share the composite's
     * listeners; updateIndexState replaces them once an event arrives for another window or
     * period.
     */
    constructor(composite: CompositeSource, childId: Any?) {
        this.kind = 6
        this.fourth = composite
        val mediaDispatcher: LoadEventDispatcher = composite.mediaDispatcher
        this.second = LoadEventDispatcher(mediaDispatcher.listeners, 0, null)
        val streamDispatcher: LoadEventDispatcher = composite.streamDispatcher
        this.third = LoadEventDispatcher(streamDispatcher.listeners, 0, null)
        this.first = childId
    }

    /**
     * The cue collection is frozen into an immutable copy, and a null collection becomes an empty
     * list so later readers never see null in first.
     */
    constructor(
        cues: Collection<*>?, source: Supplier<Any?>, secondSource: Supplier<Any?>, thirdSource: Supplier<Any?>
    ) {
        this.kind = 10
        val frozenCues = if (cues != null) {
            ImmutableList.copyOf(cues)
        } else {
            ImmutableList.of()
        }
        this.first = frozenCues
        this.second = source
        this.third = secondSource
        this.fourth = thirdSource
    }

    /**
     * Kind 7 pairs a lock with a completion signal attached to no parent, which collectAndRelease
     * uses to run resumeChain once; the list is copied into a mutable list so later changes to the
     * caller's list do not affect the holder.
     */
    constructor(repository: StateRepository, list: List<*>) {
        this.kind = 7
        this.third = repository
        this.first = AsyncLock()
        val signal: TaskHandle = CompletionSignal(true)
        signal.attachParent(null)
        this.second = signal
        this.fourth = ListUtils.copyToMutable(list)
    }

    /**
     * Unlike kind 6, this role starts by reusing the source list's own dispatchers, and
     * updateRangeState swaps them for mapped copies when needed.
     */
    constructor(sourceList: SourceList, holder: SourceHolder) {
        this.kind = 8
        this.fourth = sourceList
        this.second = sourceList.mediaDispatcher as LoadEventDispatcher
        this.third = sourceList.streamDispatcher as LoadEventDispatcher
        this.first = holder
    }

    /**
     * The routing listener is posted on a handler from ClockUtil.createHandler(null) and kept in
     * fourth alongside the track and handler.
     */
    constructor(track: AudioTrack, state: StateHolder) {
        this.kind = 1
        this.first = track
        this.second = state
        val handler: Handler = ClockUtil.createHandler(null)
        this.third = handler
        val listener = RoutingListener(this)
        this.fourth = listener
        track.addOnRoutingChangedListener(listener, handler)
    }

    /**
     * Kind 15 holds a SQL statement, its arguments, a name and an operation; setError later
     * overwrites first, second and fourth with the error details.
     */
    constructor(
        sql: String,
        arguments: Array<String>,
        name: String,
        operation: SqlOperation
    ) {
        this.kind = 15
        this.first = sql
        this.third = arguments
        this.second = name
        this.fourth = operation
    }

    /**
     * Kind 12 keeps the caller's flags array as given and adds two new all-false arrays of the
     * group count length.
     */
    constructor(groupInfo: com.google.android.exoplayer2.source.TrackGroupArray, flags: BooleanArray) {
        this.kind = 12
        this.first = groupInfo
        this.second = flags
        val length: Int = groupInfo.length
        this.third = BooleanArray(length)
        this.fourth = BooleanArray(length)
    }

    /**
     * Same layout as kind 12, sized by the selection info length instead.
     */
    constructor(selectionInfo: TrackSelectionInfo, flags: BooleanArray) {
        this.kind = 13
        this.first = selectionInfo
        this.second = flags
        val length: Int = selectionInfo.length
        this.third = BooleanArray(length)
        this.fourth = BooleanArray(length)
    }

    /**
     * Kind 6 maps the event through the composite and rebases its media times, so loadInfo must
     * not be null there; other kinds map through the source holder and forward loadInfo unchanged;
     * when mapping fails, the event is dropped.
     */
    override fun onLoadError(
        windowIndex: Int,
        periodKey: PeriodKey?,
        loadData: LoadEventData?,
        loadInfo: MediaLoadInfo?,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        when (this.kind.toInt()) {
            6 -> if (this.updateIndexState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).loadError(loadData, this.adjustTimeRange(loadInfo!!), error, wasCanceled)
            }
            else -> if (this.updateRangeState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).loadError(loadData, loadInfo, error, wasCanceled)
            }
        }
    }

    /**
     * Returns 2 whatever the kind.
     */
    override fun getTrackType(): Int {
        return 2
    }

    /**
     * Follows the same forward-or-drop rule as onLoadError, using the possibly rebuilt dispatcher
     * in second.
     */
    override fun onLoadStarted(windowIndex: Int, periodKey: PeriodKey?, loadData: LoadEventData?, loadInfo: MediaLoadInfo?) {
        when (this.kind.toInt()) {
            6 -> if (this.updateIndexState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).loadStarted(loadData, this.adjustTimeRange(loadInfo!!))
            }
            else -> if (this.updateRangeState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).loadStarted(loadData, loadInfo)
            }
        }
    }

    /**
     * Follows the same mapping and drop rule as onLoadStarted; the update call must run first
     * because it can replace second.
     */
    override fun onLoadCompleted(windowIndex: Int, periodKey: PeriodKey?, loadData: LoadEventData?, loadInfo: MediaLoadInfo?) {
        when (this.kind.toInt()) {
            6 -> if (this.updateIndexState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).loadCompleted(loadData, this.adjustTimeRange(loadInfo!!))
            }
            else -> if (this.updateRangeState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).loadCompleted(loadData, loadInfo)
            }
        }
    }

    /**
     * Purges expired entries from both exclusion maps first, then keeps, in input order, each
     * endpoint whose location is not in the first map and whose priority is not in the second. For
     * example, first = {A: now+5000} excludes location A for five seconds. An empty input gives an
     * empty list.
     */
    @Suppress("UNCHECKED_CAST")
    fun filterAvailable(list: List<*>): ArrayList<Endpoint> {
        val timeMs: Long = SystemClock.elapsedRealtime()
        val map: HashMap<Any?, Any?> =
            this.first as HashMap<Any?, Any?>
        removeExpiredEntries(timeMs, map)
        val map2: HashMap<Any?, Any?> =
            this.second as HashMap<Any?, Any?>
        removeExpiredEntries(timeMs, map2)
        val list2: ArrayList<Endpoint> = ArrayList<Endpoint>()
        for (i in list.indices) {
            val endpoint: Endpoint = list[i] as Endpoint
            if (!map.containsKey(endpoint.location) && !map2.containsKey(endpoint.priority)) {
                list2.add(endpoint)
            }
        }
        return list2
    }

    /**
     * Records a failure for the SQL role: first becomes the fixed error tag, second the message
     * and fourth the result, replacing the stored SQL, name and operation.
     */
    override fun setError(result: Any?, message: String?) {
        this.first = "sqlite_error"
        this.second = message
        this.fourth = result
    }

    /**
     * Canceled events take the same mapping path as the other load callbacks.
     */
    override fun onLoadCanceled(windowIndex: Int, periodKey: PeriodKey?, loadData: LoadEventData?, loadInfo: MediaLoadInfo?) {
        when (this.kind.toInt()) {
            6 -> if (this.updateIndexState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).loadCanceled(loadData, this.adjustTimeRange(loadInfo!!))
            }
            else -> if (this.updateRangeState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).loadCanceled(loadData, loadInfo)
            }
        }
    }

    /**
     * Turns the text in first into spans: fourth holds annotations, third a URL and second a
     * language tag. When the text is null it returns null; otherwise per-annotation spans are
     * added before the whole-text URL and locale spans, all with flag 0.
     */
    fun buildSpannedText(): SpannableString? {
        if (this.first as String? == null) {
            return null
        } else {
            val spannableString: SpannableString = SpannableString(
                this.first as String
            )
            val list: List<*>? =
                this.fourth as List<*>?
            if (list != null) {
                val iterator: Iterator<*> = list.iterator()
                while (iterator.hasNext()) {
                    val annotation: TextAnnotation = iterator.next() as TextAnnotation
                    // A value of 0 gives a verbatim TtsSpan over the annotation range, 1 gives a
                    // LocaleSpan, and any other value is skipped.
                    val n: Int = StringUtils.ordinalOf(annotation.type)
                    if (n != 0) {
                        if (n != 1) {
                            continue
                        }
                        // An annotation whose value is 1 must be a LocaleAnnotation, or this cast
                        // throws.
                        val locale: Locale = Locale.forLanguageTag((annotation as LocaleAnnotation).languageTag)
                        spannableString.setSpan(
                            LocaleSpan(locale),
                            annotation.start,
                            annotation.end,
                            0
                        )
                    } else {
                        spannableString.setSpan(
                            TtsSpan.Builder<TtsSpan.Builder<*>>("android.type.verbatim").build(),
                            annotation.start,
                            annotation.end,
                            0
                        )
                    }
                }
            }
            // An empty or null URL adds no span; otherwise the link covers the whole text, from 0
            // to its length.
            val url: String? = this.third as String?
            if (url != null && !url.isEmpty()) {
                spannableString.setSpan(
                    URLSpan(this.third as String),
                    0,
                    (this.first as String).length,
                    0
                )
            }
            val languageTag: String? = this.second as String?
            if (languageTag != null && !languageTag.isEmpty()) {
                val locale2: Locale = Locale.forLanguageTag(this.second as String)
                spannableString.setSpan(
                    LocaleSpan(locale2),
                    0,
                    (this.first as String).length,
                    0
                )
            }
            return spannableString
        }
    }

    /**
     * Overwrites third, replacing whatever the constructor placed there, such as the codec in the
     * channel role.
     */
    override fun setListener(listener: Any?) {
        this.third = listener
    }

    /**
     * A non-empty list makes the state load run inside a repository transaction with flag true; a
     * null or empty list loads outside any transaction with false. Either snapshot is then
     * published to the repository's state holder.
     */
    suspend fun resumeChain() {
        val repository: StateRepository = this.third as StateRepository
        val list: List<*>? = this.fourth as List<*>?
        val snapshot: StateSnapshot
        if (list != null && !list.isEmpty()) {
            val runner: TransactionRunner = repository.transactions()
            snapshot = runner.execute { repository.loadState(true) } as StateSnapshot
        } else {
            snapshot = repository.loadState(false) as StateSnapshot
        }
        (this.third as StateRepository).stateHolder.publish(snapshot)
    }

    /**
     * Wraps the method and arguments in a MethodInvocation, encodes it with the call codec and
     * sends it on the channel; without a callback, a null reply handler is passed to the bus.
     */
    fun enqueueRequest(method: String?, arguments: Any?, callback: MethodInvocation?) {
        (this.second as MessageBus).send(
            this.first as String,
            (this.third as CallCodec).encodeCall(MethodInvocation(method, arguments, 6.toByte())),
            if (callback == null) null else ReplyAdapter(this, callback, 1.toByte())
        )
    }

    /**
     * Translates a child event into parent coordinates. A non-null key is matched by sequence
     * number among the holder's keys and its uid wrapped as Pair(holder uid, period uid); no match
     * returns false so the caller drops the event, while a null key passes through as null. The
     * window index is offset by firstWindowIndex, so child window 2 with offset 5 becomes 7.
     */
    fun updateRangeState(windowIndex: Int, periodKey: PeriodKey?): Boolean {
        val sourceList: SourceList = this.fourth as SourceList
        val holder: SourceHolder = this.first as SourceHolder
        var mappedKey: PeriodKey? = null
        if (periodKey != null) {
            for (index in 0 until holder.periodKeys.size) {
                if ((holder.periodKeys[index] as PeriodKey).sequenceNumber == periodKey.sequenceNumber) {
                    val periodUid: Any? = periodKey.periodUid
                    mappedKey = periodKey.withPeriodUid(Pair.create(holder.uid, periodUid))
                    break
                }
            }
            if (mappedKey == null) {
                return false
            }
        }
        val mappedIndex: Int = windowIndex + holder.firstWindowIndex
        val mediaDispatcher: LoadEventDispatcher = this.second as LoadEventDispatcher
        // Dispatchers are rebuilt only when index or key differ, so consecutive events for one
        // period reuse the same objects.
        if (mediaDispatcher.windowIndex != mappedIndex || !ObjectUtil.areEqual(mediaDispatcher.periodKey, mappedKey)) {
            val baseMedia: LoadEventDispatcher = sourceList.mediaDispatcher as LoadEventDispatcher
            this.second = LoadEventDispatcher(baseMedia.listeners, mappedIndex, mappedKey)
        }
        val streamDispatcher: LoadEventDispatcher = this.third as LoadEventDispatcher
        if (streamDispatcher.windowIndex == mappedIndex && ObjectUtil.areEqual(streamDispatcher.periodKey, mappedKey)) {
            return true
        }
        val baseStream: LoadEventDispatcher = sourceList.streamDispatcher as LoadEventDispatcher
        this.third = LoadEventDispatcher(baseStream.listeners, mappedIndex, mappedKey)
        return true
    }

    /**
     * Same contract as updateRangeState, but the composite performs both the period-key and the
     * window-index mapping, and a null mapped key for a non-null input means the event is dropped.
     */
    fun updateIndexState(windowIndex: Int, periodKey: PeriodKey?): Boolean {
        val childId: Any? = this.first
        val composite: CompositeSource = this.fourth as CompositeSource
        val mappedKey: PeriodKey?
        if (periodKey != null) {
            mappedKey = composite.mapPeriodKey(childId, periodKey)
            if (mappedKey == null) {
                return false
            }
        } else {
            mappedKey = null
        }
        val mappedIndex: Int = composite.mapWindowIndex(windowIndex, childId)
        val mediaDispatcher: LoadEventDispatcher = this.second as LoadEventDispatcher
        if (mediaDispatcher.windowIndex != mappedIndex || !ObjectUtil.areEqual(mediaDispatcher.periodKey, mappedKey)) {
            val baseMedia: LoadEventDispatcher = composite.mediaDispatcher
            this.second = LoadEventDispatcher(baseMedia.listeners, mappedIndex, mappedKey)
        }
        val streamDispatcher: LoadEventDispatcher = this.third as LoadEventDispatcher
        if (streamDispatcher.windowIndex != mappedIndex || !ObjectUtil.areEqual(streamDispatcher.periodKey, mappedKey)) {
            val baseStream: LoadEventDispatcher = composite.streamDispatcher
            this.third = LoadEventDispatcher(baseStream.listeners, mappedIndex, mappedKey)
        }
        return true
    }

    /**
     * Both endpoints go through composite.mapMediaTime with the child id; when neither changes,
     * the same object is returned, otherwise a copy with every other field preserved.
     */
    fun adjustTimeRange(loadInfo: MediaLoadInfo): MediaLoadInfo {
        val composite: CompositeSource = this.fourth as CompositeSource
        val childId: Any? = this.first
        val startTimeMs: Long = loadInfo.startTimeMs
        val mappedStart: Long = composite.mapMediaTime(startTimeMs, childId)
        val endTimeMs: Long = loadInfo.endTimeMs
        val mappedEnd: Long = composite.mapMediaTime(endTimeMs, childId)
        if (mappedStart == startTimeMs && mappedEnd == endTimeMs) {
            return loadInfo
        }
        return MediaLoadInfo(
            loadInfo.dataType,
            loadInfo.trackType,
            loadInfo.trackFormat as com.google.android.exoplayer2.Format?,
            loadInfo.selectionReason,
            loadInfo.selectionData,
            mappedStart,
            mappedEnd
        )
    }

    /**
     * The first check skips locking once the signal has left PendingState; the second check under
     * the lock ensures that callers racing past the first check run resumeChain only once.
     */
    suspend fun collectAndRelease() {
        if ((this.second as CompletionSignal).currentState() !is PendingState) {
            return
        }
        val lock: AsyncLock = this.first as AsyncLock
        lock.lock()
        try {
            // Runs the chain only once, while the signal is still pending.
            if ((this.second as CompletionSignal).currentState() is PendingState) {
                // If resumeChain throws, the signal stays pending and the finally block still
                // unlocks, so a later call tries again.
                this.resumeChain()
                (this.second as CompletionSignal).completeWith(Unit)
            }
        } finally {
            lock.unlock(null)
        }
    }

    /**
     * Picks one endpoint from the highest-ranked priority group after filtering; zero or one
     * available endpoint returns that endpoint or null.
     */
    @Suppress("UNCHECKED_CAST")
    fun pickWeightedRandom(list: List<*>): Endpoint? {
        val map: HashMap<Any?, Any?> =
            this.third as HashMap<Any?, Any?>
        val filterAvailable: ArrayList<Endpoint> = this.filterAvailable(list)
        if (filterAvailable.size < 2) {
            return Preconditions.firstOrDefault(
                filterAvailable,
                null
            ) as Endpoint?
        }
        // After sorting with the comparator, the loop below relies on the group being a prefix of
        // the list.
        Collections.sort(
            filterAvailable,
            SortComparator(2.toByte()) as Comparator<Endpoint>
        )
        // Collects (location, weight) pairs for the leading endpoints that share the first
        // endpoint's priority; this list later serves as the cache key.
        val arrayList: ArrayList<Any?> = ArrayList<Any?>()
        var i = 0
        val priority: Int = filterAvailable[0].priority
        var index = 0
        while (index < filterAvailable.size) {
            val endpoint: Endpoint = filterAvailable[index]
            if (priority == endpoint.priority) {
                arrayList.add(Pair(endpoint.location, Integer.valueOf(endpoint.weight)))
                index++
                continue
            }
            // A single-member group followed by a different priority is returned directly without
            // touching the cache or the Random.
            if (arrayList.size == 1) {
                return filterAvailable[0]
            }
            break
        }
        // The same group composition, with equal locations and weights, returns the earlier
        // choice, so selection stays fixed until the group changes.
        val cached: Endpoint? = map[arrayList] as Endpoint?
        if (cached == null) {
            val list2: List<Endpoint> = filterAvailable.subList(0, arrayList.size)
            // The weights must sum to a positive value, since Random.nextInt rejects a bound of
            // zero or less.
            var totalWeight: Int = 0
            for (i3 in list2.indices) {
                totalWeight += list2[i3].weight
            }
            val nextInt: Int = (this.fourth as Random).nextInt(totalWeight)
            var cumulativeWeight: Int = 0
            var chosen: Endpoint
            // Walks the cumulative weights until the draw falls below them; with weights 3 and 1,
            // draws 0 to 2 pick the first endpoint and draw 3 picks the second. The loop falls
            // back to the last endpoint if it runs off the end.
            while (true) {
                if (i >= list2.size) {
                    chosen = Preconditions.lastOf(list2) as Endpoint
                    break
                }
                chosen = list2[i]
                cumulativeWeight += chosen.weight
                if (nextInt < cumulativeWeight) {
                    break
                }
                i++
            }
            map[arrayList] = chosen
            return chosen
        }
        return cached
    }

    /**
     * Encodes the value with the MessageCodec in third and sends it on the channel, attaching a
     * reply adapter only when a listener is given.
     */
    fun putSerializable(serializable: Serializable?, listener: ReplyHandle?) {
        (this.second as MessageBus).send(
            this.first as String,
            (this.third as MessageCodec).encode(serializable),
            if (listener == null) null else ReplyAdapter(this, listener, 0.toByte())
        )
    }

    /**
     * Registers on the stored queue when one exists, otherwise directly on the bus; a null handler
     * is passed on as null for this channel.
     */
    fun subscribeCallback(handler: RequestHandler?) {
        val channel: String = this.first as String
        val queue: WorkQueue? = this.fourth as WorkQueue?
        val bus: MessageBus = this.second as MessageBus
        val noAdapter: HandlerAdapter? = null
        if (queue != null) {
            bus.setHandlerOnQueue(
                channel,
                if (handler != null) HandlerAdapter(this, handler, 7.toByte(), false) else noAdapter,
                queue
            )
            return
        }
        bus.setHandler(
            channel,
            if (handler != null) HandlerAdapter(this, handler, 7.toByte(), false) else noAdapter
        )
    }

    /**
     * Mirrors subscribeCallback but wraps the receiver in a MethodInvocation instead of a
     * HandlerAdapter.
     */
    fun subscribeListener(handler: MethodCallReceiver?) {
        val channel: String = this.first as String
        val queue: WorkQueue? = this.fourth as WorkQueue?
        val bus: MessageBus = this.second as MessageBus
        val noInvocation: MethodInvocation? = null
        if (queue != null) {
            bus.setHandlerOnQueue(
                channel,
                if (handler != null) MethodInvocation(this, handler, 10.toByte(), false) else noInvocation,
                queue
            )
            return
        }
        bus.setHandler(
            channel,
            if (handler != null) MethodInvocation(this, handler, 10.toByte(), false) else noInvocation
        )
    }

    /**
     * Kind 6 rebases the discarded range's times; other kinds forward loadInfo as it is.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, periodKey: PeriodKey?, loadInfo: MediaLoadInfo?) {
        when (this.kind.toInt()) {
            6 -> if (this.updateIndexState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).upstreamDiscarded(this.adjustTimeRange(loadInfo!!))
            }
            else -> if (this.updateRangeState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).upstreamDiscarded(loadInfo)
            }
        }
    }

    /**
     * Uses the same mapping as the other callbacks, so format changes reach the parent's
     * dispatcher with matching window and period.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, periodKey: PeriodKey?, loadInfo: MediaLoadInfo?) {
        when (this.kind.toInt()) {
            6 -> if (this.updateIndexState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).downstreamFormatChanged(this.adjustTimeRange(loadInfo!!))
            }
            else -> if (this.updateRangeState(windowIndex, periodKey)) {
                (this.second as LoadEventDispatcher).downstreamFormatChanged(loadInfo)
            }
        }
    }

    /**
     * Parses bs between offset and offset+length; when ClockUtil.inflateInto reports success, the
     * inflated bytes are parsed instead. The Inflater is created on first use and then reused.
     */
    override fun decodeSubtitle(bs: ByteArray, offset: Int, length: Int, options: DecodeOptions?, output: ResultSink) {
        when (this.kind.toInt()) {
            11 -> {
                // Segment-based bitmap subtitles.
                val assembly: CueAssembly = this.third as CueAssembly
                val colors: IntArray = assembly.colors
                val bitmapData: ParsableByteArray = assembly.bitmapData
                val inflated: ParsableByteArray = this.second as ParsableByteArray
                val buffer: ParsableByteArray = this.first as ParsableByteArray
                buffer.reset(bs, offset + length)
                buffer.setPosition(offset)
                var inflater: Inflater? = this.fourth as Inflater?
                if (inflater == null) {
                    inflater = Inflater()
                    this.fourth = inflater
                }
                if (ClockUtil.inflateInto(buffer, inflated, inflater)) {
                    buffer.reset(inflated.data, inflated.limit())
                }
                // Clears the previous call's assembly state so a display set never borrows
                // geometry, bitmap bytes or palette from an earlier sample.
                assembly.planeWidth = 0
                assembly.planeHeight = 0
                assembly.bitmapX = 0
                assembly.bitmapY = 0
                assembly.bitmapWidth = 0
                assembly.bitmapHeight = 0
                bitmapData.reset(0)
                assembly.colorsSet = false
                val arrayList: ArrayList<SubtitleCue> = ArrayList<SubtitleCue>()
                // Each section has a one-byte type and a two-byte length; a section that claims
                // more bytes than remain moves to the limit, which ends the loop.
                while (buffer.bytesLeft() >= 3) {
                    val limit: Int = buffer.limit()
                    val sectionType: Int = buffer.readUnsignedByte()
                    val sectionLength: Int = buffer.readUnsignedShort()
                    val nextSection: Int = buffer.position + sectionLength
                    var cue: SubtitleCue?
                    if (nextSection > limit) {
                        buffer.setPosition(limit)
                        cue = null
                    } else {
                        if (sectionType != 128) {
                            when (sectionType) {
                                20 -> {
                                    // A valid palette section is two header bytes plus five-byte
                                    // entries, so a length of 12 yields 12 / 5 = 2 entries; the
                                    // table is zeroed first, which leaves unlisted indices at 0.
                                    if (sectionLength % 5 == 2) {
                                        buffer.skipBytes(2)
                                        Arrays.fill(colors, 0)
                                        val entryCount: Int = sectionLength / 5
                                        for (entry in 0 until entryCount) {
                                            val index: Int = buffer.readUnsignedByte()
                                            val luma: Int = buffer.readUnsignedByte()
                                            val chromaRed: Int = buffer.readUnsignedByte()
                                            val chromaBlue: Int = buffer.readUnsignedByte()
                                            val alpha: Int = buffer.readUnsignedByte()
                                            // Converts YCbCr to RGB with the BT.601 coefficients
                                            // and clamps each channel to 0..255; Y=128 with
                                            // Cr=Cb=128 and alpha 255 gives 0xFF808080.
                                            val y: Double = luma.toDouble()
                                            val cr: Double = (chromaRed - 128).toDouble()
                                            val cb: Double = (chromaBlue - 128).toDouble()
                                            val argb: Int = (alpha shl 24) or
                                                (ClockUtil.clamp((1.402 * cr + y).toInt(), 0, 255) shl 16) or
                                                (ClockUtil.clamp((y - 0.34414 * cb - cr * 0.71414).toInt(), 0, 255) shl 8)
                                            colors[index] = ClockUtil.clamp((cb * 1.772 + y).toInt(), 0, 255) or argb
                                        }
                                        assembly.colorsSet = true
                                    }
                                }
                                // Bitmap data can span several sections; the first fragment,
                                // flagged by bit 0x80, carries a three-byte total length and the
                                // width and height, and later fragments append to the buffer.
                                21 -> run section@{
                                    if (sectionLength < 4) {
                                        return@section
                                    }
                                    buffer.skipBytes(3)
                                    val isFirstFragment: Boolean = (0x80 and buffer.readUnsignedByte()) != 0
                                    var remaining: Int = sectionLength - 4
                                    if (isFirstFragment) {
                                        if (remaining < 7) {
                                            return@section
                                        }
                                        var totalLength: Int = buffer.readUnsignedInt24()
                                        if (totalLength < 4) {
                                            return@section
                                        }
                                        assembly.bitmapWidth = buffer.readUnsignedShort()
                                        assembly.bitmapHeight = buffer.readUnsignedShort()
                                        // The total length counts the four bytes of width and
                                        // height, so the pixel buffer holds the remainder; the
                                        // header consumes 4 + 3 + 4 = 11 bytes, hence remaining =
                                        // sectionLength - 11.
                                        totalLength -= 4
                                        bitmapData.reset(totalLength)
                                        remaining = sectionLength - 11
                                    }
                                    val dataPosition: Int = bitmapData.position
                                    val dataLimit: Int = bitmapData.limit()
                                    if (dataPosition < dataLimit && remaining > 0) {
                                        // The copy is capped at the buffer's free space, so
                                        // oversized fragments cannot write past the declared
                                        // length.
                                        val bytesToRead: Int = Math.min(remaining, dataLimit - dataPosition)
                                        buffer.readBytes(bitmapData.data, dataPosition, bytesToRead)
                                        bitmapData.setPosition(dataPosition + bytesToRead)
                                    }
                                }
                                22 -> {
                                    // Sections shorter than 19 bytes are ignored; bytes after the
                                    // bitmap position are skipped when the loop jumps to
                                    // nextSection.
                                    if (sectionLength >= 19) {
                                        assembly.planeWidth = buffer.readUnsignedShort()
                                        assembly.planeHeight = buffer.readUnsignedShort()
                                        buffer.skipBytes(11)
                                        assembly.bitmapX = buffer.readUnsignedShort()
                                        assembly.bitmapY = buffer.readUnsignedShort()
                                    }
                                }
                                else -> {
                                }
                            }
                            cue = null
                        } else {
                            // The end section builds a cue only when plane size, bitmap size and
                            // palette are all known and every declared bitmap byte has arrived,
                            // meaning position equals limit; state is then cleared for the next
                            // display set.
                            if (assembly.planeWidth != 0 && assembly.planeHeight != 0 && assembly.bitmapWidth != 0 &&
                                assembly.bitmapHeight != 0 && bitmapData.limit() != 0 &&
                                bitmapData.position == bitmapData.limit() && assembly.colorsSet
                            ) {
                                bitmapData.setPosition(0)
                                val pixelCount: Int = assembly.bitmapWidth * assembly.bitmapHeight
                                val pixels: IntArray = IntArray(pixelCount)
                                var pixelIndex: Int = 0
                                // Run-length decoding: a nonzero byte is one pixel of that palette
                                // index. A zero byte is followed by a switch byte; a switch byte
                                // of 0 emits nothing, bit 0x40 extends the length to 14 bits using
                                // the next byte, and bit 0x80 takes the color index from another
                                // byte instead of using color 0.
                                while (pixelIndex < pixelCount) {
                                    val colorIndex: Int = bitmapData.readUnsignedByte()
                                    val nextIndex: Int
                                    if (colorIndex != 0) {
                                        nextIndex = pixelIndex + 1
                                        pixels[pixelIndex] = colors[colorIndex]
                                    } else {
                                        val switchBits: Int = bitmapData.readUnsignedByte()
                                        if (switchBits == 0) {
                                            continue
                                        }
                                        // Example: bytes 00 4A 05 give length (0x0A shl 8) or 0x05
                                        // = 2565 pixels of color 0.
                                        val runLength: Int =
                                            if (switchBits and 0x40 == 0) switchBits and 0x3f
                                            else ((switchBits and 0x3f) shl 8) or bitmapData.readUnsignedByte()
                                        val runColor: Int =
                                            if (switchBits and 0x80 == 0) colors[0] else colors[bitmapData.readUnsignedByte()]
                                        // Runs are clamped to the bitmap size, so an oversized run
                                        // cannot overflow the pixel array.
                                        nextIndex = Math.min(runLength + pixelIndex, pixelCount)
                                        Arrays.fill(pixels, pixelIndex, nextIndex, runColor)
                                    }
                                    pixelIndex = nextIndex
                                }
                                val bitmap: Bitmap = Bitmap.createBitmap(
                                    pixels, assembly.bitmapWidth, assembly.bitmapHeight, Bitmap.Config.ARGB_8888
                                )
                                // Position and size are fractions of the plane: a 1720x100 bitmap
                                // at (100, 900) on 1920x1080 gives left 0.052, top 0.833, width
                                // 0.896 and height 0.093.
                                val bitmapX: Float = assembly.bitmapX.toFloat()
                                val planeWidth: Float = assembly.planeWidth.toFloat()
                                val bitmapY: Float = assembly.bitmapY.toFloat()
                                val planeHeight: Float = assembly.planeHeight.toFloat()
                                val widthFraction: Float = assembly.bitmapWidth / planeWidth
                                val heightFraction: Float = assembly.bitmapHeight / planeHeight
                                cue = SubtitleCue(
                                    null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0,
                                    Int.MIN_VALUE, -3.4028235E38f, widthFraction, heightFraction, false, -16777216,
                                    Int.MIN_VALUE, 0.0f, 0
                                )
                            } else {
                                cue = null
                            }
                            assembly.planeWidth = 0
                            assembly.planeHeight = 0
                            assembly.bitmapX = 0
                            assembly.bitmapY = 0
                            assembly.bitmapWidth = 0
                            assembly.bitmapHeight = 0
                            bitmapData.reset(0)
                            assembly.colorsSet = false
                        }
                        buffer.setPosition(nextSection)
                    }
                    if (cue != null) {
                        arrayList.add(cue)
                    }
                }
                // Every cue completed in this sample goes out in one TimedCues, which may be
                // empty.
                output.accept(TimedCues(-9223372036854775807L, -9223372036854775807L, arrayList))
            }
            else -> {
                // SPU branch: per-packet decoder fields are reset each call, while the palette and
                // frame size from the IDX text persist across calls.
                val buffer: ParsableByteArray = this.first as ParsableByteArray
                buffer.reset(bs, offset + length)
                buffer.setPosition(offset)
                val inflated: ParsableByteArray = this.second as ParsableByteArray
                val decoder: PaletteRowDecoder = this.third as PaletteRowDecoder
                var inflater: Inflater? = this.fourth as Inflater?
                if (inflater == null) {
                    inflater = Inflater()
                    this.fourth = inflater
                }
                if (ClockUtil.inflateInto(buffer, inflated, inflater)) {
                    buffer.reset(inflated.data, inflated.limit())
                }
                decoder.hasColors = false
                decoder.boundingBox = null
                decoder.topFieldOffset = -1
                decoder.bottomFieldOffset = -1
                // A packet starts with a two-byte size that must equal the bytes left after
                // inflation, or no cue is produced.
                val bytesLeft: Int = buffer.bytesLeft()
                val cue: SubtitleCue?
                if (bytesLeft >= 2 && buffer.readUnsignedShort() == bytesLeft) {
                    if (decoder.palette == null) {
                        UpdaterHelper.warn("VobsubParser", "Skipping SPU (no palette)")
                    } else if (!decoder.hasPalette) {
                        UpdaterHelper.warn("VobsubParser", "Skipping SPU (no plane)")
                    } else {
                        // Offsets inside the packet are relative to its first byte, so the
                        // control-sequence offset is added to packetStart.
                        val packetStart: Int = buffer.position - 2
                        buffer.setPosition(buffer.readUnsignedShort() + packetStart)
                        var hasNextSequence: Boolean
                        do {
                            if (buffer.bytesLeft() < 4) {
                                hasNextSequence = false
                            } else {
                                val sequenceStart: Int = buffer.position
                                buffer.skipBytes(2)
                                // Each control sequence skips two bytes and then names the next
                                // sequence; a sequence pointing at itself or past the limit is the
                                // last one.
                                val nextSequence: Int = buffer.readUnsignedShort() + packetStart
                                hasNextSequence = nextSequence != sequenceStart && nextSequence < buffer.limit()
                                val sequenceEnd: Int = if (hasNextSequence) nextSequence else buffer.limit()
                                var keepReading: Boolean = true
                                while (buffer.position < sequenceEnd && keepReading) {
                                    val colors: IntArray = decoder.colors
                                    val command: Int = buffer.readUnsignedByte()
                                    // Commands 0 to 2 take no argument; 255 and unknown commands
                                    // end the sequence, as does any command whose argument bytes
                                    // are missing.
                                    keepReading = when (command) {
                                        0, 1, 2 -> true
                                        3 -> if (buffer.bytesLeft() < 2) {
                                            UpdaterHelper.warn(
                                                "VobsubParser",
                                                "Incomplete color command"
                                            )
                                            false
                                        } else {
                                            val high: Int = buffer.readUnsignedByte()
                                            val low: Int = buffer.readUnsignedByte()
                                            // The first nibble of the two bytes fills colors[3]
                                            // and the last fills colors[0], each looked up in the
                                            // IDX palette.
                                            colors[3] = PaletteRowDecoder.colorFromPalette(decoder.palette, high shr 4)
                                            colors[2] = PaletteRowDecoder.colorFromPalette(decoder.palette, high and 0xf)
                                            colors[1] = PaletteRowDecoder.colorFromPalette(decoder.palette, low shr 4)
                                            colors[0] = PaletteRowDecoder.colorFromPalette(decoder.palette, low and 0xf)
                                            decoder.hasColors = true
                                            true
                                        }
                                        4 -> if (buffer.bytesLeft() < 2) {
                                            UpdaterHelper.warn(
                                                "VobsubParser",
                                                "Incomplete alpha command"
                                            )
                                            false
                                        } else if (!decoder.hasColors) {
                                            UpdaterHelper.warn(
                                                "VobsubParser", "Ignoring alpha command before color command"
                                            )
                                            false
                                        } else {
                                            val high: Int = buffer.readUnsignedByte()
                                            val low: Int = buffer.readUnsignedByte()
                                            colors[3] = PaletteRowDecoder.applyAlpha(colors[3], high shr 4)
                                            colors[2] = PaletteRowDecoder.applyAlpha(colors[2], high and 0xf)
                                            colors[1] = PaletteRowDecoder.applyAlpha(colors[1], low shr 4)
                                            colors[0] = PaletteRowDecoder.applyAlpha(colors[0], low and 0xf)
                                            true
                                        }
                                        5 -> if (buffer.bytesLeft() < 6) {
                                            UpdaterHelper.warn(
                                                "VobsubParser",
                                                "Incomplete area command"
                                            )
                                            false
                                        } else {
                                            val b1: Int = buffer.readUnsignedByte()
                                            val b2: Int = buffer.readUnsignedByte()
                                            val b3: Int = buffer.readUnsignedByte()
                                            val b4: Int = buffer.readUnsignedByte()
                                            val b5: Int = buffer.readUnsignedByte()
                                            val b6: Int = buffer.readUnsignedByte()
                                            // Each three-byte group packs a 12-bit start and a
                                            // 12-bit inclusive end, hence the +1; bytes 00 02 CF
                                            // give left 0 and right 720, a width of 720.
                                            decoder.boundingBox = Rect(
                                                (b1 shl 4) or (b2 shr 4),
                                                (b4 shl 4) or (b5 shr 4),
                                                (((b2 and 0xf) shl 8) or b3) + 1,
                                                (((b5 and 0xf) shl 8) or b6) + 1
                                            )
                                            true
                                        }
                                        6 -> if (buffer.bytesLeft() < 4) {
                                            UpdaterHelper.warn("VobsubParser", "Incomplete offsets command")
                                            false
                                        } else {
                                            decoder.topFieldOffset = buffer.readUnsignedShort()
                                            decoder.bottomFieldOffset = buffer.readUnsignedShort()
                                            true
                                        }
                                        255 -> false
                                        else -> {
                                            StringUtils.logUnrecognized(
                                                "Unrecognized command: ", command, "VobsubParser"
                                            )
                                            false
                                        }
                                    }
                                }
                                if (hasNextSequence) {
                                    buffer.setPosition(nextSequence)
                                }
                            }
                        } while (hasNextSequence)
                    }
                    // A cue needs palette, plane size, colors, an area of at least 2x2 and both
                    // field offsets; otherwise the output is empty.
                    if (decoder.palette != null && decoder.hasPalette && decoder.hasColors) {
                        val rect: Rect? = decoder.boundingBox
                        if (rect != null && decoder.topFieldOffset != -1 && decoder.bottomFieldOffset != -1 &&
                            rect.width() >= 2 && decoder.boundingBox.height() >= 2
                        ) {
                            val area: Rect = decoder.boundingBox
                            val width: Int = area.width()
                            val pixels: IntArray = IntArray(area.height() * width)
                            val bitCursor = BitReader(3.toByte())
                            // The two fields are decoded from their own offsets into the same
                            // pixel array, the first with true and the second with false; the bit
                            // reader is reattached after each seek so it starts at that offset.
                            buffer.setPosition(decoder.topFieldOffset)
                            bitCursor.attach(buffer)
                            decoder.decodeField(bitCursor, true, area, pixels)
                            buffer.setPosition(decoder.bottomFieldOffset)
                            bitCursor.attach(buffer)
                            decoder.decodeField(bitCursor, false, area, pixels)
                            val bitmap: Bitmap = Bitmap.createBitmap(
                                pixels, area.width(), area.height(), Bitmap.Config.ARGB_8888
                            )
                            // Fractions here are relative to the IDX frame size, so an area at
                            // left 0 and 720 wide in a 720x480 frame gives left 0 and width 1.0.
                            val left: Float = area.left.toFloat() / decoder.frameWidth
                            val top: Float = area.top.toFloat() / decoder.frameHeight
                            val widthFraction: Float = area.width().toFloat() / decoder.frameWidth
                            val heightFraction: Float = area.height().toFloat() / decoder.frameHeight
                            cue = SubtitleCue(
                                null, null, null, bitmap, top, 0, 0, left, 0, Int.MIN_VALUE,
                                -3.4028235E38f, widthFraction, heightFraction, false, -16777216, Int.MIN_VALUE, 0.0f, 0
                            )
                        } else {
                            cue = null
                        }
                    } else {
                        cue = null
                    }
                } else {
                    cue = null
                }
                val cues = if (cue != null) {
                    ImmutableList.of(cue)
                } else {
                    ImmutableList.of()
                }
                // Emits a list with one cue or none.
                output.accept(TimedCues(-9223372036854775807L, 5000000L, cues))
            }
        }
    }

    companion object {
        /**
         * Keys are gathered first and removed afterwards, because removing while iterating the
         * entry set would throw ConcurrentModificationException; values must be Long, and an entry
         * whose time equals nowMs counts as expired.
         */
        @JvmStatic
        fun removeExpiredEntries(nowMs: Long, map: HashMap<Any?, Any?>) {
            val arrayList: ArrayList<Any?> = ArrayList<Any?>()
            for (entry in map.entries) {
                if ((entry.value as Long) <= nowMs) {
                    arrayList.add(entry.key)
                }
            }
            for (i in arrayList.indices) {
                map.remove(arrayList[i])
            }
        }
    }
}
