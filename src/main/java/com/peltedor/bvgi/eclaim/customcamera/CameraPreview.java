package com.peltedor.bvgi.eclaim.customcamera;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Live preview of one android.hardware.Camera on a SurfaceView. The owner adds the view to its
 * layout, then calls setCamera to open a camera; stop releases it. The camera is opened by this
 * view, so only one CameraPreview may hold a camera at a time.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    /**
     * FitToParent scales the preview so that no side is larger than the space the parent gives;
     * NoBlank scales it so that no side is smaller, cropping what overflows.
     */
    public enum LayoutMode {
        FitToParent,
        NoBlank
    }

    // Preview sizes whose long side is above this are skipped; they cost memory and add nothing on
    // a phone screen.
    private static final int MAX_PREVIEW_LONG_SIDE = 1920;
    // Two aspect ratios closer than this are taken as the same shape.
    private static final double ASPECT_TOLERANCE = 0.05;

    private final Activity mActivity;
    private final SurfaceHolder mHolder;
    private final LayoutMode mLayoutMode;

    private Camera mCamera;
    private int mCameraId = 0;
    private Camera.Size mPreviewSize;
    private boolean mSurfaceCreated = false;
    private boolean mPreviewing = false;

    // From Camera.CameraInfo; a camera whose info cannot be read is taken as a back camera mounted
    // at 90 degrees, which is how almost every phone mounts it.
    private int mSensorOrientation = 90;
    private boolean mFrontFacing = false;
    private int mDisplayOrientation = 90;

    public CameraPreview(Activity activity, LayoutMode layoutMode) {
        super(activity);
        mActivity = activity;
        mLayoutMode = layoutMode == null ? LayoutMode.FitToParent : layoutMode;
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Needed before API 11 for the camera to push frames; ignored on later versions.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Opens the camera cameraId (0 back, 1 front) and shows it here, releasing any camera this view
     * held before. An id past the device's cameras falls back to camera 0. previewCallback, when
     * not null, receives every preview frame. Throws RuntimeException when the camera cannot be
     * opened (in use by another app, no permission).
     */
    public void setCamera(int cameraId, Camera.PreviewCallback previewCallback) {
        stop();
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras > 0 && (cameraId < 0 || cameraId >= numberOfCameras)) {
            cameraId = 0;
        }
        mCameraId = cameraId;
        mCamera = Camera.open(cameraId);

        readCameraInfo(cameraId);
        mDisplayOrientation = calculateDisplayOrientation();
        try {
            mCamera.setDisplayOrientation(mDisplayOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Camera.Parameters parameters = mCamera.getParameters();
            mPreviewSize = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (mPreviewSize != null) {
                parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
                Camera.Size pictureSize = choosePictureSize(parameters.getSupportedPictureSizes(), mPreviewSize);
                if (pictureSize != null) {
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                }
            }
            // Continuous focus when the camera has it, otherwise a one-shot auto focus mode that
            // touch focus can trigger.
            if (!setFocusModeForParameter(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                setFocusModeForParameter(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            // A camera that rejects these parameters still previews with its own defaults.
            e.printStackTrace();
        }

        if (previewCallback != null) {
            mCamera.setPreviewCallback(previewCallback);
        }

        // The surface may already exist when the camera is switched on a view that stays on
        // screen; otherwise surfaceCreated starts the preview.
        if (mSurfaceCreated) {
            startPreview();
        }
        requestLayout();
    }

    /**
     * Sets the flash mode ("auto", "on" or "off", the Camera.Parameters.FLASH_MODE_* values) on
     * the open camera. Returns false when no camera is open or the camera has no such mode, for
     * example a front camera without flash.
     */
    public boolean setFlashMode(String flashMode) {
        if (mCamera == null || flashMode == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> supported = parameters.getSupportedFlashModes();
            if (supported == null || !supported.contains(flashMode)) {
                return false;
            }
            parameters.setFlashMode(flashMode);
            mCamera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Puts focusMode into parameters when the camera lists it as supported. It only changes the
     * parameters object; the caller applies it with Camera.setParameters.
     */
    public boolean setFocusModeForParameter(Camera.Parameters parameters, String focusMode) {
        if (parameters == null || focusMode == null) {
            return false;
        }
        List<String> supported = parameters.getSupportedFocusModes();
        if (supported != null && supported.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
            return true;
        }
        return false;
    }

    /**
     * The open camera, or null after stop or before setCamera.
     */
    public Camera getmCamera() {
        return mCamera;
    }

    public int getCameraId() {
        return mCameraId;
    }

    /**
     * The preview size in the camera's own landscape terms (width is the long side), or null
     * before setCamera.
     */
    public Camera.Size getPreviewSize() {
        return mPreviewSize;
    }

    /**
     * The clockwise rotation a picture or video taken now needs to stand upright, from the device
     * orientation an OrientationEventListener reports (0-359, or ORIENTATION_UNKNOWN, read as 0).
     * Suits Camera.Parameters.setRotation and MediaRecorder.setOrientationHint.
     */
    public int getRotationForOrientation(int deviceOrientation) {
        int orientation = deviceOrientation == OrientationEventListener.ORIENTATION_UNKNOWN ? 0 : deviceOrientation;
        // Round to the nearest quarter turn, so 30 counts as 0 and 60 as 90.
        orientation = ((orientation + 45) / 90 * 90) % 360;
        if (mFrontFacing) {
            return (mSensorOrientation - orientation + 360) % 360;
        }
        return (mSensorOrientation + orientation) % 360;
    }

    /**
     * Stops the preview and releases the camera. Safe to call more than once.
     */
    public void stop() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewCallback(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mCamera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCamera = null;
        mPreviewing = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null || mCamera == null) {
            return;
        }
        // The surface changed size or format: the preview is restarted on the new surface.
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPreviewing = false;
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPreviewing = false;
    }

    /**
     * Sizes the view to the preview's shape inside the space the parent offers, following the
     * layout mode. Before a camera is open the view takes the offered space.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (mPreviewSize == null || availableWidth == 0 || availableHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The camera reports sizes in landscape; a display rotated by 90 or 270 shows them
        // upright, so width and height swap.
        boolean upright = mDisplayOrientation == 90 || mDisplayOrientation == 270;
        int previewWidth = upright ? mPreviewSize.height : mPreviewSize.width;
        int previewHeight = upright ? mPreviewSize.width : mPreviewSize.height;
        float scaleWidth = (float) availableWidth / previewWidth;
        float scaleHeight = (float) availableHeight / previewHeight;
        float scale = mLayoutMode == LayoutMode.FitToParent
                ? Math.min(scaleWidth, scaleHeight)
                : Math.max(scaleWidth, scaleHeight);
        setMeasuredDimension(Math.round(previewWidth * scale), Math.round(previewHeight * scale));
    }

    private void startPreview() {
        if (mCamera == null || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            mPreviewing = true;
        } catch (Exception e) {
            Log.e(TAG, "startPreview", e);
        }
    }

    private void readCameraInfo(int cameraId) {
        mSensorOrientation = 90;
        mFrontFacing = false;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            mSensorOrientation = info.orientation;
            mFrontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rotation that shows the camera image upright on the current display, as in the
     * Camera.setDisplayOrientation documentation; the front camera is mirrored, so it turns the
     * other way.
     */
    private int calculateDisplayOrientation() {
        int degrees = 0;
        try {
            int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mFrontFacing) {
            int result = (mSensorOrientation + degrees) % 360;
            return (360 - result) % 360;
        }
        return (mSensorOrientation - degrees + 360) % 360;
    }

    /**
     * The long-to-short side ratio the view is meant to show: from its current size, else from
     * the layout params it was added with, else 4:3.
     */
    private double targetRatio() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && params.width > 0 && params.height > 0) {
                width = params.width;
                height = params.height;
            }
        }
        if (width <= 0 || height <= 0) {
            return 4.0 / 3.0;
        }
        return (double) Math.max(width, height) / Math.min(width, height);
    }

    /**
     * The supported preview size closest in shape to the view; among equally close ones the
     * largest that is not above MAX_PREVIEW_LONG_SIDE.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double target = targetRatio();
        // First the smallest shape difference, then the largest size within tolerance of it.
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (fitsPreviewCap(size)) {
                minDiff = Math.min(minDiff, Math.abs(longToShort(size) - target));
            }
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (fitsPreviewCap(size)
                    && Math.abs(longToShort(size) - target) <= minDiff + ASPECT_TOLERANCE
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        // Every size was above the cap: the smallest one is used.
        if (best == null) {
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height < best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    private static boolean fitsPreviewCap(Camera.Size size) {
        return Math.min(size.width, size.height) > 0 && Math.max(size.width, size.height) <= MAX_PREVIEW_LONG_SIDE;
    }

    private static double longToShort(Camera.Size size) {
        return (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
    }

    /**
     * The largest picture size of the preview's shape, so the photo shows what the preview showed;
     * the largest size of all when none has that shape.
     */
    private Camera.Size choosePictureSize(List<Camera.Size> sizes, Camera.Size previewSize) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double previewRatio = (double) previewSize.width / previewSize.height;
        Camera.Size bestSameShape = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            if (size.height <= 0) {
                continue;
            }
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - previewRatio) <= ASPECT_TOLERANCE
                    && (bestSameShape == null || size.width * size.height > bestSameShape.width * bestSameShape.height)) {
                bestSameShape = size;
            }
        }
        return bestSameShape != null ? bestSameShape : largest;
    }
}
