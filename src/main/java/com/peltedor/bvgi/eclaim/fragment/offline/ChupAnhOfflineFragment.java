package com.peltedor.bvgi.eclaim.fragment.offline;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.customcamera.CameraPreview;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;
import com.peltedor.bvgi.eclaim.object.ImageOffline;
import com.peltedor.bvgi.eclaim.service.ClaimOfflineService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The camera screen of an offline document (the "PLUS" tile of ChungTuOfflineChiTietFragment):
 * one shot is saved through MediaStore as a JPEG, its content URI is appended to the document's
 * images with the time taken, the claim is saved, and the screen goes back to the document.
 * MediaStore is used on every API level because the offline sync (HoSoChungTuFragment) turns the
 * URI back into a file through its DATA column.
 */
public class ChupAnhOfflineFragment extends Fragment {

    private static final int REQUEST_CAMERA = 41;
    private static final int PICTURE_QUALITY = 85;
    // The decoded photo is sampled down towards this size before it is rotated and saved.
    private static final int MAX_WIDTH = 1280;
    private static final int MAX_HEIGHT = 720;

    private final ClaimOffline claimOffline;
    private final ChungTuOffline chungTuOffline;
    private final DocumentOffline documentOffline;

    private RelativeLayout layoutPreview;
    private CameraPreview cameraPreview;
    private ImageButton btCapture, btClose;
    private TextView tvHeader;
    private boolean isSafeToTakePicture = true;

    private OrientationEventListener orientationListener;
    private int orient = OrientationEventListener.ORIENTATION_UNKNOWN;
    private int lastRotation = 90;

    public ChupAnhOfflineFragment() {
        this(null, null, null);
    }

    public ChupAnhOfflineFragment(ClaimOffline claimOffline, ChungTuOffline chungTuOffline, DocumentOffline documentOffline) {
        this.claimOffline = claimOffline;
        this.chungTuOffline = chungTuOffline;
        this.documentOffline = documentOffline;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chup_anh_offline, container, false);
        initView(view);
        if (documentOffline == null) {
            // Re-created by the system without its data; go back to the previous screen.
            getParentFragmentManager().popBackStack();
        }
        return view;
    }

    private void initView(View view) {
        layoutPreview = view.findViewById(R.id.layout_preview_offline);
        btCapture = view.findViewById(R.id.bt_capture_offline);
        btClose = view.findViewById(R.id.bt_close_offline);
        tvHeader = view.findViewById(R.id.tv_header_offline);

        String tenChungTu = chungTuOffline != null ? chungTuOffline.getNameVN() : null;
        String tenTaiLieu = documentOffline != null ? documentOffline.getName() : null;
        if (tenTaiLieu != null && tenChungTu != null && !tenTaiLieu.equals(tenChungTu)) {
            tvHeader.setText(tenChungTu + " - " + tenTaiLieu);
        } else {
            tvHeader.setText(tenTaiLieu != null ? tenTaiLieu : tenChungTu);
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

        btClose.setOnClickListener(v -> getActivity().onBackPressed());
        btCapture.setOnClickListener(v -> takePicture());

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isResumed()) {
                openCamera();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.cam_toast_no_camera_permission), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The back camera in a 3:4 portrait box, as on the online camera screen.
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
            int height = (int) (width * 4f / 3f);
            layoutPreview.addView(cameraPreview, new RelativeLayout.LayoutParams(width, height));
            cameraPreview.setCamera(0, null);
            cameraPreview.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            isSafeToTakePicture = true;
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
                layoutPreview.removeView(cameraPreview);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cameraPreview = null;
        }
    }

    /**
     * One capture at a time: the button is ignored until the previous JPEG has been handled.
     */
    private void takePicture() {
        if (!isSafeToTakePicture || cameraPreview == null || cameraPreview.getmCamera() == null) {
            return;
        }
        try {
            // The rotation is fixed when the button is pressed.
            lastRotation = cameraPreview.getRotationForOrientation(orient);
            isSafeToTakePicture = false;
            cameraPreview.getmCamera().takePicture(null, null, jpegCallback);
        } catch (Exception e) {
            e.printStackTrace();
            isSafeToTakePicture = true;
            Toast.makeText(getContext(), getString(R.string.toast_msg_camera_disconnect), Toast.LENGTH_LONG).show();
        }
    }

    private final Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = null;
            try {
                bitmap = decodeAndRotate(data, lastRotation);
                Uri uri = saveImage(bitmap);
                themAnhVaoChungTu(uri);
                Toast.makeText(getContext(), getString(R.string.cam_toast_photo_saved), Toast.LENGTH_SHORT).show();
                getActivity().onBackPressed();
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.toast_msg_err_save_picture_please_try), Toast.LENGTH_LONG).show();
                // The shot is lost; the preview is restarted for another try.
                try {
                    camera.startPreview();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                isSafeToTakePicture = true;
            } finally {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    };

    /**
     * Decodes the JPEG sampled down to about MAX_WIDTH x MAX_HEIGHT and turns it upright.
     */
    private static Bitmap decodeAndRotate(byte[] data, int rotation) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int inSampleSize = 1;
        while (longSide / (inSampleSize * 2) >= MAX_WIDTH && shortSide / (inSampleSize * 2) >= MAX_HEIGHT) {
            inSampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (decoded == null) {
            throw new IOException("The camera returned no picture.");
        }
        if (rotation % 360 == 0) {
            return decoded;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (rotated != decoded) {
            decoded.recycle();
        }
        return rotated;
    }

    /**
     * Inserts a MediaStore image record and writes the JPEG into it: under DCIM/EclaimOffline, by
     * relative path from API 29, by file path before.
     */
    private Uri saveImage(Bitmap bitmap) throws IOException {
        ContentResolver resolver = getContext().getContentResolver();
        String name = System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "EclaimOffline");
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "EclaimOffline");
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, name).getAbsolutePath());
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("Failed to create new MediaStore record.");
        }
        OutputStream outputStream = null;
        try {
            outputStream = resolver.openOutputStream(uri);
            if (outputStream == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, PICTURE_QUALITY, outputStream)) {
                throw new IOException("Failed to write " + uri);
            }
            outputStream.flush();
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            throw e;
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return uri;
    }

    /**
     * The document belongs to the claim's own tree, so appending to it and saving the claim stores
     * the photo.
     */
    private void themAnhVaoChungTu(Uri uri) {
        List<ImageOffline> imageOfflines = documentOffline.getImageOfflines();
        if (imageOfflines == null) {
            imageOfflines = new ArrayList<>();
            documentOffline.setImageOfflines(imageOfflines);
        }
        String createdDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date());
        imageOfflines.add(new ImageOffline(uri.toString(), createdDate));
        new ClaimOfflineService().updateByRegistrationNo(claimOffline, getContext());
    }
}
