/*
 * Immutable value pairing a stream id with a deferrable surface and a graph; equality needs equal
 * ids and surfaces and the very same graph instance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ConfiguredOutput {
    public final int streamId;
    public final DeferrableSurface deferrableSurface;
    public final Graph graph;

    @Override
    public String toString() {
        // The stream id is printed through StreamIdFormat.format rather than as a raw int.
        return "ConfiguredOutput(streamId=" + StreamIdFormat.format(this.streamId) + ", deferrableSurface=" + this.deferrableSurface + ", graph=" + this.graph + ")";
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.streamId);
        // The hash is (id hash * 31 + surface hash) * 31 + graph hash, so hashes 1, 2 and 3 give
        // (31 + 2) * 31 + 3 = 1026.
        int combined = (result * 31 + this.deferrableSurface.hashCode()) * 31;

        return combined + this.graph.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfiguredOutput)) {
            return false;
        }

        ConfiguredOutput that = (ConfiguredOutput) other;

        return this.streamId == that.streamId &&
                Intrinsics.areEqual(this.deferrableSurface, that.deferrableSurface) &&
                this.graph == that.graph;
    }

    public ConfiguredOutput(int streamId, DeferrableSurface deferrableSurface, Graph graph) {
        this.deferrableSurface = deferrableSurface;
        this.graph = graph;
        this.streamId = streamId;
    }
}
