package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Channel flow builder that fails when the block returns without closing its producer scope.
 */
private class CallbackFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {

    /**
     * Runs the block, then throws IllegalStateException if the scope still accepts sends, meaning
     * the block returned without closing it.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) {
        // Must run first: the check below is only valid once the block has returned.
        super.collectTo(scope)
        // The block has to end by awaiting close, otherwise a callback may leak
        check(
            scope.isClosedForSend
        ) {
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
        }
    }
}
