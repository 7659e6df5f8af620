package app.flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

/**
 * Emits all elements from the given channel.
 */
suspend fun <T> FlowCollector<T>.emitAll(channel: ReceiveChannel<T>) =
    emitAllImpl(channel, true)

// When closeOnEnd is set, the channel is cancelled afterwards with the failure cause, if any
private suspend fun <T> FlowCollector<T>.emitAllImpl(channel: ReceiveChannel<T>, closeOnEnd: Boolean) {
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching()
            if (result.isClosed) {
                // A channel closed with a cause rethrows it here; a normal close just ends the
                // loop.
                result.exceptionOrNull()?.let { throw it }
                break
            }
            emit(result.getOrThrow())
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        // Runs on success, failure and cancellation; cause stays null after a normal end.
        if (closeOnEnd) channel.cancelConsumed(cause)
    }
}
