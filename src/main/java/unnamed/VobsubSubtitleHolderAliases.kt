package unnamed

// Names under which VobsubSubtitleHolder.kt uses classes that exist under other names.
typealias ByteReader = com.google.android.exoplayer2.util.ParsableByteArray
typealias BitCursor = BitReader
typealias FrozenList<E> = com.google.common.collect.ImmutableList<E>
typealias StreamEventListener = com.google.android.exoplayer2.drm.DrmSessionEventListener
typealias ValueSource = com.google.common.base.Supplier<Any?>
typealias Invocation = MethodInvocation
typealias CallHandler = MethodCallReceiver
typealias MessageHandler = RequestHandler
typealias ReplyListener = ReplyHandle
