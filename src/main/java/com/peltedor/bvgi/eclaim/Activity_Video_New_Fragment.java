package com.peltedor.bvgi.eclaim;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.customcamera.CameraPreview;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.fragment.VideoChiTietFragment;
import com.peltedor.bvgi.eclaim.manager.GoogleApiModel;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The video twin of Activity_ChupAnh_New_Fragment: records one clip from the camera and the
 * microphone, stores it where the video album reads it, adds a row to the videoalbum table and goes
 * back to the album (VideoChiTietFragment). Above API 29 the clip goes through MediaStore into
 * Movies/Eclaim and the row keeps its content URI; on older versions it is a file in the Eclaim
 * folder and the row keeps "/" + its name, the form the video readers append to that folder.
 */
public class Activity_Video_New_Fragment extends Fragment {

    private static final int REQUEST_CAMERA_AUDIO = 31;
    // One clip is uploaded in a single request, so it is kept short.
    private static final int MAX_DURATION_MS = 5 * 60 * 1000;
    private static final int VIDEO_FRAME_RATE = 30;
    private static final int VIDEO_BIT_RATE = 3000000;
    private static final int AUDIO_BIT_RATE = 96000;
    private static final int AUDIO_SAMPLING_RATE = 44100;
    // Recording is capped at 720p: the upload reads the whole file at once.
    private static final int MAX_VIDEO_LONG_SIDE = 1280;

    private static Activity_Video_New_Fragment instance;
    private static long idalbum;
    private static String claimId = "";
    private static String garaId = "";
    private static long loaiImage;
    private static int loaiHoSoChungTu;
    private static String garaUrn = "";
    private static String garaType = "0";
    private static String ten = "";
    private static int loaiSuaChuaThayThe;

    private DataBaseHanlder db;
    private GoogleApiModel googleGPS;
    private String idnv = "";

    private RelativeLayout mLayout;
    private CameraPreview cameraPreview;
    private ImageButton btRecord, btClose;
    private TextView tvHeader, tvTimer;

    private MediaRecorder recorder;
    private boolean isRecording = false;
    private long recordStart;
    private File outputFile;
    private Uri outputUri;
    private ParcelFileDescriptor outputFd;

