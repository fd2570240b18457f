package unnamed;

import android.content.Context;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import io.github.galtetor.rwr.ui.PairActivity;

import kotlin.jvm.functions.Function1;

/**
 * Kind 2: the factory of the pairing screen's camera view (Function1 of the Context). The view shows
 * the camera's preview; the frames go, one at a time, to decodeQr on the activity's executor. The
 * first QR code read is taken on the main thread: a pairing link becomes the request the
 * confirmation dialog shows, any other text an error with Retry. The camera is bound to the
 * activity's lifecycle and let go when the view leaves the screen or a code has been read.
 */
public final class PreviewFactoryLambda implements Function1 {
    public final PairActivity activity;
    public final byte kind;

    public PreviewFactoryLambda(PairActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object contextArg) {
        Context context = (Context) contextArg;
        PreviewView view = new PreviewView(context);
        Scanner scanner = new Scanner(activity, view);
        view.addOnAttachStateChangeListener(scanner);
        PendingResult<CameraSession> future = CameraSession.getInstance(context);
        future.addListener(() -> {
            try {
                scanner.bind(future.get().provider);
            } catch (ExecutionException | InterruptedException e) {
                activity.errorMessage.setValue("Camera unavailable: " + e.getMessage());
            }
        }, activity.getMainExecutor());
        return view;
    }

    /** One camera view's use cases and what becomes of the codes they read. */
    static final class Scanner implements FrameAnalysis.Analyzer, View.OnAttachStateChangeListener {
        final PairActivity activity;
        final CameraPreview preview;
        final FrameAnalysis analysis = new FrameAnalysis(10, true);
        final QRCodeReader reader = new QRCodeReader();
        final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        CameraProvider provider;
        /** Main thread: the view has left the screen or a code was taken; nothing more is read. */
        boolean done;

        Scanner(PairActivity activity, PreviewView view) {
            this.activity = activity;
            this.preview = new CameraPreview(view);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            analysis.setAnalyzer(activity.executor, this);
        }

        /** Main thread, once the camera provider is there. */
        void bind(CameraProvider provider) {
            if (done) {
                return;
            }
            this.provider = provider;
            provider.bindToLifecycle(activity, preview, analysis);
        }

        /** On the activity's executor. */
        @Override
        public void analyze(CameraFrame frame) {
            String text;
            try {
                text = PairActivity.decodeQr(reader, hints, frame);
            } finally {
                frame.close();
            }
            if (text != null) {
                activity.runOnUiThread(() -> take(text));
            }
        }

        /** Main thread: the code read, unless one was taken already or the screen moved on. */
        void take(String text) {
            if (done || activity.pairingState.getValue() != null || !(Boolean) activity.isInputEnabled.getValue()) {
                return;
            }
            release();
            try {
                PairingRequest request = PairingRequest.parse(text);
                activity.errorMessage.setValue(null);
                activity.pairingState.setValue(request);
            } catch (IllegalArgumentException e) {
                activity.errorMessage.setValue(e.getMessage());
                activity.isInputEnabled.setValue(Boolean.FALSE);
            }
        }

        void release() {
            done = true;
            if (provider != null) {
                provider.unbind(preview, analysis);
            }
        }

        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            release();
        }
    }
}
