/*
 * Runs one of two jobs chosen by the mode byte, with the five Object fields cast to that job's
 * arguments in run(). Mode 0 applies system bar styles to a host activity's window, passing each
 * bar's dark flag computed from the view's resources. Any other mode renders captured frames
 * through a FaceOverlayTask, encodes them with writeToImage into an H.264 MP4 in the cache clips
 * folder, and may copy it into the MediaStore video collection and upload it. It then deletes the
 * cache file and posts a CameraSetupTask to the main executor with the saved Uri and a status
 * message.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;

import io.github.galtetor.rwr.R;
import io.github.galtetor.rwr.detection.WatcherService;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ranges.RangesKt;

public final class ClipExportTask implements Runnable {
    /**
     * Selects the job in run(): 0 for window styling, any other value for clip export.
     */
    public final byte mode;
    /**
     * Positional arguments whose types depend on mode; the casts in run() fix them, so a mismatch
     * fails there with ClassCastException.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public ClipExportTask(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, byte mode) {
        this.mode = mode;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                EdgeToEdgeImpl edgeToEdge = (EdgeToEdgeImpl) this.arg0;
                SystemBarStyle statusBarStyle = (SystemBarStyle) this.arg1;
                SystemBarStyle navigationBarStyle = (SystemBarStyle) this.arg2;
                HostActivity hostActivity = (HostActivity) this.arg3;
                View view = (View) this.arg4;
                Window window = hostActivity.getWindow();
                // Touches window so that a null window fails here with NullPointerException before
                // apply is reached.
                window.getClass();
                // Each style's darkCheck takes the view's Resources and returns a Boolean, which
                // is unboxed into the two flags apply receives.
                edgeToEdge.apply(statusBarStyle, navigationBarStyle, window, view, ((Boolean) statusBarStyle.darkCheck.invoke(view.getResources())).booleanValue(), ((Boolean) navigationBarStyle.darkCheck.invoke(view.getResources())).booleanValue());
                return;
            default:
                WatcherService service = (WatcherService) this.arg0;
                ClipRequest request = (ClipRequest) this.arg1;
                ArrayList frames = (ArrayList) this.arg2;
                ServerConfig config = (ServerConfig) this.arg3;
                HashMap facesByFrame = (HashMap) this.arg4;
                File clipDir = new File(service.getCacheDir(), "clips");
                // The mkdirs result is not checked; if the folder is missing, the MediaMuxer
                // constructor throws below, that failure is caught, and the clip counts as not
                // encoded.
                clipDir.mkdirs();
                // The name comes only from request.timestamp, so two requests with the same
                // timestamp write to the same cache file.
                File file = new File(clipDir, "RWR_" + request.timestamp + ".mp4");
                // Ref holders are passed to the renderer by reference, so any value it stores in
                // them persists across its invocations during this run.
                ObjectRef listHolder = new ObjectRef();
                List schedule = EmptyList.INSTANCE;
                listHolder.element = schedule;
                LongRef timeHolder = new LongRef();
                timeHolder.element = -4611686018427387904L;
                // Frame times, read as milliseconds by the rate math below (divided by 1000 to get
                // seconds).
                ArrayList timestamps = new ArrayList(CollectionsKt.collectionSizeOrDefault(frames, 10));
                for (Object frame : frames) {
                    timestamps.add(Long.valueOf(((FrameSample) frame).timestamp));
                }
                // Invoked with a frame index, the renderer returns a Bitmap or null; index 0 is
                // rendered first to fix the clip's size.
                FaceOverlayTask renderer = new FaceOverlayTask(frames, facesByFrame, listHolder, timeHolder, service);
                boolean encoded = false;
                // With no frames, or if the first frame renders to null, nothing is encoded;
                // encoded stays false and the message becomes "clip could not be encoded".
                if (!timestamps.isEmpty()) {
                    Bitmap bitmap = (Bitmap) renderer.invoke(Integer.valueOf(0));
                    if (bitmap != null) {
                        // the encoder needs even dimensions
                        int width = bitmap.getWidth() & (-2);
                        // Clearing the low bit rounds down to even, e.g. 1081 & -2 = 1080.
                        int height = bitmap.getHeight() & (-2);
                        int frameRate;
                        double duration;
                        // The rate is the number of intervals divided by the span in seconds,
                        // rounded and clamped to 1..30. For example, 11 frames over 2000 ms give
                        // 10 / 2.0 = 5 fps. A single frame, or a span of zero or less, falls back
                        // to 1 fps.
                        if (timestamps.size() >= 2 && !((duration = (((Number) CollectionsKt.last(timestamps)).longValue() - ((Number) CollectionsKt.first(timestamps)).longValue()) / 1000.0d) <= 0.0d)) {
                            frameRate = RangesKt.coerceIn((int) Math.round((timestamps.size() - 1) / duration), 1, 30);
                        } else {
                            frameRate = 1;
                        }
                        if (!timestamps.isEmpty()) {
                            // for each output frame slot, pick the last captured frame at or before that time
                            long start = ((Number) CollectionsKt.first(timestamps)).longValue();
                            // Integer division truncates the slot count; a 2000 ms span at 5 fps
                            // gives 2000*5/1000 + 1 = 11 slots.
                            int slotCount = (int) (((((Number) CollectionsKt.last(timestamps)).longValue() - start) * frameRate) / 1000L) + 1;
                            ArrayList slots = new ArrayList(slotCount);
                            schedule = slots;
                            int source = 0;
                            // The source pointer only moves forward, so the scan relies on
                            // timestamps in ascending order. Example: times 0, 300 and 400 ms at 5
                            // fps give slot times 0, 200 and 400, which map to sources 0, 0 and 2,
                            // so frame 0 repeats and frame 1 is dropped.
                            for (int slot = 0; slot < slotCount; slot++) {
                                double slotTime = (slot * 1000.0d) / frameRate + start;
                                while (source + 1 < timestamps.size() && ((Number) timestamps.get(source + 1)).longValue() <= slotTime) {
                                    source++;
                                }
                                slots.add(Integer.valueOf(source));
                            }
                        }
                        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
                        // Flexible YUV 4:2:0 lets the encoder expose its input as an Image with
                        // planes, which writeToImage fills.
                        format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                        int pixelCount = width * height;
                        // Four bits per pixel, clamped. A 1280×720 clip gets 921600*4 = 3686400
                        // bit/s, while a 320×240 clip's 307200 is raised to 800000.
                        format.setInteger("bitrate", RangesKt.coerceIn(pixelCount * 4, 800000, 6000000));
                        format.setInteger("frame-rate", frameRate);
                        // A keyframe is requested every second.
                        format.setInteger("i-frame-interval", 1);
                        Object encoderResult;
                        try {
                            // Creation errors are wrapped in a Failure, so the check below logs
                            // them and skips encoding instead of throwing.
                            encoderResult = MediaCodec.createEncoderByType("video/avc");
                        } catch (Throwable th) {
                            encoderResult = new Failure(th);
                        }
                        Throwable encoderError = ResultUtils.exceptionOf(encoderResult);
                        if (encoderError != null) {
                            Log.e("ClipEncoder", "no H.264 encoder", encoderError);
                        } else {
                            MediaCodec mediaCodec = (MediaCodec) encoderResult;
                            MediaMuxer mediaMuxer = null;
                            // Becomes true only once the encoder reports its output format and the
                            // muxer has a track. It decides whether the file is kept and whether
                            // the clip counts as encoded.
                            boolean muxerStarted = false;
                            // An Exception is held here rather than thrown, so that one cleanup
                            // path runs after the loop.
                            Exception failure = null;
                            try {
                                // No Surface is passed, so input goes through codec buffers,
                                // filled via getInputImage.
                                mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                                mediaCodec.start();
                                mediaMuxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                                // Caches the last rendered (source index, bitmap). Slots that
                                // repeat a source reuse it instead of rendering again; it starts
                                // with frame 0, which was already rendered.
                                Pair cached = new Pair(Integer.valueOf(0), bitmap);
                                // Reused for every frame; sized from the even-rounded width and
                                // height, which every frame is scaled to match.
                                int[] pixels = new int[pixelCount];
                                int trackIndex = -1;
                                boolean inputDone = false;
                                int frameIndex = 0;
                                while (true) {
                                    if (!inputDone) {
                                        // Timeouts are in microseconds, so each dequeue waits at
                                        // most 10 ms. A miss just falls through to draining
                                        // output.
                                        int inputIndex = mediaCodec.dequeueInputBuffer(10000L);
                                        if (inputIndex >= 0) {
                                            // After the last slot, an empty end-of-stream buffer
                                            // is queued at the next slot's time, and no more input
                                            // is sent.
                                            if (frameIndex >= schedule.size()) {
                                                // Presentation time in microseconds; slot 3 at 5 fps
                                                // is 3*1000000/5 = 600000.
                                                mediaCodec.queueInputBuffer(inputIndex, 0, 0, (frameIndex * 1000000L) / frameRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                inputDone = true;
                                            } else {
                                                int sourceIndex = ((Number) schedule.get(frameIndex)).intValue();
                                                Pair match = ((Number) cached.getFirst()).intValue() == sourceIndex ? cached : null;
                                                Bitmap frameBitmap;
                                                // On a cache miss the frame is rendered. A null
                                                // result leaves the cache unchanged and frameBitmap
                                                // null, so the input image is not written, but the
                                                // buffer is still queued with its full size and the
                                                // slot still advances.
                                                if (match == null || (frameBitmap = (Bitmap) match.getSecond()) == null) {
                                                    frameBitmap = (Bitmap) renderer.invoke(Integer.valueOf(sourceIndex));
                                                    if (frameBitmap != null) {
                                                        cached = new Pair(Integer.valueOf(sourceIndex), frameBitmap);
                                                    }
                                                }
                                                Image inputImage = mediaCodec.getInputImage(inputIndex);
                                                if (frameBitmap != null && inputImage != null) {
                                                    // Frames whose size differs from the first frame's
                                                    // even-rounded size are scaled so the pixel copy
                                                    // stays within the array.
                                                    if (frameBitmap.getWidth() != width || frameBitmap.getHeight() != height) {
                                                        frameBitmap = Bitmap.createScaledBitmap(frameBitmap, width, height, true);
                                                    }
                                                    frameBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                                                    writeToImage(pixels, width, height, inputImage);
                                                }
                                                // Size is the YUV 4:2:0 byte count,
                                                // width*height*3/2; 1280×720 gives 1382400.
                                                mediaCodec.queueInputBuffer(inputIndex, 0, pixelCount * 3 / 2, (frameIndex * 1000000L) / frameRate, 0);
                                                frameIndex++;
                                            }
                                        }
                                    }
                                    // Output is drained on every pass, between inputs, so the
                                    // encoder can free buffers while input continues.
                                    int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000L);
                                    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                        // The muxer needs its track added and must be started
                                        // before any sample is written. This happens once, when
                                        // the encoder first reports its output format.
                                        trackIndex = mediaMuxer.addTrack(mediaCodec.getOutputFormat());
                                        mediaMuxer.start();
                                        muxerStarted = true;
                                    } else if (outputIndex >= 0) {
                                        ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputIndex);
                                        // Codec-config buffers are skipped because the track
                                        // format from getOutputFormat already carries that data.
                                        // Samples that arrive before the muxer starts are dropped.
                                        if (outputBuffer != null && bufferInfo.size > 0 && muxerStarted && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                                            ((Buffer) outputBuffer).position(bufferInfo.offset);
                                            ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                                            mediaMuxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
                                        }
                                        mediaCodec.releaseOutputBuffer(outputIndex, false);
                                        // The loop ends only when an output buffer carries the
                                        // end-of-stream flag, or when an exception leaves it.
                                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                failure = e;
                            } catch (Throwable th) {
                                try {
                                    mediaCodec.stop();
                                } catch (Throwable ignored) {
                                }
                                mediaCodec.release();
                                if (mediaMuxer != null) {
                                    try {
                                        mediaMuxer.stop();
                                    } catch (Throwable ignored) {
                                    }
                                }
                                if (mediaMuxer != null) {
                                    try {
                                        mediaMuxer.release();
                                    } catch (Throwable ignored) {
                                    }
                                }
                                file.delete();
                                throw th;
                            }
                            // On this path the loop reached end of stream, so the muxer exists.
                            // Stopping it finalizes the MP4. If it never started, stop throws, the
                            // error is ignored, and the file is deleted.
                            if (failure == null) {
                                try {
                                    mediaCodec.stop();
                                } catch (Throwable ignored) {
                                }
                                mediaCodec.release();
                                try {
                                    mediaMuxer.stop();
                                } catch (Throwable ignored) {
                                }
                                try {
                                    mediaMuxer.release();
                                } catch (Throwable ignored) {
                                }
                                if (!muxerStarted) {
                                    file.delete();
                                }
                                // Success requires that the muxer started; an encoder that never
                                // reported a format yields no clip.
                                encoded = muxerStarted;
                            } else {
                                Log.e("ClipEncoder", "encoding failed", failure);
                                try {
                                    mediaCodec.stop();
                                } catch (Throwable ignored) {
                                }
                                mediaCodec.release();
                                if (mediaMuxer != null) {
                                    try {
                                        mediaMuxer.stop();
                                    } catch (Throwable ignored) {
                                    }
                                }
                                if (mediaMuxer != null) {
                                    try {
                                        mediaMuxer.release();
                                    } catch (Throwable ignored) {
                                    }
                                }
                                file.delete();
                            }
                        }
                    }
                }
                // The logged length is 0 when the file has been deleted or was never created.
                Log.i("WatcherService", "clip " + (encoded ? "encoded" : "FAILED") + ": " + frames.size() + " frames, " + file.length() + " bytes");
                // Both holders go to CameraSetupTask. savedUri stays null unless the gallery copy
                // succeeds, and message stays null when the clip is encoded but no upload runs.
                ObjectRef savedUri = new ObjectRef();
                ObjectRef message = new ObjectRef();
                if (encoded) {
                    if (request.saveToGallery) {
                        long timestamp = request.timestamp;
                        // Locale.US keeps the digits in the display name ASCII on every device
                        // locale.
                        String displayName = StringConcat.concat("RWR_", new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(timestamp)), ".mp4");
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", displayName);
                        contentValues.put("mime_type", "video/mp4");
                        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/RWR");
                        contentValues.put("datetaken", Long.valueOf(timestamp));
                        // Pending status hides the row from other apps until the copy finishes. It
                        // is cleared after the stream closes, or the row is deleted on failure.
                        contentValues.put("is_pending", Integer.valueOf(1));
                        ContentResolver contentResolver = service.getContentResolver();
                        // Insert can return null, in which case nothing is copied and savedUri
                        // ends up null.
                        Uri uri = contentResolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), contentValues);
                        if (uri != null) {
                            try {
                                OutputStream stream = contentResolver.openOutputStream(uri);
                                // A null stream is turned into an exception, so the catch below
                                // deletes the empty row.
                                if (stream == null) {
                                    throw new IllegalStateException("no output stream");
                                }
                                try {
                                    FileInputStream fileInputStream = new FileInputStream(file);
                                    try {
                                        byte[] buffer = new byte[8192];
                                        int read = fileInputStream.read(buffer);
                                        // Copies in 8 KB chunks until read returns -1 at end of
                                        // file.
                                        while (read >= 0) {
                                            stream.write(buffer, 0, read);
                                            read = fileInputStream.read(buffer);
                                        }
                                    } catch (Throwable th) {
                                        // closeFinally closes the stream while keeping the
                                        // original throwable as the one rethrown.
                                        CloseableKt.closeFinally(fileInputStream, th);
                                        throw th;
                                    }
                                    fileInputStream.close();
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(stream, th);
                                    throw th;
                                }
                                stream.close();
                                ContentValues pendingValues = new ContentValues();
                                pendingValues.put("is_pending", 0);
                                contentResolver.update(uri, pendingValues, null, null);
                            } catch (Exception e) {
                                Log.e("SnapshotStore", "saving clip failed", e);
                                contentResolver.delete(uri, null, null);
                                uri = null;
                            }
                        }
                        savedUri.element = uri;
                    }
                    // Upload needs both the request flag and a non-null config. It reads the cache
                    // file, which still exists until the delete further down.
                    if (request.upload && config != null) {
                        Object uploadResult;
                        try {
                            ImmichUploader.upload(config, file, true, request.timestamp, request.count, request.mode);
                            uploadResult = service.getString(R.string.immich_ok);
                        } catch (Throwable th) {
                            uploadResult = new Failure(th);
                        }
                        Throwable uploadError = ResultUtils.exceptionOf(uploadResult);
                        if (uploadError != null) {
                            Log.w("WatcherService", "clip upload failed", uploadError);
                            // On failure, the success string is replaced by a message that
                            // includes the exception's text.
                            uploadResult = "Immich upload failed: " + uploadError.getMessage();
                        }
                        message.element = uploadResult;
                    }
                } else {
                    // A clip that failed to encode is neither saved nor uploaded.
                    message.element = "clip could not be encoded";
                }
                // The cache copy is deleted whatever the outcome; the gallery copy, if any, is
                // separate.
                file.delete();
                // Results are handed to the main thread through the service's main executor.
                service.postToMainExecutor(new CameraSetupTask(service, request, savedUri, message, (byte) 3));
                return;
        }
    }

    /**
     * The app's own (ClipExportTask): writes ARGB pixels, width × height with both even, into a
     * YUV 4:2:0 codec input image (BT.601, video range), following each plane's row and pixel
     * strides; chroma takes the top-left pixel of each 2 × 2 block.
     */
    public static void writeToImage(int[] argb, int width, int height, android.media.Image image) {
        // Planes are read in the order Y, U (Cb) and V (Cr). Using each plane's pixel stride
        // covers both planar layouts (stride 1) and interleaved chroma (stride 2).
        android.media.Image.Plane[] planes = image.getPlanes();
        java.nio.ByteBuffer luma = planes[0].getBuffer();
        java.nio.ByteBuffer blue = planes[1].getBuffer();
        java.nio.ByteBuffer red = planes[2].getBuffer();
        int lumaRow = planes[0].getRowStride();
        int lumaPixel = planes[0].getPixelStride();
        int blueRow = planes[1].getRowStride();
        int bluePixel = planes[1].getPixelStride();
        int redRow = planes[2].getRowStride();
        int redPixel = planes[2].getPixelStride();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int color = argb[row * width + col];
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = color & 0xFF;
                // Video-range luma: black gives (128 >> 8) + 16 = 16, and white gives ((220*255 +
                // 128) >> 8) + 16 = 235.
                luma.put(row * lumaRow + col * lumaPixel, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                // Chroma is half resolution in both directions. Only pixels with even row and
                // column write it, so pixel (4, 6) writes chroma at (2, 3).
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int half = row >> 1;
                    int across = col >> 1;
                    // Any grey (r = g = b) cancels to (128 >> 8) + 128 = 128, the neutral chroma
                    // value. The byte cast keeps the low 8 bits of values up to 255.
                    blue.put(half * blueRow + across * bluePixel, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                    red.put(half * redRow + across * redPixel, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                }
            }
        }
    }
}