    private OrientationEventListener orientationListener;
    private int orient = OrientationEventListener.ORIENTATION_UNKNOWN;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRecording) {
                return;
            }
            long seconds = (SystemClock.elapsedRealtime() - recordStart) / 1000;
            tvTimer.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Like the photo screen, the arguments go into static fields, so the last call sets them for
     * the screen on show.
     */
    public static Activity_Video_New_Fragment getInstance(long idalbum,
                                                          String claimId,
                                                          String garaId,
                                                          long loaiImage,
                                                          int loaiHoSoChungTu,
                                                          String garaUrn,
                                                          String garaType,
                                                          String ten,
                                                          int loaiSuaChuaThayThe) {
        instance = new Activity_Video_New_Fragment();
        Activity_Video_New_Fragment.idalbum = idalbum;
        Activity_Video_New_Fragment.claimId = claimId;
        Activity_Video_New_Fragment.garaId = garaId;
        Activity_Video_New_Fragment.loaiImage = loaiImage;
        Activity_Video_New_Fragment.loaiHoSoChungTu = loaiHoSoChungTu;
        Activity_Video_New_Fragment.garaUrn = garaUrn;
        Activity_Video_New_Fragment.garaType = garaType;
        Activity_Video_New_Fragment.ten = ten;
        Activity_Video_New_Fragment.loaiSuaChuaThayThe = loaiSuaChuaThayThe;
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_video_new, container, false);
        mLayout = rootView.findViewById(R.id.video_preview_layout);
        btRecord = rootView.findViewById(R.id.bt_record_video);
        btClose = rootView.findViewById(R.id.bt_close_video);
        tvHeader = rootView.findViewById(R.id.tv_video_header);
        tvTimer = rootView.findViewById(R.id.tv_video_timer);

        tvHeader.setText(ten != null && !ten.isEmpty() ? ten : getString(R.string.cam_video_title));
        tvTimer.setText(getString(R.string.cam_video_timer_zero));

        SharedPreferences preferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        idnv = preferences.getString("idnhanvien", "");
        try {
            db = DataBaseHanlder.getInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            googleGPS = new GoogleApiModel(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        orientationListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                orient = orientation;
            }
        };
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        btRecord.setOnClickListener(v -> {
            if (isRecording) {
                finishRecording();
            } else {
                startRecording();
            }
        });
        btClose.setOnClickListener(v -> {
            // Closing while recording drops the clip.
            if (isRecording) {
                stopRecording(false);
            }
            goBack();
        });

        List<String> missing = missingPermissions();
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), REQUEST_CAMERA_AUDIO);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    /**
     * Leaving the screen while recording keeps what was recorded: the clip is saved and listed,
     * then the camera is released for other apps.
     */
    @Override
    public void onPause() {
        if (isRecording && stopRecording(true)) {
            Toast.makeText(getContext(), getString(R.string.cam_toast_video_saved), Toast.LENGTH_SHORT).show();
        }
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timerRunnable);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        try {
            googleGPS.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_AUDIO) {
            return;
        }
        if (!missingPermissions().isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.cam_toast_no_video_permission), Toast.LENGTH_LONG).show();
        } else if (isResumed()) {
            openCamera();
        }
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Shows the back camera in a 9:16 portrait box, the shape of the recorded clip.
     */
    private void openCamera() {
        if (cameraPreview != null
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            cameraPreview = new CameraPreview(getActivity(), CameraPreview.LayoutMode.FitToParent);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int height = (int) (width * 16f / 9f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLayout.addView(cameraPreview, params);
            cameraPreview.setCamera(0, null);
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            Toast.makeText(getContext(), getString(R.string.toast_msg_camera_disconnect), Toast.LENGTH_LONG).show();
        }
    }

    private void releaseCamera() {
        if (cameraPreview != null) {
            try {
                cameraPreview.stop();
                mLayout.removeView(cameraPreview);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cameraPreview = null;
        }
    }

    private void startRecording() {
        if (!missingPermissions().isEmpty()) {
            requestPermissions(missingPermissions().toArray(new String[0]), REQUEST_CAMERA_AUDIO);
            return;
        }
        if (cameraPreview == null || cameraPreview.getmCamera() == null) {
            openCamera();
        }
        if (cameraPreview == null || cameraPreview.getmCamera() == null) {
            Toast.makeText(getContext(), getString(R.string.toast_msg_camera_disconnect), Toast.LENGTH_LONG).show();
            return;
        }
        Camera camera = cameraPreview.getmCamera();
        int[] videoSize = chooseVideoSize(camera);
        try {
            Camera.Parameters parameters = camera.getParameters();
            cameraPreview.setFocusModeForParameter(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            parameters.setRecordingHint(true);
            camera.setParameters(parameters);
        } catch (Exception e) {
            // Recording works without these hints.
            e.printStackTrace();
        }

        try {
            // The recorder takes the camera over while it records; lock gives it back.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(videoSize[0], videoSize[1]);
            recorder.setVideoFrameRate(VIDEO_FRAME_RATE);
            recorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
            recorder.setAudioEncodingBitRate(AUDIO_BIT_RATE);
            recorder.setAudioSamplingRate(AUDIO_SAMPLING_RATE);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    finishRecording();
                }
            });
            setOutput(recorder);
            recorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());
            // The clip is tagged with the rotation of the moment recording starts.
            recorder.setOrientationHint(cameraPreview.getRotationForOrientation(orient));
            recorder.prepare();
            recorder.start();

            isRecording = true;
            recordStart = SystemClock.elapsedRealtime();
            btRecord.setImageResource(R.drawable.cam_stop);
            btRecord.setContentDescription(getString(R.string.cam_video_stop));
            handler.post(timerRunnable);
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            discardOutput();
            Toast.makeText(getContext(), getString(R.string.cam_toast_video_record_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The record button's second press and the time limit end here: keep the clip and go back to
     * the album, which lists it as unsent.
     */
    private void finishRecording() {
        if (!isRecording) {
            return;
        }
        if (stopRecording(true)) {
            Toast.makeText(getContext(), getString(R.string.cam_toast_video_saved), Toast.LENGTH_SHORT).show();
            goBack();
        } else {
            Toast.makeText(getContext(), getString(R.string.cam_toast_video_too_short), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops the recorder. With save, a clip that holds data is published and gets its album row;
     * otherwise, or when the recorder had nothing yet (stopped right after starting), the output
     * is deleted. Returns whether a clip was saved.
     */
    private boolean stopRecording(boolean save) {
        if (!isRecording) {
            return false;
        }
        isRecording = false;
        handler.removeCallbacks(timerRunnable);
        btRecord.setImageResource(R.drawable.cam_record);
        btRecord.setContentDescription(getString(R.string.cam_video_record));
        tvTimer.setText(getString(R.string.cam_video_timer_zero));

        boolean hasData = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when no valid audio/video was received.
            hasData = false;
        }
        releaseRecorder();

        if (!save || !hasData) {
            discardOutput();
            return false;
        }
        try {
            String path = publishOutput();
            insertVideoRow(path);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            discardOutput();
            return false;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.reset();
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }
        if (cameraPreview != null && cameraPreview.getmCamera() != null) {
            try {
                cameraPreview.getmCamera().lock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (outputFd != null) {
            try {
                outputFd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputFd = null;
        }
    }

    /**
     * Above API 29 a pending MediaStore entry under Movies/Eclaim; otherwise a file in the Eclaim
     * folder of shared storage, or of the app's Pictures folder when shared storage is not
     * writable (where UploadVideoService and AdapterVideoAlbum look).
     */
    private void setOutput(MediaRecorder mediaRecorder) throws IOException {
        String name = System.currentTimeMillis() + ".mp4";
        outputUri = null;
        outputFile = null;
        if (Build.VERSION.SDK_INT > 29) {
            ContentResolver resolver = getContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "Eclaim");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            outputUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (outputUri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            outputFd = resolver.openFileDescriptor(outputUri, "rw");
            if (outputFd == null) {
                throw new IOException("Failed to open " + outputUri);
            }
            mediaRecorder.setOutputFile(outputFd.getFileDescriptor());
        } else {
            File dir;
            if (Common.isExternalStorageWritable()) {
                dir = new File(Environment.getExternalStorageDirectory(), "Eclaim");
            } else {
                dir = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eclaim");
            }
            dir.mkdirs();
            outputFile = new File(dir, name);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
        }
    }

    /**
     * Makes the finished clip visible to other apps and returns the path the album row keeps.
     */
    private String publishOutput() {
        if (outputUri != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            getContext().getContentResolver().update(outputUri, values, null, null);
            String path = outputUri.toString();
            outputUri = null;
            return path;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(outputFile));
        getContext().sendBroadcast(mediaScanIntent);
        String path = File.separator + outputFile.getName();
        outputFile = null;
        return path;
    }

    private void discardOutput() {
        try {
            if (outputUri != null) {
                getContext().getContentResolver().delete(outputUri, null, null);
            }
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        outputUri = null;
        outputFile = null;
    }

    /**
     * The row carries the same fields as a photo's; type 0 shows it as unsent in the album.
     */
    private void insertVideoRow(String path) {
        double kinhdo = 0, vido = 0, acc = 0;
        try {
            if (googleGPS != null) {
                Location location = googleGPS.getLastLocation();
                if (location != null) {
                    kinhdo = location.getLongitude();
                    vido = location.getLatitude();
                    acc = location.getAccuracy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageAlbumObject video = new ImageAlbumObject();
        video.setType(0);
        video.setGhichu("");
        video.setThoigianchup(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.getDefault())
                .format(Calendar.getInstance().getTime()));
        video.setIdnhanvien(idnv);
        video.setIdalbum(idalbum);
        video.setClaimId(claimId);
        video.setGaraId(garaId);
        video.setTendaily("");
        video.setKinhdo(kinhdo);
        video.setVido(vido);
        video.setAcc(acc);
        try {
            video.setDiachi(MD5.getDiaChi(getContext(), vido, kinhdo));
        } catch (Exception e) {
            e.printStackTrace();
            video.setDiachi("");
        }
        video.setLoaiImage(loaiImage);
        video.setPath(path);
        video.setGaraUrn(garaUrn);
        video.setGaraType(garaType);
        video.setLoaiHoSoChungTu(loaiHoSoChungTu);
        video.setLoaiSuaChuaThayThe(loaiSuaChuaThayThe);
        if (db == null) {
            db = DataBaseHanlder.getInstance(getContext());
        }
        db.insertVideoALBUM(video);
    }

    /**
     * The largest supported video size up to 720p closest to 16:9; without a list from the camera,
     * its preview size (the camera then records at preview sizes), else 1280x720.
     */
    private int[] chooseVideoSize(Camera camera) {
        List<Camera.Size> sizes = null;
        try {
            Camera.Parameters parameters = camera.getParameters();
            sizes = parameters.getSupportedVideoSizes();
            if (sizes == null) {
                sizes = parameters.getSupportedPreviewSizes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int longSide = Math.max(size.width, size.height);
                int shortSide = Math.min(size.width, size.height);
                if (shortSide <= 0 || longSide > MAX_VIDEO_LONG_SIDE) {
                    continue;
                }
                double diff = Math.abs((double) longSide / shortSide - 16.0 / 9.0);
                if (best == null || diff < bestDiff - 0.01
                        || (Math.abs(diff - bestDiff) <= 0.01 && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        if (best != null) {
            return new int[]{best.width, best.height};
        }
        Camera.Size preview = cameraPreview.getPreviewSize();
        if (preview != null) {
            return new int[]{preview.width, preview.height};
        }
        return new int[]{1280, 720};
    }

    /**
     * fixloi tells the album it is coming back from the recorder, as the photo screen does for its
     * album.
     */
    private void goBack() {
        VideoChiTietFragment.fixloi = 1;
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
