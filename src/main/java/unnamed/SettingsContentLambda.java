/*
 * Renders the app's settings screen as composer callbacks. One class implements a two-argument
 * function, and its byte kind picks a branch that draws one piece of the screen from the composer
 * and a boxed flags integer. Kinds 3, 1 and 5 nest: kind 3 chooses a dark or light color scheme
 * and wraps a remembered kind 1. Kind 1 wraps a remembered kind 5 in a full-size surface, and kind
 * 5 calls the activity's Content. The other kinds draw sections: a debug button, the server
 * section, permission status rows, detection options, alert and capture options, and camera
 * options. Sections seed remembered state slots once from the activity's prefs and give that state
 * to callback objects built around the activity.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import io.github.galtetor.rwr.ui.MainActivity;

import java.util.List;

/**
 * A single class serves every section so that the nesting branches can build each other: cases 1
 * and 3 create new instances with a different kind and hand them to the composer to remember under
 * fixed keys.
 */
public final class SettingsContentLambda implements Function2 {
    /**
     * Chooses the switch branch in invoke. Values 0 to 8 have their own cases, and any other
     * value, including 9, falls through to the default camera section.
     */
    public final byte kind;
    /**
     * The activity every branch reads from: prefs, serverConfigState, permission checks, and its
     * own Content, Label, StatusRow, SwitchRow and ItemsList composables. It is also the object
     * passed to composer.changed, so a new activity instance rebuilds every remembered callback.
     */
    public final MainActivity activity;

