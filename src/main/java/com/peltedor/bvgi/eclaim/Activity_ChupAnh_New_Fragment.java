/*
 * Runs a live camera preview, captures a JPEG on button press, then scales, mirrors and rotates it
 * using the device orientation sampled at the shutter. It stamps the current time in red at the
 * lower right, then saves the image through MediaStore above API 29 or as a file in an Eclaim
 * folder below it, and records an ImageAlbumObject row with the claim context and the last known
 * location. Claim context reaches an instance only through the static factories, which write
 * static fields that onCreateView and the save methods read later, so the latest factory call
 * decides what every instance shows and records. Flash mode and camera index live in
 * temp_stateFlash and temp_change_camera; they are loaded from the camera config table, written
 * back after each change, and every change rebuilds the preview. isSafeToTakePicture gates
 * capture: it is cleared after takePicture and set again when the JPEG callback finishes, the
 * camera is switched, or a resume rebuilds the preview.
 */
package com.peltedor.bvgi.eclaim;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.customcamera.CameraPreview;
import com.peltedor.bvgi.eclaim.customcamera.MyView;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.fragment.AnhChupChiTietFragment;
import com.peltedor.bvgi.eclaim.manager.GoogleApiModel;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.object.CameraOBJ;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The location and client callback interfaces let GoogleApiModel report back to this fragment; of
 * those callbacks only onConnected does work, copying the last known location into kinhdo, vido
 * and acc.
 */
