// Stand-in: CameraX's lifecycle camera provider; the camera is a folder of image files played in a loop.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The camera (front-facing; its frames are upright) is a folder of image files: the folder named
 * by the string preference {@link #FOLDER_KEY} in the app's default preferences file (the package
 * name + "_preferences"), else the app's files dir "camera/". Its files (.jpg, .jpeg, .png, .webp,
 * .bmp) are played in name order, over and over, the folder being listed again on each round;
 * files that do not decode are skipped; an empty or missing folder gives no frames.
 *
 * <p>Use cases are bound to a lifecycle owner: its frames play while the owner is started (at
 * least STARTED), stop when it stops, and the use cases are unbound when it is destroyed. Each
 * owner's binding plays at the highest target rate of its analyses (10 frames a second with none)
 * and hands each frame to every use case bound with it.
 */
public final class CameraProvider {
    public static final String FOLDER_KEY = "camera_folder";

    private final ArrayList<Binding> bindings = new ArrayList<>();
    private Context context;

    CameraProvider() {
    }

    /** The application whose files the camera reads: the latest one (a test host makes one a test). */
    synchronized void attach(Context context) {
        this.context = context;
    }

    /** Binds the use cases to the owner's lifecycle; nothing happens if it is already destroyed. */
    public synchronized void bindToLifecycle(LifecycleOwner owner, CameraUseCase... useCases) {
        LifecycleRegistry lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == LifecycleRegistry.State.DESTROYED) {
            return;
        }
        Binding binding = null;
        for (Binding existing : bindings) {
            if (existing.owner == owner) {
                binding = existing;
            }
        }
        if (binding == null) {
            binding = new Binding(owner);
            bindings.add(binding);
            lifecycle.addObserver(binding.observer);
        }
        for (CameraUseCase useCase : useCases) {
            if (!binding.useCases.contains(useCase)) {
                binding.useCases.add(useCase);
            }
        }
        binding.restart(lifecycle.getCurrentState().isAtLeast(LifecycleRegistry.State.STARTED));
    }

    public synchronized void unbind(CameraUseCase... useCases) {
        for (Binding binding : new ArrayList<>(bindings)) {
            for (CameraUseCase useCase : useCases) {
                if (binding.useCases.remove(useCase)) {
                    useCase.onUnbind();
                }
            }
            if (binding.useCases.isEmpty()) {
                remove(binding);
            } else {
                binding.restart(binding.playing != null);
            }
        }
    }

    public synchronized void unbindAll() {
        for (Binding binding : new ArrayList<>(bindings)) {
            for (CameraUseCase useCase : binding.useCases) {
                useCase.onUnbind();
            }
            binding.useCases.clear();
            remove(binding);
        }
    }

    private void remove(Binding binding) {
        binding.stop();
        binding.player.shutdown();
        binding.owner.getLifecycle().removeObserver(binding.observer);
        bindings.remove(binding);
    }

    private synchronized void onEvent(Binding binding, LifecycleEvent event) {
        if (!bindings.contains(binding)) {
            return;
        }
        if (event == LifecycleEvent.ON_START) {
            binding.restart(true);
        } else if (event == LifecycleEvent.ON_STOP) {
            binding.stop();
        } else if (event == LifecycleEvent.ON_DESTROY) {
            unbind(binding.useCases.toArray(new CameraUseCase[0]));
        }
    }

    private File folder() {
        Context context;
        synchronized (this) {
            context = this.context;
        }
        if (context == null) {
            return null;
        }
        String path = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString(FOLDER_KEY, null);
        return path != null ? new File(path) : new File(context.getFilesDir(), "camera");
    }

    private static Bitmap decode(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(java.util.Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp")
                || lower.endsWith(".bmp");
    }

    private final class Binding {
        final LifecycleOwner owner;
        final ArrayList<CameraUseCase> useCases = new ArrayList<>();
        final Consumer<LifecycleEvent> observer = event -> onEvent(this, event);
        final ScheduledExecutorService player = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "camera-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        ScheduledFuture<?> playing;
        /** The files of the current round, and the next one to play. */
        File[] round = new File[0];
        int next;

        Binding(LifecycleOwner owner) {
            this.owner = owner;
        }

        void restart(boolean play) {
            stop();
            if (!play) {
                return;
            }
            int rate = 0;
            for (CameraUseCase useCase : useCases) {
                if (useCase instanceof FrameAnalysis) {
                    rate = Math.max(rate, ((FrameAnalysis) useCase).targetFrameRate);
                }
            }
            long period = 1000L / (rate == 0 ? 10 : rate);
            playing = player.scheduleAtFixedRate(this::capture, 0L, period, TimeUnit.MILLISECONDS);
        }

        void stop() {
            if (playing != null) {
                playing.cancel(false);
                playing = null;
            }
        }

        /** On the player's thread: the next file, handed to every use case bound now. */
        void capture() {
            try {
                Bitmap pixels = null;
                for (int tries = 0; pixels == null && tries <= round.length; tries++) {
                    if (next >= round.length) {
                        next = 0;
                        File folder = folder();
                        File[] files = folder != null ? folder.listFiles(file -> file.isFile() && isImage(file.getName())) : null;
                        round = files != null ? files : new File[0];
                        Arrays.sort(round);
                        if (round.length == 0) {
                            return;
                        }
                    }
                    pixels = decode(round[next++]);
                }
                if (pixels == null) {
                    return;
                }
                long timestampMs = System.currentTimeMillis();
                CameraUseCase[] targets;
                synchronized (CameraProvider.this) {
                    if (playing == null) {
                        return;
                    }
                    targets = useCases.toArray(new CameraUseCase[0]);
                }
                for (CameraUseCase useCase : targets) {
                    useCase.onFrame(pixels, timestampMs);
                }
            } catch (RuntimeException e) {
                Log.w("CameraProvider", "frame failed", e);
            }
        }
    }
}
