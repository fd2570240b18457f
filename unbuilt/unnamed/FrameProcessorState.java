/*
 * Runs one pass of frame processing. It produces items from source, hit-tests selected items
 * through listener into the shared buffer, feeds the hits to aggregator and dispatches them, then
 * reports the outcome as bit flags. The running flag turns any call made during a pass into a
 * no-op.
 */
package unnamed;

public final class FrameProcessorState {
    public boolean running;

    public Object listener;
    public Object aggregator;
    public Object source;
    public Object buffer;

    public int processFrame(FrameParams params, FrameResultParams resultParams, boolean isNewData) {
        ResultAggregator aggregator = (ResultAggregator) this.aggregator;
        FrameBuffer buffer = (FrameBuffer) this.buffer;
        // A call made while a pass is running returns 0, which looks the same as a pass where
        // nothing was dispatched or consumed.
        if (running) {
            return 0;
        }

        int dispatched;
        int movementConsumed;
        int anyConsumed;
        try {
            running = true;
            Result result = ((FrameSource) source).produce(params, resultParams);
            ItemList items = (ItemList) result.items;

            // 押下中または直前に押下されていた項目が無ければ全項目を対象にする
            boolean allItems = true;
            int count = items.size();
            for (int index = 0; index < count; ++index) {
                Item item = (Item) items.get(index);
                if (item.down || item.wasDown) {
                    allItems = false;
                    break;
                }
            }

            // With allItems every item is hit-tested; otherwise only items that
            // MathUtils.isNewlyDown reports are.
            count = items.size();
            for (int index = 0; index < count; ++index) {
                Item item = (Item) items.get(index);
                if (allItems || MathUtils.isNewlyDown(item)) {
                    ((Listener) listener).hitTest(item.position, buffer, item.type, true);
                    if (!buffer.entries.isEmpty()) {
                        aggregator.add(item.id, buffer, MathUtils.isNewlyDown(item));
                        // buffer is shared by all items, so it is cleared after each hand-off, and
                        // an item with no hits skips the add.
                        buffer.clear();
                    }
                }
            }

            dispatched = aggregator.dispatch(result, isNewData) ? 1 : 0;

            hasMovementConsumed:
            {
                // Movement counts only when an item's position changed and the item is consumed;
                // the check is skipped entirely when result.movementIgnored is set.
                if (!result.movementIgnored) {
                    count = items.size();
                    for (int index = 0; index < count; ++index) {
                        Item item = (Item) items.get(index);
                        if (!LongUtils.areEqual(MathUtils.positionChange(item, true), 0L) && item.isConsumed()) {
                            movementConsumed = 1;
                            break hasMovementConsumed;
                        }
                    }
                }

                movementConsumed = 0;
            }

            anyConsumed = 0;
            count = items.size();
            for (int index = 0; index < count; ++index) {
                if (((Item) items.get(index)).isConsumed()) {
                    anyConsumed = 1;
                    break;
                }
            }
        } catch (Throwable thrown) {
            // running is reset before rethrowing so a failed pass does not block later calls.
            running = false;

            throw thrown;
        }

        // bit0: 配信結果, bit1: 移動の消費あり, bit2: 消費された項目あり
        int flags = dispatched | movementConsumed << 1 | anyConsumed << 2;
        running = false;
        return flags;
    }
}
