/*
 * Listener that starts the frame's session when built with a frame, does nothing on onStart and
 * leaves messages to the base class.
 */
package unnamed;

public class DefaultFrameListener extends FrameListenerBase {
    public DefaultFrameListener(FrameContext frame) {
        super(frame);
        frame.session.start();
    }

    @Override
    public void onStart(FrameContext context) {
    }

    @Override
    public void onMessage(int client, Message message){
        super.onMessage(client, message);
    }

    public DefaultFrameListener() {
    }
}
