// Stand-in: Compose's DrawContext: the canvas being drawn on and the size of the drawing area.
package unnamed;

public final class DrawContextInfo {
    public final DrawCanvas canvas;
    /** Width and height as float bits, width in the high 32 bits. */
    public final long size;

    public DrawContextInfo(DrawCanvas canvas, long size) {
        this.canvas = canvas;
        this.size = size;
    }

    public DrawCanvas canvas() {
        return canvas;
    }

    public long packedSize() {
        return size;
    }
}