public class Activity_ChupAnh_New_Fragment extends Fragment implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private final String TAG = "TAG";

    /**
     * kinhdo is filled from the longitude, vido from the latitude and acc from the accuracy; all
     * three start at 0 and are copied into every saved image record.
     */
    private double kinhdo, vido, acc;
    /**
     * Opened in onCreateView and read once there, to fetch idnv.
     */
    private SharedPreferences SPState;
    private final String SPname = "State";
    /**
     * idnv comes from the "idnhanvien" preference and is an empty string when that key is absent;
     * it is written into each image record.
     */
    private String idnv, IPSV;
    private DataBaseHanlder db;

    /**
     * Overwritten by every factory call, and each factory returns the new object it stored here.
     */
    private static Activity_ChupAnh_New_Fragment instance;
    private GoogleApiModel googleGPS;
    /**
     * Rows read from the camera config table in initView; mCameraOBJ is the single config object
     * that xulyDB upserts and onPause writes back.
     */
    private List<CameraOBJ> cameraOBJ;
    private CameraOBJ mCameraOBJ;

    private CameraPreview cameraPreview;
    private ImageView imgPreview;
    private RelativeLayout mLayout, toochlayout;
    private MyView drawingView;
    private TextView name, tvHeader;
    private Button btnClose;
    private LinearLayout camblink;
    private Button chupanh;

    /**
     * Target size for decoding captures: reset to 1280x720 each time the view is created, and
     * dropped to 600x450 after any failed capture so that later captures of this instance are
     * scaled down harder.
     */
    private int witdh, height;
    /**
     * These claim fields are static, so they are shared by all instances; a factory sets them
     * before the fragment is shown, and they are read when the header is built and when each image
     * record is written.
     */
    private static String claimId, garaId;
    private static long idalbum;
    private static long idLoaiImage;
    private static int loaiHoSoChungTu;
    private static int loaiSuaChuaThayThe;

    private final String tenLoaiImage = "";
    private final String tenAlbum = "";
    /**
     * These keep "0" until a factory stores other values.
     */
    private static String garaUrn = "0";
    private static String garaType = "0";

    private Bundle bundle;

    /**
     * Orient holds the latest raw reading from the orientation listener (0 to 359, or
     * ORIENTATION_UNKNOWN) and starts at 90 until the first event; LastOrient is the rotation
     * captured at shutter press, so turning the device while the JPEG is processed does not change
     * the result.
     */
    int Orient = 90;
    int LastOrient = 0;

    /**
     * infoRepairId is cleared by every factory except getInstance_bsx and getInstance_anhtongthe.
     * loaiAnh is written only by those two and picks the header for document types 35, 43, 54 and
     * 55.
     */
    private static int infoRepairId;
    private static int loaiAnh;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private static int type;
    /**
     * stateFlash echoes the last flash option tapped; temp_stateFlash is the value actually passed
     * to the preview and persisted, and it holds "auto", "on" or "off".
     */
    private String stateFlash = "auto";

    private final int change_camera = 0;

    Button btnQuality, btnFlash;
    TextView tvQuality, tv_auto, tv_on, tv_off;
    private String temp_stateFlash = "auto";
    /**
     * Camera index handed to CameraPreview.setCamera: 0 or 1. The value 1 also makes the JPEG
     * callback mirror the image horizontally.
     */
    private int temp_change_camera = 0;
    private static String tenDanhMuc = "";
    private ImageView img_change_camera_back;

    /**
     * Capture gate: true means a takePicture call is allowed. It blocks a second tap until the
     * JPEG callback has finished and the preview has been restarted.
     */
    private boolean isSafeToTakePicture = true;
    /**
     * JPEG quality from 0 to 100, used by both save paths.
     */
    private static final int PICTURE_QUALITY = 85;


    /**
     * Stores the claim context in the static fields and returns a new instance; infoRepairId is
     * cleared and loaiAnh keeps whatever an earlier call left. Because the fields are static, a
     * later factory call also changes what an instance created earlier will record.
     */
    public static Activity_ChupAnh_New_Fragment getInstance(long idalbum,
                                                            String claimId,
                                                            String garaId,
                                                            long idLoaiImage,
                                                            int loaiHoSoChungTu,
                                                            String garaUrn,
                                                            String garaType,
                                                            String tenDanhMuc,
                                                            int loaiSuaChuaThayThe) {
        instance = new Activity_ChupAnh_New_Fragment();
        Activity_ChupAnh_New_Fragment.idalbum = idalbum;
        Activity_ChupAnh_New_Fragment.claimId = claimId;
        Activity_ChupAnh_New_Fragment.garaId = garaId;
        Activity_ChupAnh_New_Fragment.idLoaiImage = idLoaiImage;
        Activity_ChupAnh_New_Fragment.loaiHoSoChungTu = loaiHoSoChungTu;
        Activity_ChupAnh_New_Fragment.garaUrn = garaUrn;
        Activity_ChupAnh_New_Fragment.garaType = garaType;
        Activity_ChupAnh_New_Fragment.tenDanhMuc = tenDanhMuc;
        Activity_ChupAnh_New_Fragment.loaiSuaChuaThayThe = loaiSuaChuaThayThe;
        Activity_ChupAnh_New_Fragment.infoRepairId = 0;
        return instance;
    }

    /**
     * Same as the nine-argument getInstance, and it also sets infoRepairId and loaiAnh. The other
     * factories clear infoRepairId and leave loaiAnh as the last call set it.
     */
    public static Activity_ChupAnh_New_Fragment getInstance_bsx(long idalbum,
                                                                String claimId,
                                                                String garaId,
                                                                long idLoaiImage,
                                                                int loaiHoSoChungTu,
                                                                String garaUrn,
                                                                String garaType,
                                                                String tenDanhMuc,
                                                                int loaiSuaChuaThayThe,
                                                                int infoRepairId1, int loaiAnh) {
        instance = new Activity_ChupAnh_New_Fragment();
        Activity_ChupAnh_New_Fragment.idalbum = idalbum;
        Activity_ChupAnh_New_Fragment.claimId = claimId;
        Activity_ChupAnh_New_Fragment.garaId = garaId;
        Activity_ChupAnh_New_Fragment.idLoaiImage = idLoaiImage;
        Activity_ChupAnh_New_Fragment.loaiHoSoChungTu = loaiHoSoChungTu;
        Activity_ChupAnh_New_Fragment.garaUrn = garaUrn;
        Activity_ChupAnh_New_Fragment.garaType = garaType;
        Activity_ChupAnh_New_Fragment.tenDanhMuc = tenDanhMuc;
        Activity_ChupAnh_New_Fragment.loaiSuaChuaThayThe = loaiSuaChuaThayThe;
        Activity_ChupAnh_New_Fragment.infoRepairId = infoRepairId1;
        Activity_ChupAnh_New_Fragment.loaiAnh = loaiAnh;
        return instance;
    }

    /**
     * loaiSuaChuaThayThe is forced to 0 here and infoRepairId is cleared. loaiAnh keeps whatever an
     * earlier factory call stored.
     */
    public static Activity_ChupAnh_New_Fragment getInstance(long idalbum,
                                                            String claimId,
                                                            String garaId,
                                                            long idLoaiImage,
                                                            int loaiHoSoChungTu,
                                                            String garaUrn,
                                                            String garaType,
                                                            String tenDanhMuc) {
        instance = new Activity_ChupAnh_New_Fragment();
        Activity_ChupAnh_New_Fragment.idalbum = idalbum;
        Activity_ChupAnh_New_Fragment.claimId = claimId;
        Activity_ChupAnh_New_Fragment.garaId = garaId;
        Activity_ChupAnh_New_Fragment.idLoaiImage = idLoaiImage;
        Activity_ChupAnh_New_Fragment.loaiHoSoChungTu = loaiHoSoChungTu;
        Activity_ChupAnh_New_Fragment.garaUrn = garaUrn;
        Activity_ChupAnh_New_Fragment.garaType = garaType;
        Activity_ChupAnh_New_Fragment.tenDanhMuc = tenDanhMuc;
        Activity_ChupAnh_New_Fragment.loaiSuaChuaThayThe = 0;
        Activity_ChupAnh_New_Fragment.infoRepairId = 0;
        return instance;
    }

    /**
     * The only factory that takes idLoaiImage as an int. It is widened to the long static, so
     * callers passing an int stay compatible. infoRepairId is cleared; loaiAnh is not touched.
     */
    public static Activity_ChupAnh_New_Fragment getInstanceAnhTonThat(long idalbum,int type,
                                                                      CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien
            , String claimId, String garaId, int idLoaiImage, int loaiHoSoChungTu,
                                                                      String garaUrn, String garaType, String tenDanhMuc) {
        instance = new Activity_ChupAnh_New_Fragment();
        Activity_ChupAnh_New_Fragment.congViecGiamDinhVien = congViecGiamDinhVien;
        Activity_ChupAnh_New_Fragment.type = type;
        Activity_ChupAnh_New_Fragment.idalbum = idalbum;
        Activity_ChupAnh_New_Fragment.claimId = claimId;
        Activity_ChupAnh_New_Fragment.garaId = garaId;
        Activity_ChupAnh_New_Fragment.idLoaiImage = idLoaiImage;
        Activity_ChupAnh_New_Fragment.loaiHoSoChungTu = loaiHoSoChungTu;
        Activity_ChupAnh_New_Fragment.garaUrn = garaUrn;
        Activity_ChupAnh_New_Fragment.garaType = garaType;
        Activity_ChupAnh_New_Fragment.tenDanhMuc = tenDanhMuc;
        Activity_ChupAnh_New_Fragment.loaiSuaChuaThayThe = 0;
        Activity_ChupAnh_New_Fragment.infoRepairId = 0;
        return instance;
    }

    /**
     * Works like getInstanceAnhTonThat, but also keeps the given infoRepairId and loaiAnh, so the
     * headers of types 35, 43, 54 and 55 and the saved records can use them. loaiSuaChuaThayThe is
     * forced to 0.
     */
    public static Activity_ChupAnh_New_Fragment getInstance_anhtongthe(long idalbum,int type,
                                                                       CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien
            , String claimId, String garaId, int idLoaiImage, int loaiHoSoChungTu,
                                                                       String garaUrn, String garaType, String tenDanhMuc,int infoRepairId,int loaiAnh) {
        instance = new Activity_ChupAnh_New_Fragment();
        Activity_ChupAnh_New_Fragment.type = type;
        Activity_ChupAnh_New_Fragment.idalbum = idalbum;
        Activity_ChupAnh_New_Fragment.congViecGiamDinhVien = congViecGiamDinhVien;
        Activity_ChupAnh_New_Fragment.claimId = claimId;
        Activity_ChupAnh_New_Fragment.garaId = garaId;
        Activity_ChupAnh_New_Fragment.idLoaiImage = idLoaiImage;
        Activity_ChupAnh_New_Fragment.loaiAnh = loaiAnh;
        Activity_ChupAnh_New_Fragment.loaiHoSoChungTu = loaiHoSoChungTu;
        Activity_ChupAnh_New_Fragment.garaUrn = garaUrn;
        Activity_ChupAnh_New_Fragment.garaType = garaType;
        Activity_ChupAnh_New_Fragment.tenDanhMuc = tenDanhMuc;
        Activity_ChupAnh_New_Fragment.loaiSuaChuaThayThe = 0;
        Activity_ChupAnh_New_Fragment.infoRepairId = infoRepairId;
        return instance;
    }

    /**
     * Registers itself as Config.Current_Fragment. onCreateView and onResume do this again, so
     * whichever instance was created or resumed most recently is the current one.
     */
    public Activity_ChupAnh_New_Fragment() {

        Config.Current_Fragment = this;
    }

    /**
     * Releases the camera preview, recycles the preview bitmap, closes the location client and
     * stops orientation updates. Each step has its own try block, so a failure in one step does
     * not skip the later ones.
     */
    @Override
    public void onDestroy() {
        //+++ giai pong camera
        if (cameraPreview != null) {
            try {
                cameraPreview.stop();
                mLayout.removeView(cameraPreview);
                cameraPreview = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //--- giai pong
        //+++ giải phóng ảnh
        if (imgPreview != null) {
            try {
                if (imgPreview != null && imgPreview.getDrawable() != null) {
                    // The cast expects a BitmapDrawable; a drawable of any other type throws here,
                    // and the catch below handles it.
                    Bitmap bitmap = ((BitmapDrawable) imgPreview.getDrawable())
                            .getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Detaches the drawable so the view never tries to draw the bitmap that was just
                // recycled.
                imgPreview
                        .setImageDrawable(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //--- giải phong ảnh
        try {
            // googleGPS stays null if its construction failed in onCreateView; the call then
            // throws, and the catch handles it.
            googleGPS.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myOrientationEventListener != null) {
            myOrientationEventListener.disable();
        }

        super.onDestroy();
    }

    /**
     * The order of steps matters: preferences and the database come before initView, which reads
     * the camera config. initView must also run before initClose, initTakePicture and
     * initChangeCamera, because they attach listeners to the views it looks up. initDetectOri
     * starts the orientation listener; until it reports, Orient stays at 90.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_chup_anh__new,
                container, false);
        // Restores the normal decode target every time the view is created, undoing a 600x450
        // fallback left by an earlier failure.
        witdh = 1280;
        height = 720;

        Config.Current_Fragment = this;

        try {
            // Asks for finalization and garbage collection before the camera and bitmaps allocate
            // memory; these calls are only hints to the runtime.
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SPState = getContext().getSharedPreferences("shaperent_eclaim",
                Context.MODE_PRIVATE);
        idnv = SPState.getString("idnhanvien", "");

        cameraOBJ = new ArrayList<>();
        mCameraOBJ = new CameraOBJ();
        try {
            // If this throws, db stays null here; initView fetches the handler again before it
            // uses it.
            db = DataBaseHanlder.getInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            googleGPS = new GoogleApiModel(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView(rootView);

        initClose();

        initTakePicture();

        initDetectOri();

        initChangeCamera();

        Log.e("IDBIENSOXE", String.valueOf(infoRepairId));
        Log.e("LOAIIMAGE2", String.valueOf(idLoaiImage));


        return rootView;
    }

    private void initView(View v) {
        mLayout = v.findViewById(R.id.layout);
        toochlayout = v.findViewById(R.id.toochlayout);
        chupanh = v.findViewById(R.id.btnCapture);
        btnClose = v.findViewById(R.id.btnClose);
        imgPreview = v.findViewById(R.id.img_capture_preview);
        img_change_camera_back = v.findViewById(R.id.img_change_camera_back);

        btnFlash = v.findViewById(R.id.btnFlash);
        btnQuality = v.findViewById(R.id.btnQuality);

        tv_auto = v.findViewById(R.id.tv_auto);
        tv_on = v.findViewById(R.id.tv_on);
        tv_off = v.findViewById(R.id.tv_off);
        tvQuality = v.findViewById(R.id.tvQuality);

        camblink = v.findViewById(R.id.camblink);

        name = v.findViewById(R.id.name);
        // The flash overlay stays hidden until a capture starts.
        camblink.setVisibility(View.GONE);

        // Only the label for the current flash mode is shown; tapping btnFlash reveals all three.
        tv_auto.setVisibility(View.VISIBLE);
        tv_on.setVisibility(View.GONE);
        tv_off.setVisibility(View.GONE);

        tvHeader = v.findViewById(R.id.tvHeader);
        // The header is chosen by loaiHoSoChungTu, then by idLoaiImage or loaiAnh; a combination
        // that no branch matches leaves the layout's default header text. Only case 13 shows the
        // name subtitle. The default case hides it and shows tenDanhMuc, and the + "" turns a null
        // tenDanhMuc into the text "null".
        switch (loaiHoSoChungTu) {
            // For idLoaiImage 0 through 8 the header is the same and only the subtitle changes;
            // any other value leaves both views untouched.
            case 13:
                name.setVisibility(View.VISIBLE);
                if (idLoaiImage == 0) {
                    tvHeader.setText("Ảnh giám định hiện trường");
                    name.setText("Không gian\n(hướng di chuyển của phương tiện từ xa đến gần)");
                } else if (idLoaiImage == 1) {
                    tvHeader.setText("Ảnh giám định hiện trường");
                    name.setText("Địa điểm xảy ra tai nạn\n(số nhà, cột mốc, biển hiệu...)");
                } else if (idLoaiImage == 2) {
                    tvHeader.setText("Ảnh giám định hiện trường");
                    name.setText("Biển báo\n(biển cấm, biển hạn chế chiều cao, biển chỉ dẫn...)");
                } else if (idLoaiImage == 3) {
                    tvHeader.setText("Ảnh giám định hiện trường");
                    name.setText("Làn đường\n(vạch liền, vạch đứt, đường một chiều, hai chiều)");
                } else if (idLoaiImage == 4) {
                    tvHeader.setText("Ảnh giám định hiện trường");
                    name.setText("Dấu vết hiện trường\n(vết phanh, vết dầu mỡ, mảnh vỡ...)");
                } else if (idLoaiImage == 5) {
                    tvHeader.setText("Ảnh giám định hiện trường");
                    name.setText("Vị trí va chạm đầu tiên\n( theo thông báo của lái xe)");
                } else if (idLoaiImage == 6) {
                    tvHeader.setText("Ảnh giám định hiện trường");
                    name.setText("Sơ bộ tài sản thiệt hại của bên thứ ba");
                } else if (idLoaiImage == 7) {
                    tvHeader.setText("Ảnh giám định hiện trường");
                    name.setText("Ảnh liên quan khác");
                } else if (idLoaiImage == 8) {
                    tvHeader.setText("Ảnh giám định hiện trường");
                    name.setText("Chụp ảnh tổng thể, số khung, tem đăng kiểm");
                }
                break;
            case 50:
                if (idLoaiImage == 2) {
                    tvHeader.setText("Ảnh phạm vi tai nạn lái xe và người trên xe");
                }
                break;
            // Every idLoaiImage other than 0 and 1 falls into the last branch.
            case 12:
                if (idLoaiImage == 0) {
                    tvHeader.setText("Ảnh phạm vi TNDS của chủ xe bắt buộc");
                } else if (idLoaiImage == 1) {
                    tvHeader.setText("Ảnh phạm vi TNDS của chủ xe tự nguyện");
                } else {
                    tvHeader.setText("Ảnh chứng từ thiệt hại về người");
                }
                break;
            case 25:
                if (idLoaiImage == 0) {
                    tvHeader.setText("Ảnh phạm vi bảo hiểm vật chất xe");
                } else if (idLoaiImage == 5) {
                    tvHeader.setText("Ảnh chứng từ liên quan khác");
                }
                break;
            case 31:
                if (idLoaiImage == 0) {
                    tvHeader.setText("Ảnh phạm vi bảo hiểm vật chất xe");
                }
                break;
            case 41:
                if (idLoaiImage == 1) {
                    tvHeader.setText("Ảnh phạm vi TNDS của chủ xe bắt buộc");
                } else if (idLoaiImage == 2) {
                    tvHeader.setText("Ảnh phạm vi TNDS của chủ xe tự nguyện");
                }
                break;
            case 48: // TNDS cua chu xe doi voi hang hoa
                if (idLoaiImage == 3) {
                    tvHeader.setText("Ảnh phạm vi TNDS của chủ xe đối với hàng hóa");
                }
                break;
            case 49:
                if (idLoaiImage == 2) {
                    tvHeader.setText("Ảnh phạm vi tai nạn lái xe và người trên xe");
                } else if (idLoaiImage == 4) {
                    tvHeader.setText("Ảnh phạm vi tai nạn lái xe và người trên xe");
                }
                break;
            case 15:
                if (idLoaiImage == 1) {
                    tvHeader.setText("Ảnh phạm vi bảo hiểm vật chất xe");
                }
                break;
            case 34:
                if (idLoaiImage == 2) {
                    tvHeader.setText("Ảnh phạm vi TNDS của chủ xe bắt buộc");
                } else if (idLoaiImage == 3) {
                    tvHeader.setText("Ảnh phạm vi TNDS của chủ xe tự nguyện");
                }
                break;
            case 42:
                if (idLoaiImage == 5) {
                    tvHeader.setText("Ảnh phạm vi TNDS của chủ xe đối với hàng hóa");
                }
                break;
            // The final else covers every idLoaiImage other than 3 and 2.
            case 45:
                if (idLoaiImage == 3) {
                    tvHeader.setText("Ảnh phạm vi TNDS của chủ xe đối với hàng hóa");
                } else if (idLoaiImage == 2) {
                    tvHeader.setText("Báo giá sửa chữa TNDS chủ xe (hàng hóa)");
                }else {
                    tvHeader.setText("Ảnh phạm vi vật chất xe");
                }
                break;
            case 37:
                if (idLoaiImage == 3) {
                    tvHeader.setText("Báo giá sửa chữa TNDS chủ xe (bắt buộc)");
                } else if (idLoaiImage == 1) {
                    tvHeader.setText("Báo giá sửa chữa TNDS chủ xe (tự nguyện)");
                }
                break;
            case 18: //báo giá sửa chữa vật chất xe
                tvHeader.setText("Báo giá sửa chữa vật chất xe");
                break;
            case 32: //nghiem thu xuat xuong
                tvHeader.setText("Nghiệm thu xuất xưởng *");
                break;
            case 36:
                if (idLoaiImage == 0) {
                    tvHeader.setText("Ảnh thiệt hại TNDS của chủ xe bắt buộc - Các loại khác");
                } else if (idLoaiImage == 1) {
                    tvHeader.setText("Ảnh thiệt hại TNDS của chủ xe tự nguyện - Các loại khác");
                }
                break;
            case 44: // TNDS của chủ xe đối với hàng hóa
                if (idLoaiImage == 2) {
                    tvHeader.setText("Ảnh thiệt hại TNDS của chủ xe đối với hàng hóa - Các loại khác");
                }
                break;
            // This case and cases 43, 54 and 55 test loaiAnh instead of idLoaiImage. With a
            // factory that does not set loaiAnh, it holds the value from an earlier call, or 0 if
            // none set it.
            case 35:
                if (loaiAnh == 0) {
                    tvHeader.setText("Ảnh thiệt hại TNDS của chủ xe bắt buộc");
                } else if (loaiAnh == 1) {
                    tvHeader.setText("Ảnh thiệt hại TNDS của chủ xe tự nguyện");
                }
                break;
            case 43:
                if (loaiAnh == 2) {
                    tvHeader.setText("Ảnh thiệt hại TNDS của chủ xe đối với hàng hóa");
                }
                break;
            case 51: //CHUNG TU GIAM DINH OFFLINE
                tvHeader.setText("Chứng từ giám định offline");
                break;
            case 52:
                tvHeader.setText("Phạm vi bảo hiểm vật chất xe");
                break;
            case 54:
                if (loaiAnh == 0) {
                    tvHeader.setText("Phạm vi TNDS của chủ xe bắt buộc");
                } else if (loaiAnh == 1) {
                    tvHeader.setText("Phạm vi TNDS của chủ xe tự nguyện");
                }
                break;
            case 56:
                tvHeader.setText("Phạm vi TNDS của chủ xe đối với hàng hóa");
                break;
            case 53:
                tvHeader.setText("Phạm vi bảo hiểm vật chất xe");
                break;
            case 55:
                if (loaiAnh == 0) {
                    tvHeader.setText("Phạm vi TNDS của chủ xe bắt buộc");
                } else if (loaiAnh == 1) {
                    tvHeader.setText("Phạm vi TNDS của chủ xe tự nguyện");
                }
                break;
            case 57:
                tvHeader.setText("Phạm vi TNDS của chủ xe đối với hàng hóa");
                break;
            case 58:
                tvHeader.setText("Phạm vi tai nạn lái xe và người trên xe");
                break;
            default:
                name.setVisibility(View.GONE);
                tvHeader.setText(tenDanhMuc + "");
                break;
        }

        // Loads the saved camera config. The loop keeps the values of the last row; with no rows
        // the defaults "auto" and camera 0 remain. xulyDB then writes those values back.
        try {
            db = DataBaseHanlder.getInstance(getActivity());
            cameraOBJ = db.getAllCameraOBJ();
            for (int j = 0; j < cameraOBJ.size(); j++) {
                temp_stateFlash = cameraOBJ.get(j).getChonFlash();
                temp_change_camera = cameraOBJ.get(j).getChuyencamera();
                mCameraOBJ.setChonFlash(temp_stateFlash);
                mCameraOBJ.setChuyencamera(temp_change_camera);
            }
            xulyDB();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The same handler object is used later by xulyDB, onPause and both save methods.
            db.close();
        }

        // The visible label shows the current mode; "on" and "off" are matched exactly, and any
        // other stored value is shown as auto.
        if (temp_stateFlash.equals("on")) {
            tv_auto.setText(getResources().getString(R.string.title_camera_on));
        } else {
            if (temp_stateFlash.equals("off")) {
                tv_auto.setText(getResources().getString(R.string.title_camera_off));
            } else {
                tv_auto.setText(getResources().getString(R.string.title_camera_auto));
            }

        }

        // Builds the preview with the settings just loaded before the flash option taps are wired.
        initEventCamera();
        initOptionFlash();
    }

    /**
     * Copies the current flash mode and camera index into mCameraOBJ, then updates the row for
     * that camera index if one exists and inserts it otherwise. It also refreshes one label: tv_on
     * for "on", tv_off for "off", tv_auto for anything else.
     */
    private void xulyDB() {
        mCameraOBJ.setChonFlash(temp_stateFlash);
        mCameraOBJ.setChuyencamera(temp_change_camera);
        if (db.isContainCamera(mCameraOBJ.getChuyencamera())) {
            db.updateInfoCamera(mCameraOBJ);
        } else {
            db.insertConfigCamera(mCameraOBJ);
        }

        if (temp_stateFlash.equals("on")) {
            tv_on.setText(getResources().getString(R.string.title_camera_on));
        } else {
            if (temp_stateFlash.equals("off")) {
                tv_off.setText(getResources().getString(R.string.title_camera_off));
            } else {
                tv_auto.setText(getResources().getString(R.string.title_camera_auto));
            }

        }
    }

    /**
     * Each of the three option labels collapses the menu back to tv_auto showing the chosen mode,
     * stores the mode, rebuilds the preview so the camera uses it, and saves it. btnFlash only
     * expands the menu and does not change the mode.
     */
    private void initOptionFlash() {
        tv_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_auto.setVisibility(View.VISIBLE);
                tv_on.setVisibility(View.GONE);
                tv_off.setVisibility(View.GONE);
                tv_auto.setText(getResources().getString(R.string.title_camera_auto));
                stateFlash = "auto";
                temp_stateFlash = stateFlash;
                // The preview is rebuilt with the new mode first, and then the config is saved.
                initEventCamera();
                xulyDB();
            }
        });
        tv_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_auto.setVisibility(View.VISIBLE);
                tv_on.setVisibility(View.GONE);
                tv_off.setVisibility(View.GONE);
                tv_auto.setText(getResources().getString(R.string.title_camera_on));
                stateFlash = "on";
                temp_stateFlash = stateFlash;
                initEventCamera();
                xulyDB();
            }
        });
        tv_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_auto.setVisibility(View.VISIBLE);
                tv_on.setVisibility(View.GONE);
                tv_off.setVisibility(View.GONE);
                tv_auto.setText(getResources().getString(R.string.title_camera_off));
                stateFlash = "off";
                temp_stateFlash = stateFlash;
                initEventCamera();
                xulyDB();
            }
        });


        btnFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_auto.setVisibility(View.VISIBLE);
                tv_on.setVisibility(View.VISIBLE);
                tv_off.setVisibility(View.VISIBLE);

                tv_auto.setText(getResources().getString(R.string.title_camera_auto));
                tv_on.setText(getResources().getString(R.string.title_camera_on));
                tv_off.setText(getResources().getString(R.string.title_camera_off));
            }
        });

    }


    /**
     * Toggles the camera index between 0 and 1 and re-opens the capture gate, because the rebuilt
     * preview replaces any capture that was still pending. It then rebuilds the preview and saves
     * the choice.
     */
    private void initChangeCamera() {
        img_change_camera_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (temp_change_camera == 0) {
                    temp_change_camera = 1;
                } else {
                    temp_change_camera = 0;
                }
                isSafeToTakePicture = true;
                initEventCamera();
                xulyDB();
            }
        });

    }


    /**
     * Tears down any existing preview and adds a new one that fills the screen width at a 4:3
     * height, then opens the camera with the chosen index and flash mode. Any failure, including
     * running out of memory, only shows a toast, and the screen is left without a working camera.
     */
    private void initEventCamera() {
        if (cameraPreview != null) {
            try {
                cameraPreview.stop();
                mLayout.removeView(cameraPreview);
                cameraPreview = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            cameraPreview = new CameraPreview(getActivity(),
                    CameraPreview.LayoutMode.FitToParent);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            // The height is the width times 4/3, truncated; for example, a width of 1080 px gives
            // a height of 1440 px.
            int height = (int) (width * 1.33333333333333333333333333333f);//4/3
            mLayout.addView(cameraPreview, new RelativeLayout.LayoutParams(width, height));

            cameraPreview.setCamera(temp_change_camera, null);
            cameraPreview.setFlashMode(temp_stateFlash);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getResources().getString(R.string.toast_msg_camera_disconnect), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getResources().getString(R.string.toast_msg_camera_disconnect), Toast.LENGTH_LONG).show();
        } finally {
            //++++ THU HỒI DỌN DẸP TRONG JAVA
            try {
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //----
        }
    }


    private void initClose() {
        // The close button runs onBackPressed, which sets a flag on AnhChupChiTietFragment before
        // the activity handles the back press.
        btnClose.setOnClickListener(v -> onBackPressed());

    }

    /**
     * When the gate is open, a tap captures the rotation, calls takePicture with no raw callback,
     * shows the flash overlay for 150 ms and closes the gate. If cameraPreview is null or
     * takePicture throws, the catch reopens the gate so the user can tap again.
     */
    private void initTakePicture() {
        chupanh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (isSafeToTakePicture) {
                        // The rotation is taken at the moment of the tap, not when the JPEG
                        // arrives.
                        LastOrient = getLastOrient(Orient);
                        cameraPreview.getmCamera().takePicture(
                                shutterCallback, null, jpegCallback);

                        camblink.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                camblink.setVisibility(View.INVISIBLE);

                            }
                        }, 150);
                        isSafeToTakePicture = false;

                    }

                } catch (Exception e) {
                    isSafeToTakePicture = true;
                    e.printStackTrace();
                }
            }
        });
    }

    public void initDetectOri() {
        try {
            // Each sensor update stores the raw angle in Orient, and getLastOrient and
            // buildTouchArea read it later. onDestroy disables this listener.
            myOrientationEventListener = new OrientationEventListener(getContext(),
                    SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    Orient = orientation;
                }
            };

            if (myOrientationEventListener.canDetectOrientation()) {
                myOrientationEventListener.enable();
            } else {
                // If the device cannot report orientation, the host activity is closed.
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    OrientationEventListener myOrientationEventListener;


    /**
     * Decodes the JPEG, scales it down to fit the target size, mirrors it for camera 1, rotates it
     * by LastOrient, stamps the time, and saves it. On any failure it shows a toast and lowers the
     * target to 600x450. In every case it then recycles the bitmap, restarts the preview and
     * reopens the capture gate.
     */
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = null;
            Matrix matrix;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds is turned back off before any decode, so decodeByteArray
                // below returns the full pixels. RGB_565 stores 2 bytes per pixel.
                options.inJustDecodeBounds = true;
                options.inMutable = true;
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                matrix = new Matrix();
                options.inSampleSize = calculateInSampleSize(options,
                        witdh, height);
                bitmap = BitmapFactory.decodeByteArray(data, 0,
                        data.length, options);
                // Camera 1 is mirrored with scale(-1, 1) before the rotation; camera 0 uses a
                // scale of 1.
                if (temp_change_camera == 1) {
                    // These are integer divisions, cast to float afterwards. For 4000x3000 with a
                    // 1280x720 target, the ratios are 3 and 4, middleX is 4, and the image is
                    // resized to 1000x750. For 1920x1080 both ratios are 1, so no resize happens.
                    float ratioX = (float)
                            (bitmap.getWidth() / witdh);
                    float ratioY = (float)
                            (bitmap.getHeight() / height);
                    float middleX = Math.max(ratioX, ratioY);
                    if (middleX > 1f) {
                        bitmap = resizeBitmap(bitmap, middleX);
                    }

                    matrix.setScale(-1, 1);
                    matrix.postRotate(LastOrient);
                    // Passing the bitmap's own size makes the extra scale factor 1, so only the
                    // mirror and the rotation take effect. For example, 1000x750 with LastOrient
                    // 90 becomes 750x1000.
                    bitmap = getResizedBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), matrix);


                } else {
                    float ratioX = (float)
                            (bitmap.getWidth() / witdh);
                    float ratioY = (float)
                            (bitmap.getHeight() / height);

                    float middleX = Math.max(ratioX, ratioY);

                    if (middleX > 1f) {
                        bitmap = resizeBitmap(bitmap, middleX);
                    }

                    matrix.setScale(1, 1);
                    matrix.postRotate(LastOrient);
                    bitmap = getResizedBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), matrix);


                }
                // The time is drawn on the final, already rotated bitmap, so it sits at the bottom
                // right as the image will be viewed.
                bitmap = themTimestampVaoAnh(bitmap);

                // Above API 29 the image goes through MediaStore; otherwise it is written as a
                // file. saveImage throws IOException if the MediaStore insert fails, and the
                // generic catch below handles that.
                if (Build.VERSION.SDK_INT > 29) {
                    Uri savedImageURI = saveImage(bitmap, String.valueOf(System.currentTimeMillis()));

                    if (savedImageURI == null) {
                        Toast.makeText(getContext(), getResources().getString(R.string.toast_msg_err_save_picture_please_try), Toast.LENGTH_LONG).show();
                    }


                } else {

                    if (!SaveImageToDisk(bitmap)) {
                        Toast.makeText(getContext(), getResources().getString(R.string.toast_msg_err_save_picture_please_try), Toast.LENGTH_LONG).show();
                    }
                }


            } catch (OutOfMemoryError e) {
                // From now on this instance targets 600x450. For example, 4000x3000 then gives
                // integer ratios of 6 and 6, and the image is scaled to 666x500.
                witdh = 600;
                height = 450;
                e.printStackTrace();
                Toast.makeText(getContext(), getResources().getString(R.string.toast_msg_err_save_picture_please_try), Toast.LENGTH_LONG).show();
                try {
                    System.gc();
                } catch (Exception e1) {
                }
            } catch (Exception e) {
                witdh = 600;
                height = 450;
                e.printStackTrace();
                Toast.makeText(getContext(), getResources().getString(R.string.toast_msg_err_save_picture_please_try), Toast.LENGTH_LONG).show();
                try {
                    System.gc();
                } catch (Exception e1) {
                }
            } finally {
                try {
                    // SaveImageToDisk has already recycled this bitmap, which is why isRecycled is
                    // checked; on the MediaStore path, the recycle happens here.
                    if (bitmap != null
                            && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    System.gc();
                } catch (Exception e) {
                }
                //++++ bind camera
                try {
                    // The camera preview stops after takePicture, so it is restarted here to bring
                    // back the live view.
                    cameraPreview.getmCamera()
                            .startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //---- bind camera
                isSafeToTakePicture = true;
            }
        }
    };
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {

        }
    };

    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

        }
    };


    /**
     * Divides both sides by f and truncates; for example, 4000x3000 with f = 4 gives 1000x750. The
     * source is recycled, so callers must use only the returned bitmap.
     */
    private static Bitmap resizeBitmap(Bitmap source, float f) {
        Bitmap bDest = Bitmap.createScaledBitmap(source,
                (int) (source.getWidth() / f),
                (int) (source.getHeight() / f), false);
        //++++ giải phóng bộ nhớ đ/v kiểu ảnh bitmap
        if (source != null && !source.isRecycled()) {
            source.recycle();
        }
        //---- giải phóng bộ nhớ
        return bDest;
    }


    /**
     * The size scale is added after the mirror and rotation the caller already put in the matrix.
     * When newWidth and newHeight equal the current size, as in the JPEG callback, the factor is
     * 1. bm is recycled after the copy is made.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight, Matrix matrix) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // RECREATE THE NEW BITMAP
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        //++++ giải phóng bộ nhớ đ/v kiểu ảnh bitmap
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        //---- giải phóng bộ nhớ
        return resizedBitmap;
    }

    /**
     * For 4000x3000 with a 1280x720 request, the halved size is 2000x1500. The loop doubles the
     * sample size to 2, then stops because 1000 is not above 1280, so it returns 2. If either side
     * is already within the request, the result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Halve the dimensions before comparing against the requested size
            final int heightRatio = Math.round(height / 2);
            final int widthRatio = Math.round(width / 2);

            // Largest power of two that keeps both halved dimensions above the requested size
            while (heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * The location is refreshed only when the GPS provider check passes; it is first reset to 0,
     * so a null last location records zeros. If the check fails, earlier values are kept.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (googleGPS.checkGPSProvider()) {
            kinhdo = 0;
            vido = 0;
            acc = 0;
            try {
                Location currentLocation = googleGPS.getLastLocation();
                if (currentLocation != null) {
                    this.kinhdo = currentLocation.getLongitude();
                    this.vido = currentLocation.getLatitude();
                    this.acc = currentLocation.getAccuracy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Adds the touch overlay once, with the same 4:3 size as the preview, so buildTouchArea can
     * map touches using the overlay's own width and height. A restart reuses the existing view.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = (int) (width * 1.33333333333333333333333333333f);
        if (drawingView == null) {

            drawingView = new MyView(getContext());

            toochlayout.addView(drawingView, new RelativeLayout.LayoutParams(width, height));
        }
    }


    /**
     * The preview is rebuilt only when onPause has removed it; on the first resume after
     * onCreateView the preview from initView is still in place.
     */
    @Override
    public void onResume() {
        super.onResume();
        Config.Current_Fragment = this;
        if (cameraPreview == null) {
            isSafeToTakePicture = true;
            initEventCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the camera so other apps can open it. The stored config is then replaced by
     * deleting all rows and inserting mCameraOBJ.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            cameraPreview.stop();
            mLayout.removeView(cameraPreview);
            cameraPreview = null;

            db.deleteConfigCamera();
            db.insertConfigCamera(mCameraOBJ);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    /**
     * Compresses the photo to JPEG in memory, shows a 128x160 thumbnail in imgPreview after
     * recycling the previous one, writes the bytes to the file, inserts the album record and asks
     * the media scanner to index the file. It returns true once the file is written, even if the
     * record insert fails, because that failure is caught inside. pix is always recycled in
     * finally.
     */
    public boolean SaveImageToDisk(Bitmap pix) {

        FileOutputStream outStream = null;
        ImageAlbumObject mImageAlbum = null;
        Bitmap bitmapThumbnail = null;
        ByteArrayOutputStream baos = null;
        byte[] imageFakeByteArray = null;
        try {
            // Create output directory if it doesn't exist.
            String imageFileName = String.format("%d.jpg",
                    System.currentTimeMillis());

            File file = null;
            // When Common reports external storage as writable, the folder sits under the shared
            // external root; otherwise it sits under the app's own pictures directory.
            if (Common.isExternalStorageWritable()) {
                File path = Environment.getExternalStorageDirectory();
                File dir = new File(path.getAbsolutePath() + "/Eclaim");
                file = new File(dir, imageFileName);
                // mkdirs returns false when the folder already exists; the result is not checked,
                // and a failure shows up as FileNotFoundException when the stream is opened.
                dir.mkdirs();

            } else {
                File path = getContext().getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES);
                File dir = new File(path.getAbsolutePath() + "/Eclaim");
                file = new File(dir, imageFileName);
                dir.mkdirs();
            }

            baos = new ByteArrayOutputStream();
            pix.compress(Bitmap.CompressFormat.JPEG,
                    PICTURE_QUALITY, baos);
            // The thumbnail is stretched to 128x160 whatever the photo's aspect ratio.
            bitmapThumbnail = Bitmap.createScaledBitmap(pix, 128, 160, false);
            try {
                if (imgPreview != null && imgPreview.getDrawable() != null) {
                    Bitmap bitmap = ((BitmapDrawable) Activity_ChupAnh_New_Fragment.this.imgPreview.getDrawable())
                            .getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                imgPreview
                        .setImageDrawable(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                imgPreview
                        .setImageBitmap(bitmapThumbnail);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The file receives exactly the JPEG bytes compressed above.
            imageFakeByteArray = baos.toByteArray();
            outStream = new FileOutputStream(file);
            outStream.write(imageFakeByteArray);

            outStream.flush();


            try {
                mImageAlbum = new ImageAlbumObject();
                mImageAlbum.setGhichu("");
                mImageAlbum.setThoigianchup(new SimpleDateFormat(
                        "dd-MM-yyyy HH:mm:ss.SSS").format(Calendar.getInstance()
                        .getTime()));
                mImageAlbum.setIdnhanvien(idnv);
                mImageAlbum.setIdalbum(idalbum);
                mImageAlbum.setClaimId(claimId);
                mImageAlbum.setGaraId(garaId);
                mImageAlbum.setTendaily("");
                mImageAlbum.setKinhdo(kinhdo);
                mImageAlbum.setVido(vido);
                mImageAlbum.setDiachi(MD5.getDiaChi(getContext(), vido, kinhdo));
                mImageAlbum.setAcc(acc);
                mImageAlbum.setLoaiImage(idLoaiImage);
                // Only the file name is stored, not the folder; the MediaStore path stores the
                // full content URI string instead.
                mImageAlbum.setPath(imageFileName);
                mImageAlbum.setGaraUrn(garaUrn);
                mImageAlbum.setGaraType(garaType);
                mImageAlbum.setLoaiHoSoChungTu(loaiHoSoChungTu);
                mImageAlbum.setLoaiSuaChuaThayThe(loaiSuaChuaThayThe);
                mImageAlbum.setInfoRepairId(infoRepairId);
                db.insertImageALBUM(mImageAlbum);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Broadcasts a scan request for the new file so that gallery apps pick it up.
            refreshGallery(file);

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //++++ đóng outputstream
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //---- đóng outputstream

            //+++ giải phóng pix
            try {
                if (pix != null && !pix.isRecycled()) {
                    pix.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //--- giải phóng pix
        }
        // Reached only after an exception in the main block.
        return false;
    }

    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        getContext().sendBroadcast(mediaScanIntent);
    }

    /**
     * Creates a MediaStore image entry named after the current millisecond count under
     * DCIM/EclaimTestImage, streams the JPEG into it, shows it in imgPreview and records an album
     * row with the URI as its path. A failed compress is only logged, and the URI is still
     * returned. The bitmap is not recycled here; the JPEG callback recycles it.
     */
    private Uri saveImage(Bitmap bitmap, String name) throws IOException {
        boolean saved;
        Uri imageCollection;
        ContentResolver resolver = getActivity().getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH is a MediaStore column from API 29 onward; the caller uses this method
        // only above 29.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "EclaimTestImage");

        imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;


        Uri imageUri = resolver.insert(imageCollection, contentValues);
        if (imageUri == null) {
            // The JPEG callback catches this, shows the save error toast and lowers the decode
            // target.
            throw new IOException("Failed to create new MediaStore record.");
        }
        OutputStream fos = null;

        try {
            fos = resolver.openOutputStream(imageUri);
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, PICTURE_QUALITY, fos);
            if (!saved) {
                Log.e("NOOOOK", "luuthanhCOOO");
            } else {
                Log.e("OK", "luuthanhCOOO");
            }

            fos.flush();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }

        // Unlike the file path, which shows a small thumbnail, this loads the saved image from its
        // URI.
        imgPreview.setImageURI(imageUri);

        try {
            ImageAlbumObject mImageAlbum = new ImageAlbumObject();
            mImageAlbum.setGhichu("");
            mImageAlbum.setThoigianchup(new SimpleDateFormat(
                    "dd-MM-yyyy HH:mm:ss.SSS").format(Calendar.getInstance()
                    .getTime()));
            mImageAlbum.setIdnhanvien(idnv);
            mImageAlbum.setIdalbum(idalbum);
            mImageAlbum.setClaimId(claimId);
            mImageAlbum.setGaraId(garaId);
            mImageAlbum.setTendaily("");
            mImageAlbum.setKinhdo(kinhdo);
            mImageAlbum.setVido(vido);
            mImageAlbum.setDiachi(MD5.getDiaChi(getContext(), vido, kinhdo));
            mImageAlbum.setAcc(acc);
            mImageAlbum.setLoaiImage(idLoaiImage);
            mImageAlbum.setPath(imageUri.toString());
            mImageAlbum.setGaraUrn(garaUrn);
            mImageAlbum.setGaraType(garaType);
            mImageAlbum.setLoaiHoSoChungTu(loaiHoSoChungTu);
            mImageAlbum.setLoaiSuaChuaThayThe(loaiSuaChuaThayThe);
            mImageAlbum.setInfoRepairId(infoRepairId);
            db.insertImageALBUM(mImageAlbum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageUri;
    }

    /**
     * Sets AnhChupChiTietFragment.fixloi to 1 before the activity handles the back press.
     */
    public void onBackPressed() {
        AnhChupChiTietFragment.fixloi = 1;
        getActivity().onBackPressed();
    }

    /**
     * Maps the raw sensor angle to a rotation for the saved image, with the same mapping for
     * either camera. ORIENTATION_UNKNOWN, 0 to 44 and 315 to 359 give 90; 45 to 179 give 180; 180
     * to 314 give 0. For example, 100 gives 180 and 250 gives 0.
     */
    private int getLastOrient(int orient) {
        Log.d("orient: ", "" + orient);
        if (temp_change_camera == 0) {

            if ((orient == OrientationEventListener.ORIENTATION_UNKNOWN) || (orient >= 0 && orient < 45) || (orient >= 315)) {
                return 90;
            } else if (orient >= 45 && orient < 180) {
                return 180;
            } else {
                return 0;
            }
        } else {
            if ((orient == OrientationEventListener.ORIENTATION_UNKNOWN) || (orient >= 0 && orient < 45) || (orient >= 315)) {
                return 90;
            } else if (orient >= 45 && orient < 180) {
                return 180;
            } else {
                return 0;
            }
        }
    }

    /**
     * Maps the raw angle to the rotation used for focus rectangles: 180 to 360 give 270, 0 to 179
     * give -90, and any other value, including ORIENTATION_UNKNOWN, gives 0.
     */
    public int getOrientDeConvertXoayFocusRect(int orient) {
        Log.d("orient: ", "" + orient);

        if ((orient >= 270) && (orient <= 360)) {
            return 270;
        } else if ((orient >= 180) && (orient < 270)) {
            return 270;
        } else if ((orient >= 90) && (orient < 180)) {
            return -90;
        } else if ((orient >= 0) && (orient < 90)) {
            return -90;
        } else {
            return 0;
        }
    }

    /**
     * Switches the camera to auto focus mode, aims focus and metering at the touched area, applies
     * the parameters, starts autofocus, and then has the overlay draw the touch rectangle. The
     * three stages have separate try blocks, so the overlay is updated even if the camera calls
     * fail.
     */
    public void touchFocus(final Rect touchRect) {
        try {
            final Camera.Parameters p = cameraPreview.getmCamera().getParameters();

            cameraPreview.setFocusModeForParameter(p, Camera.Parameters.FOCUS_MODE_AUTO);

            setFocusArea(p, touchRect, drawingView);
            setMetering(p, touchRect, drawingView);

            cameraPreview.getmCamera().setParameters(p);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cameraPreview.getmCamera().autoFocus(myAutoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            drawingView.setHaveTouch(touchRect);
            drawingView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds each edge to the nearest integer; for example, -500.4 becomes -500 and 499.5 becomes
     * 500.
     */
    public Rect rectFToRect(RectF rectF) {
        Rect rect = new Rect();
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
        return rect;
    }

    /**
     * The focus area is set only when the device reports at least one supported focus area;
     * otherwise the default focus area stays.
     */
    public void setFocusArea(Camera.Parameters p, Rect touchRect, MyView drawingView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (p.getMaxNumFocusAreas() > 0) {
                p.setFocusAreas(buildTouchArea(touchRect, drawingView));
            } else {
                Log.i("setFocusArea", "Device does not support focus areas");
            }
        }
    }

    /**
     * Metering areas follow the same rule: they are applied only when the device supports at least
     * one.
     */
    public void setMetering(Camera.Parameters p, Rect touchRect, MyView drawingView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (p.getMaxNumMeteringAreas() > 0) {
                p.setMeteringAreas(buildTouchArea(touchRect, drawingView));
            } else {
                Log.i("setMeteringArea", "Device does not support metering areas");
            }
        }
    }


    /**
     * On success cancelAutoFocus is called; on failure nothing is done.
     */
    Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                try {
                    cameraPreview.getmCamera().cancelAutoFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Maps view pixels to the camera's -1000 to 1000 area space as v * 2000 / size - 1000, using
     * integer arithmetic. For example, in a 1080-pixel-wide view, left 270 and right 810 become
     * -500 and 500. The result is then rotated about the origin by the angle from
     * getOrientDeConvertXoayFocusRect and given weight 1000. A zero-sized overlay causes a
     * division by zero, which touchFocus catches.
     */
    private List<Camera.Area> buildTouchArea(Rect touchRect, MyView drawingView) {
        RectF rect = new RectF(
                (touchRect.left * 2000 / drawingView.getWidth() - 1000),
                (touchRect.top * 2000 / drawingView.getHeight() - 1000),
                (touchRect.right * 2000 / drawingView.getWidth() - 1000),
                (touchRect.bottom * 2000 / drawingView.getHeight() - 1000));
        Matrix tempMatrix = new Matrix();
        tempMatrix.postRotate(getOrientDeConvertXoayFocusRect(Orient));
        tempMatrix.mapRect(rect);
        Rect meteringRect = rectFToRect(rect);
        return Collections.singletonList(
                new Camera.Area(meteringRect, 1000));
    }

    /**
     * Draws the current time, as formatted by MD5.formatChangePointDateTime, in red 35 px text
     * onto the bitmap itself and returns the same object. The text ends 10 px from the right edge.
     * Its baseline sits above the bottom edge by the measured width of "yY", used here as a rough
     * vertical margin.
     */
    private Bitmap themTimestampVaoAnh(Bitmap bitmap) {
        //+++ lUU THOI GIAN HIEN LEN ANH
        final String strTimestamp = MD5.formatChangePointDateTime(Calendar.getInstance()
                .getTime());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(35);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        float xPos = 0;
        float tempHeight1 = paint.measureText("yY");
        float tempHeight2 = paint.measureText(strTimestamp);
        xPos = canvas.getWidth() - tempHeight2 - 10;
        float yPos = canvas.getHeight() - tempHeight1;
        canvas.drawText(strTimestamp, xPos, yPos, paint);
        //---- LUU THOI GIAN HIEN LEN ANH
        return bitmap;
    }

}
