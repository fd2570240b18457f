/*
 * Two separate jobs share this class, chosen by the constructor and recorded in mode. Built from a
 * WatcherService (mode 0), showAlert composes the alert text, takes the next notification id and
 * posts a notification through showNotification. When allowed, it also adds a full-width pop-up
 * that dismissOverlay removes on a button tap or after 30 seconds on the main-thread handler, and
 * openUri hands the grabbed image to a viewer. Built with no arguments (mode 1), parse fills the
 * fields from an http or https string, optionally resolving it against a base HttpUrl. toString
 * then reassembles the encoded form, and build decodes the parts into an HttpUrl.
 */
package unnamed;

import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.IconCompat;

import io.github.galtetor.rwr.R;
import io.github.galtetor.rwr.detection.WatcherService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.internal.HostnamesKt;
import okhttp3.internal.Util;

/**
 * Shows the alert notification and overlay (mode 0); in mode 1 it builds and parses http(s) URLs.
 * In mode 1 the fields hold the URL parts: context the scheme, windowManager the username,
 * notificationManager the password, handler the host, nextId the port, overlayView the path segments,
 * dismissRunnable the query names and values and lastAlert the fragment.
 */
public final class AlertPresenter {

    /**
     * 0 when built from the service and 1 when built with no arguments. Only toString reads it;
     * the other methods simply cast the fields to the types of one mode.
     */
    public final byte mode;
    public Object context;
    public Object windowManager;
    public Object notificationManager;
    public Object handler;
    public Object overlayView;
    public Object dismissRunnable;
    /**
     * In mode 0 it holds the AlertRecord of the latest alert that had recording set; alerts
     * without recording leave it unchanged.
     */
    public Object lastAlert;
    /**
     * In mode 0 this is the id of the next notification, starting at 1000 and growing by one per
     * alert; in mode 1 the value -1 means no explicit port.
     */
    public int nextId;

    /**
     * Both system services are looked up once from the service, and the handler runs on the main
     * looper, so the auto-dismiss runs on the UI thread.
     */
    public AlertPresenter(WatcherService context) {
        mode = 0;
        this.context = context;
        this.windowManager = context.getSystemService(WindowManager.class);
        this.notificationManager = context.getSystemService(NotificationManager.class);
        handler = new Handler(Looper.getMainLooper());
        // A single runnable instance is kept so that dismissOverlay can cancel exactly the timer
        // that showAlert posted.
        dismissRunnable = (Runnable) () -> dismissOverlay();
        nextId = 1000;
    }

    /**
     * Starts an empty URL: username and password are empty and the port is -1. Scheme and host
     * stay null, so build reports them missing until parse sets them. The path is one empty
     * segment, which toString writes as "/".
     */
    public AlertPresenter() {
        mode = 1;
        windowManager = "";
        notificationManager = "";
        nextId = -1;
        overlayView = CollectionsKt.mutableListOf(new String[]{""});
    }

    /** Splits a query into alternating names and values; a value is null when the pair has no '='. */
    public static ArrayList parseQuery(String query) {
        // Each pass reads one '&'-separated pair, and an '=' splits it only if that '=' lies
        // before the pair's end. Example "a=1&b": pass one has end 3 and equals 1, giving "a","1";
        // pass two has end 5, giving "b",null; start 6 passes the length and the loop stops. The
        // <= length test makes an empty string yield ["", null], and a trailing '&' adds a final
        // empty name.
        ArrayList list = new ArrayList<>();
        int end;
        for (int start = 0; start <= query.length(); start = end + 1) {
            end = StringsKt.indexOf(query, '&', start, false);
            if (end == -1) {
                end = query.length();
            }
            int equals = StringsKt.indexOf(query, '=', start, false);
            if (equals != -1 && equals <= end) {
                list.add(query.substring(start, equals));
                equals++;
                list.add(query.substring(equals, end));
            } else {
                list.add(query.substring(start, end));
                list.add(null);
            }
        }
        return list;
    }

