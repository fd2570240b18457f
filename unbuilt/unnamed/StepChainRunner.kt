/*
 * Runs each stored step in vector order, giving every step a fresh InputForwarder around the same
 * input.
 */
package unnamed

class StepChainRunner {
    val steps = ObjectVector(arrayOfNulls<ChainStep>(16))
    suspend fun invokeAll(input: Input) {
        val content = steps.content
        val size = steps.size
        for (i in 0 until size) {
            ChainSteps.run(content[i] as ChainStep, InputForwarder(input, 7.toByte()))
        }
    }
}
