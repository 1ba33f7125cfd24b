package com.elralor.sdk;

import android.os.Handler;
import android.os.Looper;

import com.elralor.sdk.api.fall_detection.FallDetectionListener;
import com.elralor.sdk.api.images.ImageListener;
import com.elralor.sdk.api.session.SessionInfoListener;
import com.elralor.sdk.api.session.ppg_device.PPGDeviceInfoListener;
import com.elralor.sdk.api.vital_signs.VitalSignsListener;
import com.elralor.sdk.session.DevelopmentListener;

import java.util.List;

/**
 * A session's event dispatcher: each (EventType, 14, data) event a session dispatches goes, on the
 * main thread, to the listener the app gave for its type (through DispatchTask2: session info,
 * images, vital signs, fall detection), and to the analytics reporter when analytics is on. An
 * event whose listener was not given goes nowhere. In the transport-stream reader it holds the
 * caption formats its readers are made with.
 */
public final class EventDispatcher2 implements PacketDecoder {
    public SessionInfoDispatcher sessionInfo;
    public ListenerHolder vitalSigns;
    public ListenerHolder images;
    public ListenerHolder ppgDeviceInfo;
    public ListenerHolder development;
    public ListenerHolder fallDetection;
    public EventBuffer eventBuffer;
    public AnalyticsReporter analytics;
    public boolean devMode;
    public Handler handler;
    public List formats;
    /** As a BLE device's notification source (the oximeter's frame parser): the device's BleContext. */
    public Object bleContext;
    /** As media3's audio renderer event dispatcher: the listener its events go to. */
    public Object listener;
    /** As Crashlytics' settings fetch's owner: its settings source (a DataCollector2). */
    public Object collector;

    public EventDispatcher2(SessionInfoListener sessionInfoListener, VitalSignsListener vitalSignsListener,
            ImageListener imageListener, PPGDeviceInfoListener ppgDeviceInfoListener,
            DevelopmentListener developmentListener, FallDetectionListener fallDetectionListener,
            EventBuffer eventBuffer, AnalyticsTracker analyticsTracker, boolean devMode) {
        this.sessionInfo = sessionInfoListener == null ? null : new SessionInfoDispatcher(sessionInfoListener);
        this.vitalSigns = vitalSignsListener == null ? null : new ListenerHolder(vitalSignsListener);
        this.images = imageListener == null ? null : new ListenerHolder(imageListener);
        this.ppgDeviceInfo = ppgDeviceInfoListener == null ? null : new ListenerHolder(ppgDeviceInfoListener);
        this.development = developmentListener == null ? null : new ListenerHolder(developmentListener);
        this.fallDetection = fallDetectionListener == null ? null : new ListenerHolder(fallDetectionListener);
        this.eventBuffer = eventBuffer;
        this.analytics = analyticsTracker == null ? null : new AnalyticsReporter(analyticsTracker);
        this.devMode = devMode;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public EventDispatcher2(List formats) {
        this.formats = formats;
    }

    /** As a BLE device's notification source: the device's BleContext. */
    public EventDispatcher2(BleContext bleContext) {
        this.bleContext = bleContext;
    }

    /** As a BLE device's record source (ConnectionReader): its BleContext and the connection read over. */
    public CharacteristicAccessor accessor;

    public EventDispatcher2(BleContext bleContext, CharacteristicAccessor accessor) {
        this.bleContext = bleContext;
        this.accessor = accessor;
    }

    public void dispatch(LoadAllDataAction event) {
        Object target = null;
        int task = -1;
        // An event without a type (a secondary measurement's end) has no listener.
        if (event.first instanceof EventType) {
            switch ((EventType) event.first) {
                case SESSION_STATE:
                    target = sessionInfo;
                    task = 13;
                    break;
                case LICENSE_INFO:
                    target = sessionInfo;
                    task = 20;
                    break;
                case ENABLED_VITAL_SIGNS:
                    target = sessionInfo;
                    task = 0;
                    break;
                case WARNING:
                case ERROR:
                    target = sessionInfo;
                    task = 21;
                    break;
                case IMAGE:
                    target = images;
                    task = 19;
                    break;
                case VITAL_SIGN:
                case FINAL_RESULTS:
                    target = vitalSigns;
                    task = 22;
                    break;
                case FALL_DETECTION:
                    target = fallDetection;
                    task = 1;
                    break;
                default:
                    break;
            }
        }
        if (target != null) {
            handler.post(new DispatchTask2(target, task, event));
        }
        if (analytics != null) {
            handler.post(new DispatchTask2(event, analytics));
        }
    }

    // Made with a kind (28 for the subtitle factory), the dispatcher is the WebVTT subtitle decoder.
    public int kind;
    private androidx.media3.extractor.text.webvtt.WebvttParser webvttParser;

    public EventDispatcher2(int kind) {
        this.kind = kind;
    }

    /** Decodes WebVTT (text/vtt) subtitles with media3's WebvttParser. */
    @Override
    public void process(byte[] data, int offset, int length, TimedValue timedValue, androidx.media3.common.util.Consumer consumer) {
        if (webvttParser == null) {
            webvttParser = new androidx.media3.extractor.text.webvtt.WebvttParser();
        }
        SubtitleParserDecoder.parse(webvttParser, data, offset, length, timedValue, consumer);
    }

    /** WebVTT cues merge with the ones before them. */
    @Override
    public int getLength() {
        return androidx.media3.extractor.text.webvtt.WebvttParser.CUE_REPLACEMENT_BEHAVIOR;
    }

    /**
     * The suspending form of dispatch that ResumeContinuation re-enters: an event is dispatched as
     * dispatch(LoadAllDataAction) does, which waits for nothing; a resumed frame rethrows the failure
     * it was resumed with and completes.
     */
    public Object dispatch(Object event, kotlin.coroutines.Continuation continuation) {
        if (continuation instanceof ResumeContinuation && (((ResumeContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            ResumeContinuation frame = (ResumeContinuation) continuation;
            frame.state -= Integer.MIN_VALUE;
            ResultChecks.throwOnFailure(frame.result);
            return kotlin.Unit.INSTANCE;
        }
        if (event instanceof LoadAllDataAction) {
            dispatch((LoadAllDataAction) event);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The suspending dispatch that SuspendCallContinuation re-enters, keeping this dispatcher and the
     * events taken in its frame: the events are dispatched in order, which waits for nothing; a
     * resumed frame rethrows the failure it was resumed with and completes.
     */
    public Object dispatch(kotlin.coroutines.Continuation continuation) {
        if (continuation instanceof SuspendCallContinuation) {
            SuspendCallContinuation frame = (SuspendCallContinuation) continuation;
            if ((frame.labelBits & Integer.MIN_VALUE) != 0) {
                frame.labelBits -= Integer.MIN_VALUE;
                ResultChecks.throwOnFailure(frame.result);
            }
            if (frame.items != null) {
                for (Object item : frame.items) {
                    dispatch(item, null);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