    /**
     * Stores the two values the switch needs. Nothing is checked, so a null activity only fails
     * later, when a branch dereferences it.
     */
    public SettingsContentLambda(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public SettingsContentLambda(MainActivity activity, int flags, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Each kind renders one part of the settings screen.
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Both arguments arrive untyped. In every branch composerArg must be the UiComposer and flagsArg a
        // boxed Integer of flags, or the casts throw. Every path returns the shared unit value.
        SlotMarker empty = ComposeSlots.empty;
        // Copied to a local once so every branch and every callback built here captures the same
        // activity reference.
        MainActivity mainActivity = this.activity;
        // The value returned on every path, whichever kind runs and whether it draws or skips.
        Unit unit = Unit.INSTANCE;
        // Each case casts its own arguments, so a branch that never reads flagsArg, such as 2 or
        // 4, does not depend on its type.
        switch (kind) {
            // Debug entry: a full-width button with a remembered click action and a short
            // explanatory label.
            case 0: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                // The pattern repeated in most cases. The low bit of flags and a test of whether
                // the low two bits differ from 2 go to shouldRun. If it returns false, the branch
                // calls skipToGroupEnd and emits nothing. Worked values: flags 0 gives (0, true),
                // flags 2 gives (0, false), and flags 3 gives (1, true).
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    // The click action is cached in a remembered slot. It is rebuilt when the
                    // composer reports the activity changed or when the slot still holds the empty
                    // marker, which happens on the first composition. Otherwise the same object is
                    // reused on every pass.
                    boolean activityChanged = composer.changed(mainActivity);
                    Object onClick = composer.rememberedValue();
                    if (activityChanged || onClick == empty) {
                        onClick = new ActivityAction(mainActivity, (byte) 3);
                        composer.updateRememberedValue(onClick);
                    }
                    // The integer arguments at the end are passed as given. The label comes from a
                    // shared constant, not from this class.
                    Buttons.button((Function0) onClick, SizeModifiers.fillWidth, false, null, null, null, null, MainLabels.debugButtonLabel, composer, 805306416, 508);
                    mainActivity.Label("Live view of what detection sees: every face, why it counts or not, angles and gaze. Works with detection on the phone and on the server. Nothing is saved.", composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Middle layer of the 3 → 1 → 5 chain. A surface filling the whole size holds a kind 5
            // instance, which the composer remembers under a fixed key, so the same lambda object
            // can be reused across passes.
            case 1: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    SurfaceComposables.surface(SizeModifiers.fillAll, null, 0L, 0L, 0.0f, ComposableLambdas.remember(-358343966, new SettingsContentLambda(mainActivity, (byte) 5), composer), composer, 12582918, 126);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Draws the activity's Content directly and ignores flagsArg, passing the result of
            // ChangedFlags.update(1) instead of the flags it was given.
            case 2: {
                UiComposer composer = (UiComposer) composerArg;
                mainActivity.Content(composer, ChangedFlags.update(1));
                return unit;
            }
            // Outer layer of the chain. isDarkTheme picks between the dark and light schemes each
            // time this branch runs, so a system theme change takes effect on the next pass
            // through here. The remembered kind 1 instance becomes the themed content.
            case 3: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ThemeComposables.ThemeLayoutDefaults(ColorSchemes.isDarkTheme(composer) ? ColorSchemes.dark() : ColorSchemes.light(), null, null, ComposableLambdas.remember(-1553607225, new SettingsContentLambda(mainActivity, (byte) 1), composer), composer, 3072);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Like case 2, flagsArg is not read. The server section gets ChangedFlags.update(1) as
            // its flags.
            case 4: {
                UiComposer composer = (UiComposer) composerArg;
                mainActivity.ServerSection(composer, ChangedFlags.update(1));
                return unit;
            }
            // Innermost layer of the chain: after the flags check, it calls Content with zero
            // flags.
            case 5: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    mainActivity.Content(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Permission status rows: camera, notifications on newer Android only, and drawing
            // over other apps. Each row has its own remembered action built from the activity and
            // a distinct kind byte.
            case 6: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    // Permissions are polled only while composing. A grant made elsewhere shows up
                    // only after something triggers a recomposition.
                    boolean cameraGranted = mainActivity.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
                    // Each of the three actions reads its own slot, and the slots are told apart
                    // only by the order of the rememberedValue calls. Reordering or conditionally
                    // skipping one would hand a cached object to the wrong row.
                    boolean cameraActivityChanged = composer.changed(mainActivity);
                    Object cameraAction = composer.rememberedValue();
                    if (cameraActivityChanged || cameraAction == empty) {
                        cameraAction = new ActivityAction(mainActivity, (byte) 0);
                        composer.updateRememberedValue(cameraAction);
                    }
                    mainActivity.StatusRow("Camera", cameraGranted, (Function0) cameraAction, composer, 6);
                    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so
                    // older devices get no notifications row. Both branches open and close a
                    // replace group under different keys, so the slot read inside one branch is
                    // kept separate from the surrounding slots.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        composer.startReplaceGroup(1734553878);
                        boolean notificationsGranted = mainActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
                        boolean notificationsActivityChanged = composer.changed(mainActivity);
                        Object notificationsAction = composer.rememberedValue();
                        if (notificationsActivityChanged || notificationsAction == empty) {
                            notificationsAction = new ActivityAction(mainActivity, (byte) 1);
                            composer.updateRememberedValue(notificationsAction);
                        }
                        mainActivity.StatusRow("Notifications", notificationsGranted, (Function0) notificationsAction, composer, 6);
                        composer.endGroup(false);
                    } else {
                        // Empty group on older devices. It keeps the start and end calls paired
                        // the same way as the other branch.
                        composer.startReplaceGroup(1734776830);
                        composer.endGroup(false);
                    }
                    // Overlay permission is queried through Settings.canDrawOverlays rather than
                    // checkSelfPermission. Like the checks above, it is read fresh on each run of
                    // this branch.
                    boolean canDrawOverlays = Settings.canDrawOverlays(mainActivity);
                    boolean overlayActivityChanged = composer.changed(mainActivity);
                    Object overlayAction = composer.rememberedValue();
                    if (overlayActivityChanged || overlayAction == empty) {
                        overlayAction = new ActivityAction(mainActivity, (byte) 2);
                        composer.updateRememberedValue(overlayAction);
                    }
                    mainActivity.StatusRow("Display over other apps (pop-up)", canDrawOverlays, (Function0) overlayAction, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Detection settings: mode (head or eye), an ignore-my-face switch, a head-angle
            // slider, a gaze-angle slider shown only in eye mode, and an alert cooldown slider.
            // Each value lives in a remembered state slot read from prefs only when the slot is
            // still empty.
            case 7: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    Object rememberedMode = composer.rememberedValue();
                    if (rememberedMode == empty) {
                        AppPrefs prefs = mainActivity.prefs;
                        // prefs must be initialised before this section composes. Otherwise
                        // throwUninitializedPropertyAccessException ends composition, and the throw marks the path as
                        // never continuing.
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // The mode state is seeded from prefs only on the first composition. After
                        // that, the remembered state is the source the screen shows, so a prefs
                        // change made elsewhere is not picked up while this slot survives.
                        rememberedMode = SnapshotStates.stateOf(prefs.mode());
                        composer.updateRememberedValue(rememberedMode);
                    }
                    MutableState modeState = (MutableState) rememberedMode;
                    // A new list is built on every pass. Order sets the display order: HEAD first,
                    // then EYE.
                    List modes = CollectionsKt.listOf(DetectionMode.HEAD, DetectionMode.EYE);
                    DetectionMode mode = (DetectionMode) modeState.getValue();
                    Object rememberedLabels = composer.rememberedValue();
                    if (rememberedLabels == empty) {
                        // The label function has no inputs to watch, so it is created only once,
                        // when the slot is empty, and never rebuilt when the activity changes.
                        rememberedLabels = new OptionLabels((byte) 28);
                        composer.updateRememberedValue(rememberedLabels);
                    }
                    Function1 modeLabels = (Function1) rememberedLabels;
                    boolean modeActivityChanged = composer.changed(mainActivity);
                    Object onModeSelected = composer.rememberedValue();
                    if (modeActivityChanged || onModeSelected == empty) {
                        // The selection callback wraps both the activity and the same modeState
                        // read above, so a selection can update the state this branch reads on its
                        // next pass. Kind 2 picks its variant.
                        onModeSelected = new PrefStateSetter(mainActivity, modeState, (byte) 2);
                        composer.updateRememberedValue(onModeSelected);
                    }
                    mainActivity.ItemsList(modes, mode, modeLabels, (Function1) onModeSelected, composer, 390);
                    // The explanation follows the current state value, not the value stored in
                    // prefs. Any value other than HEAD gets the eye-tracking text.
                    mainActivity.Label(modeState.getValue() == DetectionMode.HEAD ? "Alerts when a head is turned toward the screen. Lightest on battery." : "Follows the irises: only alerts when the eyes point at the screen, even if the head is turned. More accurate, more CPU on the phone (none in server mode).", composer, 0);
                    Object rememberedIgnoreOwner = composer.rememberedValue();
                    if (rememberedIgnoreOwner == empty) {
                        AppPrefs prefs = mainActivity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Missing key defaults to true, so the owner's face is ignored unless the
                        // stored preference says otherwise.
                        rememberedIgnoreOwner = SnapshotStates.stateOf(prefs.preferences.getBoolean("ignore_owner", true));
                        composer.updateRememberedValue(rememberedIgnoreOwner);
                    }
                    MutableState ignoreOwnerState = (MutableState) rememberedIgnoreOwner;
                    boolean ignoreOwner = (Boolean) ignoreOwnerState.getValue();
                    boolean ignoreOwnerActivityChanged = composer.changed(mainActivity);
                    Object onIgnoreOwnerChanged = composer.rememberedValue();
                    if (ignoreOwnerActivityChanged || onIgnoreOwnerChanged == empty) {
                        onIgnoreOwnerChanged = new PrefStateSetter(mainActivity, ignoreOwnerState, (byte) 3);
                        composer.updateRememberedValue(onIgnoreOwnerChanged);
                    }
                    mainActivity.SwitchRow("Ignore my face (largest face turned toward the camera)", ignoreOwner, (Function1) onIgnoreOwnerChanged, composer, 6);
                    // Head angle: the stored float defaults to 25 when the key is absent, and the
                    // slider range is 10 to 45. As with the other sliders, the value is shown
                    // rounded to an int.
                    Object rememberedHeadAngle = composer.rememberedValue();
                    if (rememberedHeadAngle == empty) {
                        AppPrefs prefs = mainActivity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        FloatStateValue headAngle = new FloatStateValue(prefs.preferences.getFloat("max_head_angle", 25.0f));
                        composer.updateRememberedValue(headAngle);
                        rememberedHeadAngle = headAngle;
                    }
                    FloatStateValue headAngleState = (FloatStateValue) rememberedHeadAngle;
                    // Example: a state value of 24.6 rounds to 25 and gives "Head turned up to 25°
                    // counts as looking". In EYE mode the suffix about small faces is appended,
                    // because this angle then serves as a fallback.
                    TextComposables.text("Head turned up to " + MathKt.roundToInt(headAngleState.getFloatValue()) + "° counts as looking" + (modeState.getValue() == DetectionMode.EYE ? " (used when a face is too small for eye tracking)" : ""), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                    float headAngleValue = headAngleState.getFloatValue();
                    Object rememberedHeadSetter = composer.rememberedValue();
                    if (rememberedHeadSetter == empty) {
                        rememberedHeadSetter = new FloatSetter(headAngleState, (byte) 0);
                        composer.updateRememberedValue(rememberedHeadSetter);
                    }
                    Function1 onHeadAngleChange = (Function1) rememberedHeadSetter;
                    // A new range object is built on each pass, fixing the slider bounds at 10 and
                    // 45 degrees.
                    FloatRange headRange = new FloatRange(10.0f, 45.0f);
                    boolean headAngleActivityChanged = composer.changed(mainActivity);
                    Object onHeadAngleDone = composer.rememberedValue();
                    if (headAngleActivityChanged || onHeadAngleDone == empty) {
                        // The change callback and the finish callback wrap the same
                        // FloatStateValue. Whatever the slider changes is therefore what the
                        // finishing callback sees. Only the finishing callback also holds the
                        // activity, so only it is rebuilt when the activity changes.
                        onHeadAngleDone = new FloatCommitter(mainActivity, headAngleState, (byte) 0);
                        composer.updateRememberedValue(onHeadAngleDone);
                    }
                    SliderComposables.slider(headAngleValue, onHeadAngleChange, null, false, headRange, 0, (Function0) onHeadAngleDone, null, null, composer, 48, 428);
                    // The gaze slider exists only in EYE mode. Both branches use distinct
                    // replace-group keys, so the gaze slots appear and disappear as a unit when
                    // the mode flips and do not shift the cooldown slots that follow.
                    if (modeState.getValue() == DetectionMode.EYE) {
                        composer.startReplaceGroup(2106344276);
                        Object rememberedGazeAngle = composer.rememberedValue();
                        if (rememberedGazeAngle == empty) {
                            AppPrefs prefs = mainActivity.prefs;
                            if (prefs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            // Defaults to 12 degrees when unset, within the slider range of 5 to
                            // 30 set below.
                            FloatStateValue gazeAngle = new FloatStateValue(prefs.preferences.getFloat("max_gaze_angle", 12.0f));
                            composer.updateRememberedValue(gazeAngle);
                            rememberedGazeAngle = gazeAngle;
                        }
                        FloatStateValue gazeAngleState = (FloatStateValue) rememberedGazeAngle;
                        TextComposables.text("Eyes within " + MathKt.roundToInt(gazeAngleState.getFloatValue()) + "° of the screen count as looking", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                        float gazeAngleValue = gazeAngleState.getFloatValue();
                        Object rememberedGazeSetter = composer.rememberedValue();
                        if (rememberedGazeSetter == empty) {
                            rememberedGazeSetter = new FloatSetter(gazeAngleState, (byte) 1);
                            composer.updateRememberedValue(rememberedGazeSetter);
                        }
                        Function1 onGazeAngleChange = (Function1) rememberedGazeSetter;
                        FloatRange gazeRange = new FloatRange(5.0f, 30.0f);
                        boolean gazeAngleActivityChanged = composer.changed(mainActivity);
                        Object onGazeAngleDone = composer.rememberedValue();
                        if (gazeAngleActivityChanged || onGazeAngleDone == empty) {
                            onGazeAngleDone = new FloatCommitter(mainActivity, gazeAngleState, (byte) 1);
                            composer.updateRememberedValue(onGazeAngleDone);
                        }
                        SliderComposables.slider(gazeAngleValue, onGazeAngleChange, null, false, gazeRange, 0, (Function0) onGazeAngleDone, null, null, composer, 48, 428);
                        composer.endGroup(false);
                    } else {
                        // Empty group for HEAD mode. It keeps the group structure balanced without
                        // any gaze slots.
                        composer.startReplaceGroup(2106745013);
                        composer.endGroup(false);
                    }
                    Object rememberedCooldown = composer.rememberedValue();
                    if (rememberedCooldown == empty) {
                        AppPrefs prefs = mainActivity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // The cooldown is stored as an int number of seconds, default 15, but held
                        // in a float state so the shared slider can drive it. The display rounds
                        // it back, for example 14.7 shows as "15 s".
                        FloatStateValue cooldown = new FloatStateValue(prefs.preferences.getInt("cooldown_sec", 15));
                        composer.updateRememberedValue(cooldown);
                        rememberedCooldown = cooldown;
                    }
                    FloatStateValue cooldownState = (FloatStateValue) rememberedCooldown;
                    TextComposables.text("Minimum time between alerts: " + MathKt.roundToInt(cooldownState.getFloatValue()) + " s", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                    float cooldownValue = cooldownState.getFloatValue();
                    Object rememberedCooldownSetter = composer.rememberedValue();
                    if (rememberedCooldownSetter == empty) {
                        rememberedCooldownSetter = new FloatSetter(cooldownState, (byte) 2);
                        composer.updateRememberedValue(rememberedCooldownSetter);
                    }
                    Function1 onCooldownChange = (Function1) rememberedCooldownSetter;
                    // Cooldown bounds are 5 to 120 seconds.
                    FloatRange cooldownRange = new FloatRange(5.0f, 120.0f);
                    boolean cooldownActivityChanged = composer.changed(mainActivity);
                    Object onCooldownDone = composer.rememberedValue();
                    if (cooldownActivityChanged || onCooldownDone == empty) {
                        onCooldownDone = new FloatCommitter(mainActivity, cooldownState, (byte) 2);
                        composer.updateRememberedValue(onCooldownDone);
                    }
                    SliderComposables.slider(cooldownValue, onCooldownChange, null, false, cooldownRange, 0, (Function0) onCooldownDone, null, null, composer, 48, 428);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Alert output settings: pop-up switch, photo or video capture, clip lengths in video
            // mode, and a row of save-target chips whose availability depends on a paired server.
            case 8: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    Object rememberedPopup = composer.rememberedValue();
                    if (rememberedPopup == empty) {
                        AppPrefs prefs = mainActivity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Defaults to true when the preference is missing.
                        rememberedPopup = SnapshotStates.stateOf(prefs.preferences.getBoolean("overlay_popup", true));
                        composer.updateRememberedValue(rememberedPopup);
                    }
                    MutableState popupState = (MutableState) rememberedPopup;
                    boolean popupEnabled = (Boolean) popupState.getValue();
                    boolean popupActivityChanged = composer.changed(mainActivity);
                    Object onPopupChanged = composer.rememberedValue();
                    if (popupActivityChanged || onPopupChanged == empty) {
                        onPopupChanged = new PrefStateSetter(mainActivity, popupState, (byte) 4);
                        composer.updateRememberedValue(onPopupChanged);
                    }
                    mainActivity.SwitchRow("Pop-up over other apps", popupEnabled, (Function1) onPopupChanged, composer, 6);
                    Object rememberedCapture = composer.rememberedValue();
                    if (rememberedCapture == empty) {
                        AppPrefs prefs = mainActivity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Capture media comes from prefs.media() and is seeded once, like the
                        // detection mode.
                        rememberedCapture = SnapshotStates.stateOf(prefs.media());
                        composer.updateRememberedValue(rememberedCapture);
                    }
                    MutableState captureState = (MutableState) rememberedCapture;
                    List captureModes = CollectionsKt.listOf(CaptureMedia.PHOTO, CaptureMedia.VIDEO);
                    CaptureMedia captureMode = (CaptureMedia) captureState.getValue();
                    Object rememberedLabels = composer.rememberedValue();
                    if (rememberedLabels == empty) {
                        rememberedLabels = new OptionLabels((byte) 29);
                        composer.updateRememberedValue(rememberedLabels);
                    }
                    Function1 captureLabels = (Function1) rememberedLabels;
                    boolean captureActivityChanged = composer.changed(mainActivity);
                    Object onCaptureSelected = composer.rememberedValue();
                    if (captureActivityChanged || onCaptureSelected == empty) {
                        onCaptureSelected = new PrefStateSetter(mainActivity, captureState, (byte) 5);
                        composer.updateRememberedValue(onCaptureSelected);
                    }
                    mainActivity.ItemsList(captureModes, captureMode, captureLabels, (Function1) onCaptureSelected, composer, 390);
                    // The pre and post sliders exist only while the state holds VIDEO. As in the
                    // gaze case, a keyed replace group in each branch keeps these slots from
                    // shifting the save-target slots that follow.
                    if (captureState.getValue() == CaptureMedia.VIDEO) {
                        composer.startReplaceGroup(171204033);
                        Object rememberedPre = composer.rememberedValue();
                        if (rememberedPre == empty) {
                            AppPrefs prefs = mainActivity.prefs;
                            if (prefs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            // Seconds kept before the alert, stored as an int and defaulting to
                            // 10. It becomes a float state so the slider can move it.
                            FloatStateValue pre = new FloatStateValue(prefs.preferences.getInt("pre_sec", 10));
                            composer.updateRememberedValue(pre);
                            rememberedPre = pre;
                        }
                        FloatStateValue preState = (FloatStateValue) rememberedPre;
                        Object rememberedPost = composer.rememberedValue();
                        if (rememberedPost == empty) {
                            AppPrefs prefs = mainActivity.prefs;
                            if (prefs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            rememberedPost = new FloatStateValue(prefs.preferences.getInt("post_sec", 10));
                            composer.updateRememberedValue(rememberedPost);
                        }
                        FloatStateValue postState = (FloatStateValue) rememberedPost;
                        // Example: pre 10.0 and post 7.6 give "Clip: 10 s before to 8 s after the
                        // alert".
                        TextComposables.text("Clip: " + MathKt.roundToInt(preState.getFloatValue()) + " s before to " + MathKt.roundToInt(postState.getFloatValue()) + " s after the alert", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                        // The "Before" and "After" captions use the labelStyle of the typography
                        // read from the composer's local, unlike the other texts here, which pass
                        // null for the style.
                        TextComposables.text("Before", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypographyLocal.typographyKey)).labelStyle, composer, 6, 131070);
                        float preValue = preState.getFloatValue();
                        Object rememberedPreSetter = composer.rememberedValue();
                        if (rememberedPreSetter == empty) {
                            rememberedPreSetter = new FloatSetter(preState, (byte) 3);
                            composer.updateRememberedValue(rememberedPreSetter);
                        }
                        Function1 onPreChange = (Function1) rememberedPreSetter;
                        FloatRange preRange = new FloatRange(0.0f, 30.0f);
                        boolean preActivityChanged = composer.changed(mainActivity);
                        Object onPreDone = composer.rememberedValue();
                        if (preActivityChanged || onPreDone == empty) {
                            onPreDone = new FloatCommitter(mainActivity, preState, (byte) 3);
                            composer.updateRememberedValue(onPreDone);
                        }
                        // These two sliders pass 29 where the others pass 0, along with their own
                        // trailing integers. Both range from 0 to 30 seconds.
                        SliderComposables.slider(preValue, onPreChange, null, false, preRange, 29, (Function0) onPreDone, null, null, composer, 196656, 396);
                        TextComposables.text("After", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypographyLocal.typographyKey)).labelStyle, composer, 6, 131070);
                        float postValue = postState.getFloatValue();
                        Object rememberedPostSetter = composer.rememberedValue();
                        if (rememberedPostSetter == empty) {
                            rememberedPostSetter = new FloatSetter(postState, (byte) 4);
                            composer.updateRememberedValue(rememberedPostSetter);
                        }
                        Function1 onPostChange = (Function1) rememberedPostSetter;
                        FloatRange postRange = new FloatRange(0.0f, 30.0f);
                        boolean postActivityChanged = composer.changed(mainActivity);
                        Object onPostDone = composer.rememberedValue();
                        if (postActivityChanged || onPostDone == empty) {
                            onPostDone = new FloatCommitter(mainActivity, postState, (byte) 4);
                            composer.updateRememberedValue(onPostDone);
                        }
                        SliderComposables.slider(postValue, onPostChange, null, false, postRange, 29, (Function0) onPostDone, null, null, composer, 196656, 396);
                        mainActivity.Label("Clips keep the last seconds of camera frames in memory, which costs some battery. The clip frame rate follows the camera frame rate under Battery.", composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(172208278);
                        composer.endGroup(false);
                    }
                    // Not remembered: serverConfigState is read on every run of this branch, so
                    // pairing or unpairing a server changes which chips are enabled the next time
                    // this branch runs.
                    boolean serverPaired = mainActivity.serverConfigState.getValue() != null;
                    Object rememberedTarget = composer.rememberedValue();
                    if (rememberedTarget == empty) {
                        AppPrefs prefs = mainActivity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        rememberedTarget = SnapshotStates.stateOf(prefs.saveTarget());
                        composer.updateRememberedValue(rememberedTarget);
                    }
                    // Typed as StateHolder, but it is the same MutableState held in the slot, and
                    // the chip callbacks receive this instance.
                    StateHolder saveTargetState = (MutableState) rememberedTarget;
                    TextComposables.text("Save to", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                    // Row node holding one chip per save target.
                    RowMeasurePolicy rowPolicy = RowLayout.rowPolicy(new SpacedArrangement(8.0f, new AlignmentLambda((byte) 2)), AlignmentConstants.top, composer, 6);
                    // Manual layout-node emission for the chip row. The key hash, the composer's
                    // local values and the materialized empty modifier are gathered before the
                    // node begins.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues locals = composer.localValues();
                    ModifierChain modifier = UiElements.materialize(composer, EmptyModifier.INSTANCE);
                    // If the composer is inserting, a fresh node is created from the layout
                    // factory. Otherwise the node from the previous composition is reused, and the
                    // updaters that follow set its measure policy, locals, key hash and modifier.
                    composer.beginNode();
                    if (composer.inserting) {
                        composer.createNode(LayoutNodes.factory);
                    } else {
                        composer.reuseNode();
                    }
                    Updaters.update(UiNodes.setMeasurePolicy, composer, rowPolicy);
                    Updaters.update(UiNodes.setLocals, composer, locals);
                    Updaters.update(UiNodes.setKeyHash, composer, keyHash);
                    Updaters.refreshNode(composer);
                    Updaters.update(UiNodes.setModifier, composer, modifier);
                    // Group around the loop, closed by the endGroup(false) after it. The
                    // endGroup(true) that follows closes the node opened by beginNode, so the two
                    // calls must stay in that order.
                    composer.startReplaceGroup(1481004695);
                    // Fixed order: gallery, Immich, both. Each pass rebuilds this list, and the
                    // chips are emitted in this order.
                    for (SaveTarget target : CollectionsKt.listOf(SaveTarget.GALLERY, SaveTarget.IMMICH, SaveTarget.BOTH)) {
                        boolean selected = target == saveTargetState.getValue();
                        // Gallery is always enabled, while IMMICH and BOTH need a paired server.
                        // Example: with no server config, a stored IMMICH target still shows as
                        // selected but with its chip disabled.
                        boolean enabled = target == SaveTarget.GALLERY || serverPaired;
                        // The bitwise | makes both changedInt and changed run on every iteration,
                        // unlike ||, which would skip the second call whenever the first returns
                        // true. The callback is rebuilt if either reports a change.
                        boolean targetChanged = composer.changedInt(target.ordinal()) | composer.changed(mainActivity);
                        Object onTargetSelected = composer.rememberedValue();
                        if (targetChanged || onTargetSelected == empty) {
                            onTargetSelected = new SaveTargetSelector(target, mainActivity, saveTargetState, (byte) 6);
                            composer.updateRememberedValue(onTargetSelected);
                        }
                        // Each chip's label is a remembered lambda built around its target under a
                        // fixed key.
                        ChoiceChips.chip(selected, (Function0) onTargetSelected, ComposableLambdas.remember(-1922626284, new TargetLabel(target, (byte) 13), composer), null, enabled, null, null, null, null, composer, 384, 4072);
                    }
                    composer.endGroup(false);
                    composer.endGroup(true);
                    // Hint text chosen from the same serverPaired value that gated the chips.
                    mainActivity.Label(serverPaired ? "Immich uploads go through your RWR server (set Immich up in Server settings)." : "Immich needs a paired RWR server (see Server below).", composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Camera settings, reached by kind 9 and any other kind not listed above. Frame rate
            // comes from an IntState defaulting to 5, resolution is a low or high choice, and a
            // switch controls efficient frame conversion.
            default: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    Object rememberedFps = composer.rememberedValue();
                    if (rememberedFps == empty) {
                        AppPrefs prefs = mainActivity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Frame rate is read once from prefs, default 5, and kept as an int state.
                        // The options listed come from the shared FrameRates.options, not from
                        // this class.
                        int fps = prefs.preferences.getInt("camera_fps", 5);
                        IntState fpsValue = new IntState(fps);
                        composer.updateRememberedValue(fpsValue);
                        rememberedFps = fpsValue;
                    }
                    IntState fpsState = (IntState) rememberedFps;
                    TextComposables.text("Camera frame rate", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                    List frameRates = FrameRates.options;
                    Integer currentFps = fpsState.getInt();
                    Object rememberedFpsLabels = composer.rememberedValue();
                    if (rememberedFpsLabels == empty) {
                        rememberedFpsLabels = new OptionLabels((byte) 26);
                        composer.updateRememberedValue(rememberedFpsLabels);
                    }
                    Function1 fpsLabels = (Function1) rememberedFpsLabels;
                    boolean fpsActivityChanged = composer.changed(mainActivity);
                    Object onFpsSelected = composer.rememberedValue();
                    if (fpsActivityChanged || onFpsSelected == empty) {
                        // This setter wraps the activity and fpsState, so it is rebuilt when the
                        // activity changes, like the other callbacks.
                        onFpsSelected = new FrameRateSetter(mainActivity, fpsState, (byte) 14);
                        composer.updateRememberedValue(onFpsSelected);
                    }
                    mainActivity.ItemsList(frameRates, currentFps, fpsLabels, (Function1) onFpsSelected, composer, 384);
                    mainActivity.Label("Lower uses less battery. If your phone can't go that low, the closest rate it supports is used.", composer, 6);
                    Object rememberedLowRes = composer.rememberedValue();
                    if (rememberedLowRes == empty) {
                        AppPrefs prefs = mainActivity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        rememberedLowRes = SnapshotStates.stateOf(prefs.preferences.getBoolean("low_resolution", true));
                        composer.updateRememberedValue(rememberedLowRes);
                    }
                    MutableState lowResState = (MutableState) rememberedLowRes;
                    TextComposables.text("Camera resolution", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                    // Resolution options are booleans in the order TRUE then FALSE. The TRUE
                    // choice means the low_resolution preference is on, which is the default when
                    // the key is missing.
                    List resolutions = CollectionsKt.listOf(Boolean.TRUE, Boolean.FALSE);
                    Boolean lowRes = (Boolean) lowResState.getValue();
                    // Calling getClass throws a NullPointerException if the state holds null. This
                    // makes a null resolution fail here rather than inside ItemsList.
                    lowRes.getClass();
                    Object rememberedResLabels = composer.rememberedValue();
                    if (rememberedResLabels == empty) {
                        rememberedResLabels = new OptionLabels((byte) 27);
                        composer.updateRememberedValue(rememberedResLabels);
                    }
                    Function1 resolutionLabels = (Function1) rememberedResLabels;
                    boolean resolutionActivityChanged = composer.changed(mainActivity);
                    Object onResolutionSelected = composer.rememberedValue();
                    if (resolutionActivityChanged || onResolutionSelected == empty) {
                        onResolutionSelected = new PrefStateSetter(mainActivity, lowResState, (byte) 0);
                        composer.updateRememberedValue(onResolutionSelected);
                    }
                    mainActivity.ItemsList(resolutions, lowRes, resolutionLabels, (Function1) onResolutionSelected, composer, 390);
                    mainActivity.Label("High gives sharper snapshots but uses more power.", composer, 6);
                    Object rememberedEfficient = composer.rememberedValue();
                    if (rememberedEfficient == empty) {
                        AppPrefs prefs = mainActivity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Defaults to true when unset. The label below describes turning it off.
                        rememberedEfficient = SnapshotStates.stateOf(prefs.preferences.getBoolean("efficient_conversion", true));
                        composer.updateRememberedValue(rememberedEfficient);
                    }
                    MutableState efficientState = (MutableState) rememberedEfficient;
                    boolean efficient = (Boolean) efficientState.getValue();
                    boolean efficientActivityChanged = composer.changed(mainActivity);
                    Object onEfficientChanged = composer.rememberedValue();
                    if (efficientActivityChanged || onEfficientChanged == empty) {
                        onEfficientChanged = new PrefStateSetter(mainActivity, efficientState, (byte) 1);
                        composer.updateRememberedValue(onEfficientChanged);
                    }
                    mainActivity.SwitchRow("Convert only analysed frames", efficient, (Function1) onEfficientChanged, composer, 6);
                    mainActivity.Label("Recommended. Turning it off converts every camera frame (the old behaviour). Only useful for troubleshooting.", composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
