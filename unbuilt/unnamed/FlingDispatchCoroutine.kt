/*
 * Passes a packed fling velocity through the dispatcher's pre-dispatch, then the handler, then the
 * post-dispatch, with each stage seeing what the earlier ones left.
 */
package unnamed

class FlingDispatchCoroutine(
    private val handler: FlingHandler,
    private val velocity: Long
) {
    suspend fun run(): PackedVelocity {
        val preResult: PackedVelocity = handler.dispatcher.preDispatch(velocity)
        var remaining: Long = PackedVelocity.minus(velocity, preResult.packed)
        val handled: PackedVelocity = handler.consume(remaining)
        remaining = PackedVelocity.minus(remaining, handled.packed)
        val postResult: PackedVelocity = handler.dispatcher.postDispatch(remaining, handled.packed)
        // Per component, with velocity 10, handled 6 and post 2, the result is 10 − (6 − 2) = 6.
        val result: Long = PackedVelocity.minus(velocity, PackedVelocity.minus(handled.packed, postResult.packed))
        return PackedVelocity(result)
    }
}