    /**
     * Needs scheme and host to be set, and either one missing is reported through
     * Errors.failState. Username, password, path segments and fragment are decoded with one set of
     * PercentCodec arguments, and query parts with another, with null query values staying null.
     * The url string comes from toString on the encoded fields, so HttpUrl receives both forms.
     */
    public HttpUrl build() {
        final String scheme = (String) this.context;
        if (scheme != null) {
            final String username = PercentCodec.percentDecode(0, 0, 7, (String) windowManager);
            final String password = PercentCodec.percentDecode(0, 0, 7, (String) notificationManager);
            final String host = (String) this.handler;
            if (host != null) {
                // effectivePort turns an unset port into 80 for http or 443 for https.
                final int port = effectivePort();
                final ArrayList segments = (ArrayList) this.overlayView;
                final ArrayList decodedSegments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                final int size = segments.size();
                int index = 0;
                while (index < size) {
                    final Object segment = segments.get(index);
                    index++;
                    decodedSegments.add(PercentCodec.percentDecode(0, 0, 7, (String) segment));
                }
                final ArrayList query = (ArrayList) this.dismissRunnable;
                ArrayList decodedQuery;
                if (query != null) {
                    decodedQuery = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(query, 10));
                    final int querySize = query.size();
                    int queryIndex = 0;
                    while (queryIndex < querySize) {
                        final String part = (String) query.get(queryIndex);
                        queryIndex++;
                        decodedQuery.add(part != null ? PercentCodec.percentDecode(0, 0, 3, part) : null);
                    }
                } else {
                    decodedQuery = null;
                }
                final String fragment = (String) this.lastAlert;
                final String decodedFragment = fragment != null ? PercentCodec.percentDecode(0, 0, 7, fragment) : null;
                final String url = toString();
                return new HttpUrl(scheme, username, password, host, port, decodedSegments, decodedQuery, decodedFragment, url);
            }
            Errors.failState("host == null");
            return null;
        }
        Errors.failState("scheme == null");
        return null;
    }

    /**
     * Cancels the pending auto-dismiss first, then removes the view if one is shown. Errors from
     * removeView are swallowed, and the field is cleared either way, so a second call only cancels
     * the timer.
     */
    public void dismissOverlay() {
        ((Handler) handler).removeCallbacks((Runnable) dismissRunnable);
        final View overlayView = (View) this.overlayView;
        if (overlayView != null) try {
            ((WindowManager) windowManager).removeView(overlayView);
        } catch (Throwable ignore) {
        }
        this.overlayView = null;
    }

    /**
     * An explicit port wins; otherwise the default comes from the scheme. For example, an unset
     * port with "https" gives 443, and any other scheme gives -1. With nextId at -1 a scheme must
     * be set, since it is compared with equals.
     */
    public int effectivePort() {
        final int port = this.nextId;
        int defaultPort = -1;
        if (port != -1) {
            return port;
        }
        final String scheme = (String) this.context;
        if (scheme.equals("http")) {
            defaultPort = 80;
        } else if (scheme.equals("https")) {
            defaultPort = 443;
        }
        return defaultPort;
    }

    /**
     * Removes the pop-up before starting the viewer. FLAG_ACTIVITY_NEW_TASK is needed because the
     * context is a service rather than an activity, and the read grant lets the viewer open the
     * uri. A failure to start, such as no app for the type, is caught into a Failure and logged
     * with the mime instead of thrown.
     */
    public void openUri(Uri uri, String mime) {
        dismissOverlay();
        Object result;
        try {
            final Context context = (Context) this.context;
            final Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = new Failure(e);
        }
        final Throwable error = ResultUtils.exceptionOf(result);
        if (error != null) Log.w("AlertPresenter", "cannot open ".concat(mime), error);
    }

    /**
     * Fills the fields from input, trimmed of ASCII whitespace at both ends. It reads the scheme,
     * then either the authority or what is inherited from base, then path, query and fragment; pos
     * advances through input and limit marks the trimmed end. Invalid input is reported through
     * IllegalArgumentException or the Errors helpers, and the fields already set stay as they are.
     */
    public void parse(HttpUrl base, String input) {
        final ArrayList segments = (ArrayList) overlayView;
        int pos = Util.indexOfFirstNonAsciiWhitespace(input, 0, input.length());
        final int limit = Util.indexOfLastNonAsciiWhitespace(input, pos, input.length());
        int schemeDelimiter;
        scheme: {
            // A scheme needs at least two characters: an ASCII letter first, then letters, digits,
            // '+', '-' or '.', up to a ':'. break scheme keeps the colon index, and any other exit
            // falls through to -1. So input like "host:80" counts as having the scheme "host".
            if (limit - pos >= 2) {
                final char first = input.charAt(pos);
                if (Intrinsics.compare(first, 97) >= 0 && Intrinsics.compare(first, 122) <= 0
                        || Intrinsics.compare(first, 65) >= 0 && Intrinsics.compare(first, 90) <= 0) {
                    schemeDelimiter = pos + 1;
                    while (schemeDelimiter < limit) {
                        final char ch = input.charAt(schemeDelimiter);
                        if ('a' <= ch && ch < '{' || 'A' <= ch && ch < '['
                                || '0' <= ch && ch < ':' || ch == '+' || ch == '-' || ch == '.') {
                            schemeDelimiter++;
                            continue;
                        }
                        if (ch == ':') {
                            break scheme;
                        }
                        break;
                    }
                }
            }
            schemeDelimiter = -1;
        }
        // Only http and https are accepted, matched case-insensitively and stored in lower case.
        // "host:80" is therefore rejected with "but was 'host'".
        if (schemeDelimiter != -1) {
            if (StringsKt.startsWith(input, "https:", pos, true)) {
                this.context = "https";
                pos += 6;
            } else {
                if (!StringsKt.startsWith(input, "http:", pos, true)) {
                    throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '"
                            + input.substring(0, schemeDelimiter) + "'");
                }
                this.context = "http";
                pos += 5;
            }
        } else {
            // Without a scheme the input is relative and needs base. The error message shows at
            // most the first six characters, followed by "...".
            if (base == null) {
                Errors.failArgument("Expected URL scheme 'http' or 'https' but no scheme was found for "
                        .concat(input.length() > 6 ? StringsKt.take(input, 6).concat("...") : input));
                return;
            }
            this.context = base.scheme();
        }
        // Both '/' and '\\' count as slashes, here and in the path below.
        int slashCount = 0;
        for (int index = pos; index < limit; index++) {
            final char ch = input.charAt(index);
            if (ch != '/' && ch != '\\') {
                break;
            }
            slashCount++;
        }
        // A full authority follows when there are two or more leading slashes, no base, or a
        // scheme different from base's. Otherwise credentials, host, port and path are inherited
        // from base.
        if (slashCount >= 2 || base == null || !Intrinsics.areEqual(base.scheme(), this.context)) {
            int authorityPos = pos + slashCount;
            boolean passwordSeen = false;
            boolean usernameSeen = false;
            // Each pass jumps to the next '@', '/', '\\', '?' or '#'. The authority ends at the
            // first of these that is not '@', or at limit, and each '@' closes a credentials part.
            // For "u:p@q@host", the first '@' gives username "u" and password "p"; the second
            // comes after a password and makes the password "p%40q".
            while (true) {
                pos = Util.delimiterOffset(input, "@/\\?#", authorityPos, limit);
                int ch;
                if (pos != limit) {
                    ch = input.charAt(pos);
                } else {
                    ch = -1;
                }
                if (ch == -1 || ch == 35 || ch == 47 || ch == 92 || ch == 63) {
                    break;
                }
                if (ch != 64) {
                    continue;
                }
                // Before any password, the part is split at its first ':' into a username and,
                // when a colon is found, a password. A repeated username part goes through
                // BuilderStrings.appendAll with "%40" and the earlier username.
                if (!passwordSeen) {
                    int colon = Util.delimiterOffset(input, ':', authorityPos, pos);
                    String username = PercentCodec.canonicalize(input, authorityPos, colon, " \"':;<=>@[]^`{}|/\\?#", 112);
                    if (usernameSeen) {
                        username = BuilderStrings.appendAll("%40", username, new StringBuilder((String) this.windowManager));
                    }
                    this.windowManager = username;
                    if (colon != pos) {
                        colon++;
                        this.notificationManager = PercentCodec.canonicalize(input, colon, pos, " \"':;<=>@[]^`{}|/\\?#", 112);
                        passwordSeen = true;
                    }
                    usernameSeen = true;
                } else {
                    this.notificationManager = new StringBuilder((String) this.notificationManager).append("%40")
                            .append(PercentCodec.canonicalize(input, authorityPos, pos, " \"':;<=>@[]^`{}|/\\?#", 112)).toString();
                }
                // The next credentials or host part starts just after this '@'.
                authorityPos = pos + 1;
            }
            // Find the port colon, skipping over bracketed IPv6 hosts
            int portColon = authorityPos;
            while (true) {
                if (portColon >= pos) {
                    portColon = pos;
                    break;
                }
                final char ch = input.charAt(portColon);
                if (ch == ':') {
                    break;
                }
                if (ch == '[') {
                    while (++portColon < pos && input.charAt(portColon) != ']') {}
                }
                portColon++;
            }
            // portColon now sits on the port ':' or at the authority end. A port is taken only if
            // at least one character follows the colon, so "h:" gets the scheme's default port.
            final int portStart = portColon + 1;
            if (portStart < pos) {
                handler = HostnamesKt.toCanonicalHost(PercentCodec.percentDecode(authorityPos, portColon, 4, input));
                int parsedPort;
                try {
                    // Non-numeric text and numbers outside 1 to 65535 both become -1, which is
                    // stored in nextId before the error is reported. So "h:0" and "h:99999" are
                    // both invalid ports.
                    parsedPort = Integer.parseInt(PercentCodec.canonicalize(input, portStart, pos, "", 120));
                    if (1 > parsedPort || parsedPort >= 65536) {
                        parsedPort = -1;
                    }
                } catch (NumberFormatException e) {
                    parsedPort = -1;
                }
                nextId = parsedPort;
                if (parsedPort == -1) {
                    Errors.failArgumentQuoted("Invalid URL port: \"", input.substring(portStart, pos), '"');
                    return;
                }
            } else {
                handler = HostnamesKt.toCanonicalHost(PercentCodec.percentDecode(authorityPos, portColon, 4, input));
                final String scheme = (String) this.context;
                // Without a port the scheme default is stored explicitly: 80 for http, 443 for
                // https, otherwise -1.
                nextId = scheme.equals("http") ? 80 : scheme.equals("https") ? 443 : -1;
            }
            // A host that HostnamesKt.toCanonicalHost rejects comes back null and is reported as
            // invalid.
            if (handler == null) {
                Errors.failArgumentQuoted("Invalid URL host: \"", input.substring(authorityPos, portColon), '"');
                return;
            }
        } else {
            // For a relative reference with a same-scheme base, credentials, host, port and path
            // are copied from base, and the path steps below edit that copy. The base query is
            // kept only when nothing but an optional fragment follows: "#top" keeps it, while "x"
            // drops it and "?y" sets its own.
            this.windowManager = base.encodedUsername();
            this.notificationManager = base.encodedPassword();
            handler = base.host();
            nextId = base.port();
            segments.clear();
            segments.addAll(base.encodedPathSegments());
            if (pos == limit || input.charAt(pos) == '#') {
                final String query = base.encodedQuery();
                this.dismissRunnable = query != null ? parseQuery(PercentCodec.canonicalize(query, 0, 0, " \"'<>#", 83)) : null;
            }
        }
        // cursor marks the end of the path at the first '?', '#' or limit; the path is processed
        // only if it is not empty.
        int cursor = Util.delimiterOffset(input, "?#", pos, limit);
        if (pos != cursor) {
            final char ch = input.charAt(pos);
            // A path without a leading slash is relative: the last base segment is replaced by an
            // empty slot, so with base path a/b the input "c/d" gives a/c/d. A leading slash
            // instead restarts from a single root slot.
            if (ch != '/' && ch != '\\') {
                segments.set(segments.size() - 1, "");
            } else {
                segments.clear();
                segments.add("");
                pos++;
            }
            // Each segment either fills the trailing empty slot or is appended, and a following
            // slash opens a new empty slot. "." and "%2e" forms are dropped, and ".." forms pop a
            // segment: a/b/ becomes a/. At the root, [""] stays [""], so the path never climbs
            // above it.
            while (pos < cursor) {
                final int segmentEnd = Util.delimiterOffset(input, "/\\", pos, cursor);
                final boolean hasSlash = segmentEnd < cursor;
                final String segment = PercentCodec.canonicalize(input, pos, segmentEnd, " \"<>^`{}|/\\?#", 112);
                if (!segment.equals(".") && !segment.equalsIgnoreCase("%2e")) {
                    if (!segment.equals("..") && !segment.equalsIgnoreCase("%2e.") && !segment.equalsIgnoreCase(".%2e")
                            && !segment.equalsIgnoreCase("%2e%2e")) {
                        if (((CharSequence) segments.get(segments.size() - 1)).length() == 0) {
                            segments.set(segments.size() - 1, segment);
                        } else {
                            segments.add(segment);
                        }
                        if (hasSlash) {
                            segments.add("");
                        }
                    } else if (((String) segments.remove(segments.size() - 1)).length() == 0 && !segments.isEmpty()) {
                        segments.set(segments.size() - 1, "");
                    } else {
                        segments.add("");
                    }
                }
                if (hasSlash) {
                    pos = segmentEnd + 1;
                    continue;
                }
                pos = segmentEnd;
            }
        }
        // The query runs from after '?' to the next '#' or limit, and is stored as parseQuery's
        // name and value list.
        if (cursor < limit && input.charAt(cursor) == '?') {
            final int queryEnd = Util.delimiterOffset(input, '#', cursor, limit);
            cursor++;
            this.dismissRunnable = parseQuery(PercentCodec.canonicalize(input, cursor, queryEnd, " \"'<>#", 80));
            cursor = queryEnd;
        }
        // Everything after '#' up to the trimmed end is the fragment.
        if (cursor < limit && input.charAt(cursor) == '#') {
            cursor++;
            this.lastAlert = PercentCodec.canonicalize(input, cursor, limit, "", 48);
        }
    }

    public void showNotification(int id, Bitmap frame, Uri uri, String mime, String text) {
        final WatcherService context = (WatcherService) this.context;
        // A frame wider or taller than 720 px is scaled so its longer side is 720, keeping the
        // aspect ratio; a 1440x1080 frame gives 720x540. The scaled copy serves as both the large
        // icon and the expanded picture.
        final Bitmap image = frame.getWidth() > 720 || frame.getHeight() > 720 ?
                Bitmap.createScaledBitmap(frame, (int) (frame.getWidth() * (720f / Math.max(frame.getWidth(), frame.getHeight()))), (int) (frame.getHeight() * (720f / Math.max(frame.getWidth(), frame.getHeight()))), true) : frame;
        final NotificationBuilder notification = new NotificationBuilder(context, "alert");
        final Notification system = notification.notification;
        system.icon = R.drawable.ic_stat_rwr;
        notification.contentTitle = NotificationBuilder.limitCharSequenceLength(context.getString(R.string.app_name));
        notification.contentText = NotificationBuilder.limitCharSequenceLength(text);
        final IconCompat largeIcon = new IconCompat(1);
        largeIcon.mObj1 = image;
        notification.largeIcon = largeIcon;
        final PictureStyle style = new PictureStyle((byte) 18, false);
        final IconCompat picture = new IconCompat(1);
        picture.mObj1 = image;
        style.picture = picture;
        style.largeIconOverride = null;
        notification.setStyle(style);
        notification.showWhen = true;
        notification.category = "alarm";
        // DEFAULT_ALL asks for the default sound, vibration and lights, and FLAG_AUTO_CANCEL
        // removes the notification once it is tapped.
        system.defaults = Notification.DEFAULT_ALL;
        system.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        if (uri != null) {
            final Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The notification id is also the request code, so each alert keeps its own intent.
            // Only alerts with a uri get a tap action.
            notification.contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        // Posting throws SecurityException when notification permission is missing. It is only
        // logged, so showAlert still goes on to the overlay.
        try {
            ((NotificationManager) notificationManager).notify(id, notification.build());
        } catch (SecurityException e) {
            Log.w("AlertPresenter", "notification permission missing", e);
        }
    }

    public void showAlert(Bitmap frame, Uri uri, int count, long timestamp, boolean recording, String message, boolean showOverlay) {
        // The body starts with the local time of timestamp, then ' · '-separated parts for a count
        // above 1, a present uri, recording and message. For example, count 3 with a uri gives the
        // time, " · 3 people", then the grab string.
        StringBuilder body = new StringBuilder();
        final WatcherService context = (WatcherService) this.context;
        body.append(DateFormat.getTimeFormat(context).format(new Date(timestamp)));
        if (count > 1) body.append(" · ").append(count).append(" people");
        if (uri != null) body.append(" · ").append(context.getString(R.string.alert_hd_grab));
        if (recording) body.append(" · ").append(context.getString(R.string.alert_hd_saved));
        if (message != null) body.append(" · ").append(message);
        String text = body.toString();
        // Ids are taken from nextId and grow by one per alert (1000, 1001, and so on), so each
        // alert gets a new notification rather than replacing the last.
        final int id = nextId++;
        if (recording) lastAlert = new AlertRecord(timestamp, id, frame, text);
        showNotification(id, frame, uri, "image/jpeg", text);
        // The pop-up needs showOverlay, the overlay_popup preference (true when unset) and overlay
        // permission; the notification above is posted whether or not these hold.
        if (showOverlay && new AppPrefs(context).preferences.getBoolean("overlay_popup", true) && Settings.canDrawOverlays(context)) {
            // Removing any earlier pop-up first keeps at most one on screen and cancels its timer.
            dismissOverlay();
            // The overlay shows the full frame, not the scaled copy used by the notification.
            final View v = LayoutInflater.from(context).inflate(R.layout.overlay_screen_alert, null);
            ((ImageView) v.findViewById(R.id.alert_image)).setImageBitmap(frame);
            ((TextView) v.findViewById(R.id.alert_body)).setText(text);
            v.findViewById(R.id.alert_dismiss).setOnClickListener(x -> dismissOverlay());
            final Button open = v.findViewById(R.id.alert_open);
            // With recording the button shows but is disabled. With only a uri it opens the
            // image. Otherwise it is hidden.
            if (recording) {
                open.setVisibility(View.VISIBLE);
                open.setEnabled(false);
                open.setText(open.getContext().getString(R.string.alert_action_hd_saved));
            } else if (uri != null) {
                open.setVisibility(View.VISIBLE);
                open.setOnClickListener(x -> openUri(uri, "image/jpeg"));
            } else {
                open.setVisibility(View.GONE);
            }
            // Full width, content height and centered. It is not focusable and not touch-modal, so
            // keys and touches outside the card reach the app below.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT
            );
            params.gravity = Gravity.CENTER;
            params.setTitle("RWR alert");
            // overlayView is set, and the 30-second auto-dismiss posted, only after addView
            // succeeds, so a failed add leaves no view and no timer.
            try {
                ((WindowManager) windowManager).addView(v, params);
                overlayView = v;
                ((Handler) handler).postDelayed((Runnable) dismissRunnable, 30000L);
            } catch (Exception e) {
                Log.w("AlertPresenter", "cannot show overlay", e);
            }
        }
    }

    @Override
    public String toString() {
        // Mode 1 writes the encoded fields back out as a URL string; mode 0 uses Object.toString.
        switch (mode) {
            case 1: {
                StringBuilder builder = new StringBuilder();
                final String scheme = (String) this.context;
                if (scheme != null) {
                    builder.append(scheme);
                    builder.append("://");
                } else {
                    builder.append("//");
                }
                // Credentials appear only when either one is non-empty, and an empty password also
                // drops the ':'; username "u" alone gives "u@".
                if (((String) windowManager).length() > 0 || ((String) notificationManager).length() > 0) {
                    builder.append((String) windowManager);
                    if (((String) notificationManager).length() > 0) {
                        builder.append(':');
                        builder.append((String) notificationManager);
                    }
                    builder.append('@');
                }
                final String host = (String) this.handler;
                if (host != null) {
                    // IPv6 hosts are wrapped in brackets
                    if (StringsKt.contains(host, ':', false)) {
                        builder.append('[');
                        builder.append((String) this.handler);
                        builder.append(']');
                    } else {
                        builder.append((String) this.handler);
                    }
                }
                // A port is written only when it differs from the scheme default: https with 8443
                // gives ":8443", while https with 443 adds nothing. Without a scheme any set port
                // is written, and with neither a scheme nor a port, none is written.
                final int port = this.nextId;
                int defaultPort = -1;
                if (port != -1 || this.context != null) {
                    final int effective = effectivePort();
                    final String currentScheme = (String) this.context;
                    if (currentScheme != null) {
                        if (currentScheme.equals("http")) {
                            defaultPort = 80;
                        } else if (currentScheme.equals("https")) {
                            defaultPort = 443;
                        }
                        if (effective != defaultPort) {
                            builder.append(':');
                            builder.append(effective);
                        }
                    } else {
                        builder.append(':');
                        builder.append(effective);
                    }
                }
                // Each segment gets a leading '/', so the initial [""] renders as "/" and ["a",""]
                // as "/a/".
                final ArrayList segments = (ArrayList) this.overlayView;
                final int size = segments.size();
                for (int index = 0; index < size; index++) {
                    builder.append('/');
                    builder.append((String) segments.get(index));
                }
                // The query list is read as name and value pairs at even indexes, and a null value
                // writes the name alone, so ["a","1","b",null] gives "?a=1&b". An empty list still
                // writes a bare '?'.
                if (this.dismissRunnable != null) {
                    builder.append('?');
                    final List query = (ArrayList) this.dismissRunnable;
                    final IntProgression pairs = RangesKt.step(RangesKt.until(0, query.size()), 2);
                    int index = pairs.getFirst();
                    final int last = pairs.getLast();
                    final int step = pairs.getStep();
                    if (step > 0 && index <= last || step < 0 && last <= index) {
                        while (true) {
                            final String name = (String) query.get(index);
                            final String value = (String) query.get(index + 1);
                            if (index > 0) {
                                builder.append('&');
                            }
                            builder.append(name);
                            if (value != null) {
                                builder.append('=');
                                builder.append(value);
                            }
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                    }
                }
                // A non-null fragment, even an empty one, adds '#'.
                if (this.lastAlert != null) {
                    builder.append('#');
                    builder.append((String) this.lastAlert);
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /** Mode 0, when the service ends: drops everything posted to the handler and the pop-up. */
    public void release() {
        ((Handler) handler).removeCallbacksAndMessages(null);
        // removeCallbacksAndMessages(null) has already dropped the dismiss timer; dismissOverlay
        // then removes the view itself.
        dismissOverlay();
    }
}
