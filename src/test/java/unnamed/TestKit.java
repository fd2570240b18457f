package unnamed;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.mediapipe.tasks.vision.core.FaceImages;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.server.standin.RwrServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: waiting on the main looper, the screen's views, camera frames, watching and pairing. */
public final class TestKit {
    private TestKit() {
    }

    /** Idles the main looper until done holds (20 s at most), then once more for what that posted. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 0);
    }

    /** As await(done), advancing the main looper's clock by step ms each time. */
    public static void await(BooleanSupplier done, long step) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(step, MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The shown views of a type under root, in order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    public static <T extends View> List<T> views(Activity activity, Class<T> type) {
        return views(activity.getWindow().getDecorView(), type);
    }

    /** Every shown text under root, one a line. */
    public static String texts(View root) {
        StringBuilder s = new StringBuilder();
        for (TextView t : views(root, TextView.class)) {
            s.append(t.getText()).append('\n');
        }
        return s.toString();
    }

    /** The shown texts (labels, buttons, chips) under root that read exactly text. */
    public static List<View> all(View root, String text) {
        List<View> found = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                found.add(view);
            }
        }
        return found;
    }

    public static List<View> all(Activity activity, String text) {
        return all(activity.getWindow().getDecorView(), text);
    }

    /** The first of all(root, text), or null. */
    public static View find(View root, String text) {
        List<View> found = all(root, text);
        return found.isEmpty() ? null : found.get(0);
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The text of the notification with this id, or null when there is none. */
    public static String notificationText(int id) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(id);
        return notification == null ? null : String.valueOf(notification.extras.get(Notification.EXTRA_TEXT));
    }

    /** A 320x240 frame, with one frontal face 100 px wide or with none. */
    public static Bitmap frame(boolean face) {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF204060);
        if (face) {
            FaceImages.draw(bitmap, 160, 120, 100, 0, 0, 0, 0, true);
        }
        return bitmap;
    }

    /** Puts an image into the folder the camera plays (the app's files dir camera/). */
    public static void showCamera(String name, Bitmap image) throws IOException {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts watching as the app's start intent does. */
    public static ServiceController<WatcherService> startWatching() {
        ServiceController<WatcherService> controller = Robolectric.buildService(WatcherService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Frames at from, from + 200, ... up to to (ms), handed to the service's analyzer as the camera does; then the alerts' work. */
    public static void frames(WatcherService service, boolean face, long from, long to) throws Exception {
        CameraTask task = new CameraTask(service, null, (byte) 1);
        for (long t = from; t <= to; t += 200) {
            CameraFrame frame = new CameraFrame(frame(face), t, new FrameAnalysis(5, true));
            service.backgroundExecutor.submit(() -> task.analyze(frame)).get();
        }
        service.alertExecutor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    /** Pairs with the server as the pairing screen does, under the given phone name, and stores what it answers. */
    public static ServerConfig pair(RwrServer server, String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PairingRequest link = PairingRequest.parse(server.createPairingLink());
        JSONObject json = ServerApi.pair(link, phone);
        ServerConfig paired = new ServerConfig(link.url, json.getString("token"), json.optString("server_name"),
                json.optString("device_name"), json.optBoolean("can_configure"));
        ServerConfigStore.save(app, paired);
        return paired;
    }
}
