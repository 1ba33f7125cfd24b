/*
 * Streams camera frames into an ImageReader and manages camera opening, capture-session setup,
 * torch control and teardown. The constructor starts a background HandlerThread, prepares a
 * reference-counted ImageReader and reads the camera characteristics. open then requests the
 * device with stateCallback on that thread, and startCaptureSession points a request from
 * createRequestBuilder at the reader's surface. Frames arrive through imageListener on the
 * background handler, and packYuvPlanes flattens them into one buffer. stateLock guards the
 * handler, device, session and reader fields, cameraLock keeps opening and closing apart, and
 * close releases everything before stopping the thread.
 */
package com.elralor.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.frames.camera.CameraConfig;
import com.elralor.sdk.session.MeasurementMode;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class CameraFrameSource extends AbstractCamera {
    public final CameraInfo cameraInfo;
    public final String cameraId;
    /**
     * Current state code, written under stateLock by setState; the constructor ends by setting 1
     * and close begins by setting 3.
     */
    public int state;
    public final LightSensorListener orientationSensor;
    public final Size previewSize;
    public final FrameCaptureCallback captureCallback;
    public final CameraManager cameraManager;
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    /**
     * Pairs the ImageReader with a reference count; ensureImageReader treats a negative count as
     * unusable and replaces the holder.
     */
    public RefCountedImageReader imageReaderHolder;
    public final CameraCharacteristics characteristics;
    public CaptureRequest.Builder requestBuilder;
    public boolean running;
    public boolean torchOn;
    /**
     * frameTimestamp and resetTime are both written by resetTimestamps; resetTime starts at -1.
     */
    public long frameTimestamp;
    public long resetTime;
    /**
     * Single permit taken by open before openCamera and by close around teardown, so the two
     * cannot run over each other.
     */
    public final Semaphore cameraLock = new Semaphore(1);
    public final Object stateLock = new Object();
    public final Object sessionLock = new Object();
    public final int sensorOrientation;
    public double sensorValue;
    public final LinkedList pendingFrames;
    public final CameraStateCallback stateCallback;
    public final TorchStateCallback torchCallback;
    public final ImageAvailableListener imageListener;

    public CameraFrameSource(Context context, CameraConfig cameraConfig, String cameraId,
                             Size previewSize, CameraInfo cameraInfo) {
        super(cameraConfig);
        this.resetTime = -1L;
        this.stateCallback = new CameraStateCallback(this);
        this.torchCallback = new TorchStateCallback(this);
        this.imageListener = new ImageAvailableListener(this);
        this.cameraId = cameraId;
        this.cameraInfo = cameraInfo;
        this.previewSize = previewSize;
        this.pendingFrames = new LinkedList();
        // The background thread must exist before ensureImageReader, because the reader's listener
        // is registered on backgroundHandler.
        try {
            this.cameraManager = (CameraManager) context.getSystemService("camera");
            this.captureCallback = new FrameCaptureCallback(this);
            this.startBackgroundThread();
            this.ensureImageReader();
            this.characteristics = this.cameraManager.getCameraCharacteristics(this.cameraId);
            this.sensorOrientation = (Integer) this.characteristics
                    .get(CameraCharacteristics.SENSOR_ORIENTATION);
            this.orientationSensor = new LightSensorListener(context);
        } catch (CameraAccessException ex) {
            // Only getCameraCharacteristics can throw here, so the reader and thread are already
            // built and are released before error 1002 is raised.
            this.imageReaderHolder.close();
            this.stopBackgroundThread();
            throw new HealthMonitorException("CAMERA", 1002);
        }
        // The state reaches 1 only after every resource above was created.
        this.setState(1);
    }

    // Copies the three image planes into one contiguous buffer
    public static ByteBuffer packYuvPlanes(CameraFrameSource source, Image image) {
        // Expects at least three planes and copies them as Y, then U, then V. For example,
        // remaining counts of 100, 50 and 50 give a 200-byte buffer, with U starting at offset 100
        // and V at offset 150.
        Image.Plane[] planes = image.getPlanes();
        Image.Plane yPlane = planes[0];
        Image.Plane uPlane = planes[1];
        Image.Plane vPlane = planes[2];

        ByteBuffer yBuffer = yPlane.getBuffer();
        ByteBuffer uBuffer = uPlane.getBuffer();
        ByteBuffer vBuffer = vPlane.getBuffer();

        int yRemaining = yBuffer.remaining();
        int uRemaining = uBuffer.remaining();
        int vRemaining = vBuffer.remaining();

        int totalSize = yRemaining + uRemaining + vRemaining;
        ByteBuffer result = ByteBuffer.allocate(totalSize);
        // put advances each plane buffer's position to its limit, so a second call on the same
        // image would copy nothing.
        result.put(yBuffer);
        result.put(uBuffer);
        result.put(vBuffer);
        // Rewinding puts the position back at 0 so the caller reads the packed bytes from the
        // start.
        result.rewind();
        return result;
    }

    // Builds a capture request and starts a capture session on the image reader surface
    public static void startCaptureSession(CameraFrameSource source) {
        try {
            // createRequestBuilder dereferences cameraDevice, so this must run only after the
            // device has been opened.
            source.requestBuilder = source.createRequestBuilder();
            ArrayList surfaces = new ArrayList();
            RefCountedImageReader holder = source.imageReaderHolder;
            ImageReader reader;
            // The reader is read under the holder's monitor, which is the same lock
            // ensureImageReader uses when it swaps or counts it.
            synchronized (holder) {
                reader = holder.reader;
            }
            surfaces.add(reader.getSurface());
            Iterator it = surfaces.iterator();
            while (it.hasNext()) {
                Surface surface = (Surface) it.next();
                source.requestBuilder.addTarget(surface);
            }
            // The session is created with the reader surface as its only output, and its callbacks
            // run on the background handler.
            source.cameraDevice.createCaptureSession(surfaces,
                    new CameraSessionCallback(source), source.backgroundHandler);
        } catch (CameraAccessException ex) {
            // An access failure is only printed: no session is created, although requestBuilder
            // has already been replaced.
            ex.printStackTrace();
        }
    }

    @Override
    public final int getSensorOrientation() {
        return this.sensorOrientation;
    }

    @Override
    public final void resetTimestamps(boolean reset) {
        if (reset) {
            // With reset, resetTime becomes -1 and frameTimestamp becomes the current wall-clock
            // millis. Without it, frameTimestamp becomes -1 and resetTime keeps its value.
            this.resetTime = 0xFFFFFFFFFFFFFFFFL;
        }
        this.frameTimestamp = reset ? System.currentTimeMillis() : 0xFFFFFFFFFFFFFFFFL;
    }

    @Override
    public final void close() {
        // The state changes first, so the listener hears of the close before any resource is
        // released.
        this.setState(3);
        LightSensorListener sensorListener = this.orientationSensor;
        if (sensorListener != null) {
            sensorListener.sensorManager.unregisterListener(sensorListener);
        }
        this.cameraManager.unregisterTorchCallback(this.torchCallback);
        boolean locked = false;
        try {
            // Waits with no timeout. An interrupt becomes a RuntimeException, and the finally
            // gives the permit back only if it was taken.
            this.cameraLock.acquire();
            locked = true;
            synchronized (this.stateLock) {
                // The session is closed before the device, then the reader, and each is nulled so
                // a repeated close skips it.
                if (this.captureSession != null) {
                    this.captureSession.close();
                    this.captureSession = null;
                }
                if (this.cameraDevice != null) {
                    this.cameraDevice.close();
                    this.cameraDevice = null;
                }
                if (this.imageReaderHolder != null) {
                    this.imageReaderHolder.close();
                    this.imageReaderHolder = null;
                }
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            if (locked) {
                this.cameraLock.release();
            }
        }
        // The thread stops last, because the device and session deliver their callbacks on its
        // handler.
        this.stopBackgroundThread();
    }

    @Override
    public final void open() {
        // With no id or characteristics, the camera is not opened, but the sensor listener and
        // torch callback are still registered below.
        if (this.cameraId != null && this.characteristics != null) {
            try {
                // Waits up to 500 ms for a close in progress to finish before failing.
                if (!this.cameraLock.tryAcquire(500L, TimeUnit.MILLISECONDS)) {
                    throw new RuntimeException("Time out waiting to lock camera opening.");
                }
                Handler handler;
                synchronized (this.stateLock) {
                    handler = this.backgroundHandler;
                }
                // openCamera returns at once and reports to stateCallback on the background
                // handler. On this path the permit stays taken.
                this.cameraManager.openCamera(this.cameraId, this.stateCallback, handler);
            } catch (InterruptedException | CameraAccessException ex) {
                // An InterruptedException can only come from tryAcquire before the permit was
                // obtained, so only the access failure gives it back; both raise code 1002.
                if (ex instanceof CameraAccessException) {
                    this.cameraLock.release();
                }
                throw new HealthMonitorException("CAMERA", 1002);
            } catch (SecurityException ex) {
                this.cameraLock.release();
                throw new HealthMonitorException("CAMERA", 1005);
            }
        }
        LightSensorListener orientationSensor = this.orientationSensor;
        Sensor lightSensor = orientationSensor.lightSensor;
        // Registered with sampling-rate code 3.
        orientationSensor.sensorManager.registerListener(orientationSensor,
                lightSensor, 3);
        this.cameraManager.registerTorchCallback(this.torchCallback,
                this.backgroundHandler);
    }

    /**
     * Rebuilds the repeating request with the new flash mode. If no builder or session exists yet,
     * the exception is swallowed and the mode is not kept for later.
     */
    public final void setFlashMode(int flashMode) {
        try {
            this.requestBuilder.set(CaptureRequest.FLASH_MODE, flashMode);
            this.captureSession.setRepeatingRequest(this.requestBuilder.build(),
                    this.captureCallback, this.backgroundHandler);
        } catch (CameraAccessException | IllegalStateException
                 | NullPointerException ignored) {
        }
    }

    public final void setState(int newState) {
        // Setting the same value again returns early, so the listener is told only of real
        // changes.
        if (this.state == newState) return;
        synchronized (this.stateLock) {
            this.state = newState;
        }
        // The listener is cast to CameraSession, so a listener of any other type causes a
        // ClassCastException here.
        CameraSession streamCallback = (CameraSession) this.listener;
        if (streamCallback != null) {
            streamCallback.onStateChanged(newState);
        }
    }

    public final CaptureRequest.Builder createRequestBuilder()
            throws CameraAccessException {
        CameraDevice device = this.cameraDevice;
        CameraConfig config = (CameraConfig) this.config;
        // The fps value is used for both ends of the auto-exposure range, so fps 30 pins it to
        // [30, 30].
        int fps = config.getFps();
        MeasurementMode mode = config.getMeasurementMode();
        CaptureRequest.Builder builder =
                device.createCaptureRequest(3);
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                new Range<>(fps, fps));
        // In FINGER mode, auto white balance and colour correction are set manually. The gains are
        // red 1, both greens 1 and blue 4, and the transform takes 18 ints read as nine
        // numerator/denominator pairs.
        if (mode == MeasurementMode.FINGER) {
            RggbChannelVector colorTempFactor =
                    new RggbChannelVector(1.0f, 1.0f, 1.0f, 4.0f);
            builder.set(CaptureRequest.CONTROL_AWB_MODE, 0);
            ColorSpaceTransform colorSpaceTransform =
                    new ColorSpaceTransform(new int[]{1, 1,
                            0, 1, 0,
                            1, 0, 1,
                            1, 1, 0,
                            1, 0, 1,
                            0, 1, 1,
                            1});
            builder.set(CaptureRequest.COLOR_CORRECTION_MODE, 0);
            builder.set(CaptureRequest.COLOR_CORRECTION_TRANSFORM,
                    colorSpaceTransform);
            builder.set(CaptureRequest.COLOR_CORRECTION_GAINS,
                    colorTempFactor);
        }
        return builder;
    }

    // Reuses the current image reader while it can still be retained, otherwise creates a new one
    public final void ensureImageReader() {
        synchronized (this.stateLock) {
            RefCountedImageReader reuse = this.imageReaderHolder;
            if (reuse != null) {
                boolean tryGetUse = false;
                ImageReader imageReader = null;
                synchronized (reuse) {
                    // A holder whose count is not negative is reused and its count is raised.
                    // Otherwise a fresh reader at previewSize, holding at most 2 images, replaces
                    // it.
                    if (!(reuse.refCount < 0L)) {
                        reuse.refCount++;
                        tryGetUse = true;
                        imageReader = reuse.reader;
                    }
                }
                if (tryGetUse && imageReader != null) {
                    // OK to use
                } else {
                    ImageReader imageReader2 = ImageReader.newInstance(
                            this.previewSize.getWidth(),
                            this.previewSize.getHeight(), 35, 2);
                    RefCountedImageReader holder = new RefCountedImageReader();
                    holder.refCount = 0L;
                    holder.reader = imageReader2;
                    this.imageReaderHolder = holder;
                }
            } else {
                ImageReader imageReader = ImageReader.newInstance(
                        this.previewSize.getWidth(),
                        this.previewSize.getHeight(), 35, 2);
                RefCountedImageReader holder = new RefCountedImageReader();
                holder.refCount = 0L;
                holder.reader = imageReader;
                this.imageReaderHolder = holder;
            }
            RefCountedImageReader reader = this.imageReaderHolder;
            ImageReader rawReader;
            synchronized (reader) {
                rawReader = reader.reader;
            }
            // The listener is registered on every call and posts to backgroundHandler, so
            // startBackgroundThread must already have run.
            rawReader.setOnImageAvailableListener(this.imageListener,
                    this.backgroundHandler);
        }
    }

    public final void startBackgroundThread() {
        this.backgroundThread = new HandlerThread("CameraBackground");
        this.backgroundThread.start();
        synchronized (this.stateLock) {
            // The handler is published under stateLock because open reads it under the same lock.
            this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        }
    }

    public final void stopBackgroundThread() {
        try {
            try {
                // quitSafely lets already-queued messages finish, and join waits for the thread to
                // end. A second call finds the thread null, and the NullPointerException is
                // ignored.
                this.backgroundThread.quitSafely();
                this.backgroundThread.join();
                this.backgroundThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (NullPointerException ignored) {
            }
            synchronized (this.stateLock) {
                this.backgroundHandler = null;
            }
        } catch (Throwable throwable) {
            // The handler is cleared even when an unexpected Throwable escapes, and that Throwable
            // is rethrown.
            synchronized (this.stateLock) {
                this.backgroundHandler = null;
            }
            throw throwable;
        }
    }

    @Override
    public final void startTorch() {
        // torchOn is recorded even if setFlashMode cannot reach a session.
        this.torchOn = true;
        this.setFlashMode(2);
    }

    @Override
    public final void stopTorch() {
        this.torchOn = false;
        this.setFlashMode(0);
    }
}
