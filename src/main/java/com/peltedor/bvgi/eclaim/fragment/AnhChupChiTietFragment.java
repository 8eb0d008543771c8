/*
 * Shows the photos for one claim album and one document type as a grid, and lets the user open the
 * capture screen, toggle edit mode and queue photos for upload. A single instance is kept in a
 * static field. Each static factory overwrites the static configuration (album id, claim,
 * category, document type, gara data, repair id) before the fragment is shown, so onCreateView
 * works from whatever the last factory set. onCreateView picks a title and requests the server
 * photo list. When allowed, it immediately replaces itself with the capture screen. The server
 * callback fills list_image_server and calls setDataToGrid, which builds a fresh adapter and calls
 * getdata to rebuild list_image from a camera tile, unsent SQLite photos and the server photos.
 * Upload progress comes back through UpdateListImage, and close or close_BSX end a send.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New_Fragment;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_ImageAlbum;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CategoryImageRespon;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.DanhSachAnhSuVuRespon;
import com.peltedor.bvgi.eclaim.network.model.GaraNew;
import com.peltedor.bvgi.eclaim.network.model.timkiemtonthatxe.Data;
import com.peltedor.bvgi.eclaim.object.AlbumObject;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;
import com.peltedor.bvgi.eclaim.service.UploadImageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnhChupChiTietFragment extends Fragment {

    /**
     * The one shared fragment, created lazily by the first factory call and reused by every
     * factory after that.
     */
    private static AnhChupChiTietFragment instance;
    /**
     * Album id used for the SQLite queries, the upload queue and the capture screen. Factories
     * that take a document type set it by parsing the claim URN as a long, so a non-numeric URN
     * throws NumberFormatException before the instance is returned.
     */
    private static long idalbum;
    private static String claimId = "";
    private static String garaId = "";
    private static long loaiImage;
    /**
     * Set only by getInstance_sendBsx. Every other factory leaves the previous value, which is
     * then passed to the capture screen and the adapter.
     */
    private static int loaiAnh;
    /**
     * The category-based factories reset this to 14. Type 14 takes the repair-or-replace dialog
     * path and sends the numeric category as idCategory.
     */
    private static int loaiHoSoChungTu = 14;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private static String tenLoaiImage = "";
    /**
     * Repair-info id, sent as repairInforId for types 35, 37, 43 and 45 and used by getdata to
     * filter items. Only getInstance_sendBsx, getInstance_ClickItemSearchTonThatXe and
     * getInstance_DSBSX assign it, so the other factories keep the previous value.
     */
    private static int idBsx;
    private static String garaUrn = "";
    /**
     * "0" unless the gara factory sets it; it is passed unchanged to the capture screen and the
     * adapter.
     */
    private static String garaType = "0";

    private static String garaName = "";

    private String IPSV;
    private final long totalSize = 0;

    private final String SPname = "State";
    private final int gps = 0;
    private SharedPreferences SPState;

    private Adapter_ImageAlbum adapter_image;
    private DataBaseHanlder db;
    private TextView count_image;


    private Button bt_back, bt_guianh;
    /**
     * Edit-mode switch flipped by bt_sua. Because it is static, it keeps its value when the view
     * is recreated.
     */
    public static Boolean flagsua = false;


    /**
     * The list the adapter displays. getdata clears and refills this same object, so the adapter
     * and Check.listImage keep seeing current contents.
     */
    private final ArrayList<ImageAlbumObject> list_image = new ArrayList<ImageAlbumObject>();
    /**
     * Server photos converted to ImageAlbumObject in the list callback; getdata appends them after
     * the local items.
     */
    private final ArrayList<ImageAlbumObject> list_image_server = new ArrayList<ImageAlbumObject>();
    private Button bt_sua, bt_quaylai_modelcar;


    private ProgressDialog dialogLoadImage;
    private String idnv;
    private ImageAlbumObject img;

    private String iDNhanVien = "";
    private SharedPreferences sharedPreferences;
    private String token = "";

    private LinearLayout ll_back;

    private TextView tvNameGara;

    /**
     * Factory used from a category picker. The category id is parsed as a long, so a non-numeric
     * id throws. The document type is forced to 14 and all gara data is cleared, while loaiAnh and
     * idBsx keep earlier values.
     */
    public static AnhChupChiTietFragment getInstance(long idalbum, CategoryImageRespon.CategoryImage categoryImage, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = idalbum;
        claimId = cvgdv.getId();
        garaId = "";
        loaiImage = Long.parseLong(categoryImage.getId());
        tenLoaiImage = categoryImage.getCategoryName();
        loaiHoSoChungTu = 14;
        congViecGiamDinhVien = cvgdv;
        garaName = "";

        garaUrn = "";
        garaType = "0";
        fixloi = 0;
        Log.e("LOAIIMAGE", String.valueOf(loaiImage));
        return instance;
    }

    /**
     * Like the category factory, but it takes the caller's document type and also stores loaiAnh
     * and the repair id.
     */
    public static AnhChupChiTietFragment getInstance_sendBsx(long idalbum, String idbsx,int object, int loaiHoSoChungTu, CategoryImageRespon.CategoryImage categoryImage, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = idalbum;
        claimId = cvgdv.getId();
        garaId = "";
        loaiImage = Long.parseLong(categoryImage.getId());
        loaiAnh = object;
        tenLoaiImage = categoryImage.getCategoryName();
        congViecGiamDinhVien = cvgdv;
        garaName = "";

        garaUrn = "";
        garaType = "0";
        fixloi = 0;
        // The repair id arrives as text that may carry a decimal point. For example, "12.0" parses
        // to 12.0, format gives "12", and the result is 12. "12.5" gives "12.5", which makes
        // Integer.parseInt throw NumberFormatException.
        idBsx = Integer.parseInt(format(Double.parseDouble(idbsx)));
        AnhChupChiTietFragment.loaiHoSoChungTu = loaiHoSoChungTu;
        return instance;
    }

    /**
     * Factory for a search result. The category comes from the accessory URN parsed as a long and
     * the title from the item's display name; the document type is forced to 14.
     */
    public static AnhChupChiTietFragment getIns(long idalbum, Data data, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = idalbum;
        claimId = cvgdv.getId();
        garaId = "";
        loaiImage = Long.parseLong(data.getAccessaryURN());
        tenLoaiImage = data.getNameVN();
        loaiHoSoChungTu = 14;

        congViecGiamDinhVien = cvgdv;
        garaName = "";

        garaUrn = "";
        garaType = "0";
        fixloi = 0;

        return instance;
    }
    /**
     * Same as getIns, but it keeps the caller's document type and repair id, so a search result
     * can open a repair-specific album.
     */
    public static AnhChupChiTietFragment getInstance_ClickItemSearchTonThatXe(long idalbum, Data data,int loaiHoSoChungTu, int bsx, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = idalbum;
        claimId = cvgdv.getId();
        garaId = "";
        loaiImage = Long.parseLong(data.getAccessaryURN());
        tenLoaiImage = data.getNameVN();
        AnhChupChiTietFragment.loaiHoSoChungTu = loaiHoSoChungTu;
        congViecGiamDinhVien = cvgdv;
        garaName = "";

        garaUrn = "";
        garaType = "0";
        fixloi = 0;
        idBsx = bsx;

        return instance;
    }

    /**
     * Document-type factory with no category. The category becomes 0 and the title is looked up
     * from the type number through Permissions.getNameFrom.
     */
    public static AnhChupChiTietFragment getInstance(int loaihoso, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = Long.parseLong(cvgdv.getClaimURN());
        claimId = cvgdv.getId();
        garaId = "";
        loaiHoSoChungTu = loaihoso;
        congViecGiamDinhVien = cvgdv;
        loaiImage = 0L;
        tenLoaiImage = Permissions.getNameFrom(String.valueOf(loaiHoSoChungTu));
        garaUrn = "";
        garaName = "";
        garaType = "0";
        fixloi = 0;
        return instance;
    }

    /**
     * Sets the album from the claim URN, stores the given category and document type, and clears
     * gara data. It does not touch idBsx or loaiAnh.
     */
    public static AnhChupChiTietFragment getInstance_BSX(int loaihoso, int category, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = Long.parseLong(cvgdv.getClaimURN());
        loaiImage = category;
        claimId = cvgdv.getId();
        garaId = "";
        loaiHoSoChungTu = loaihoso;
        congViecGiamDinhVien = cvgdv;
        tenLoaiImage = Permissions.getNameFrom(String.valueOf(loaiHoSoChungTu));
        garaUrn = "";
        garaName = "";
        garaType = "0";
        fixloi = 0;
        return instance;
    }

    /**
     * Same assignments as getInstance_BSX, plus the repair id. With type 35, 37, 43 or 45 this id
     * is sent to the server and used by the capture screen.
     */
    public static AnhChupChiTietFragment getInstance_DSBSX(int loaihoso, int idbsx, int category, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = Long.parseLong(cvgdv.getClaimURN());
        loaiImage = category;
        claimId = cvgdv.getId();
        garaId = "";
        loaiHoSoChungTu = loaihoso;
        congViecGiamDinhVien = cvgdv;
        tenLoaiImage = Permissions.getNameFrom(String.valueOf(loaiHoSoChungTu));
        garaUrn = "";
        garaName = "";
        garaType = "0";
        fixloi = 0;
        idBsx = idbsx;
        return instance;
    }

    /**
     * Same body as getInstance_BSX; only the caller's choice of document type and category
     * differs.
     */
    public static AnhChupChiTietFragment getInstance_ChungTuKhac(int loaihoso, int category, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = Long.parseLong(cvgdv.getClaimURN());
        loaiImage = category;
        claimId = cvgdv.getId();
        garaId = "";
        loaiHoSoChungTu = loaihoso;
        congViecGiamDinhVien = cvgdv;
        tenLoaiImage = Permissions.getNameFrom(String.valueOf(loaiHoSoChungTu));
        garaUrn = "";
        garaName = "";
        garaType = "0";
        fixloi = 0;
        return instance;
    }

    /**
     * Same body as getInstance_BSX, with the caller's document type and category.
     */
    public static AnhChupChiTietFragment getInstance_Pvvc(int loaihoso, int category, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = Long.parseLong(cvgdv.getClaimURN());
        loaiImage = category;
        claimId = cvgdv.getId();
        garaId = "";
        loaiHoSoChungTu = loaihoso;
        congViecGiamDinhVien = cvgdv;
        tenLoaiImage = Permissions.getNameFrom(String.valueOf(loaiHoSoChungTu));
        garaUrn = "";
        garaName = "";
        garaType = "0";
        fixloi = 0;
        return instance;
    }

    /**
     * Same body as getInstance_BSX, with the caller's document type and category.
     */
    public static AnhChupChiTietFragment getInstance_BienBanGiamDinh(int loaihoso, int category, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = Long.parseLong(cvgdv.getClaimURN());
        loaiImage = category;
        claimId = cvgdv.getId();
        garaId = "";
        loaiHoSoChungTu = loaihoso;
        congViecGiamDinhVien = cvgdv;
        tenLoaiImage = Permissions.getNameFrom(String.valueOf(loaiHoSoChungTu));
        garaUrn = "";
        garaName = "";
        garaType = "0";
        fixloi = 0;
        return instance;
    }

    /**
     * Same body as getInstance_BSX, with the caller's document type and category.
     */
    public static AnhChupChiTietFragment getInstance_thiethaivenguoi(int loaihoso, int category, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = Long.parseLong(cvgdv.getClaimURN());
        loaiImage = category;
        claimId = cvgdv.getId();
        garaId = "";
        loaiHoSoChungTu = loaihoso;
        congViecGiamDinhVien = cvgdv;
        tenLoaiImage = Permissions.getNameFrom(String.valueOf(loaiHoSoChungTu));
        garaUrn = "";
        garaName = "";
        garaType = "0";
        fixloi = 0;
        return instance;
    }

    /**
     * Same body as getInstance_BSX, with the caller's document type and category.
     */
    public static AnhChupChiTietFragment getInstance_gdhientruong(int loaihoso, int category, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = Long.parseLong(cvgdv.getClaimURN());
        loaiImage = category;
        claimId = cvgdv.getId();
        garaId = "";
        loaiHoSoChungTu = loaihoso;
        congViecGiamDinhVien = cvgdv;
        tenLoaiImage = Permissions.getNameFrom(String.valueOf(loaiHoSoChungTu));
        garaUrn = "";
        garaName = "";
        garaType = "0";
        fixloi = 0;
        return instance;
    }

    /**
     * Gara factory. It fills the gara id, URN, type and display name from the GaraNew. A non-empty
     * name makes initView and onResume show the gara label, and the URN is sent as garaURN in the
     * list request.
     */
    public static AnhChupChiTietFragment getInstance(int loaihoso, CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv, GaraNew grNew) {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        AnhChupChiTietFragment.idalbum = Long.parseLong(cvgdv.getClaimURN());
        claimId = cvgdv.getId();
        garaId = String.valueOf(grNew.getId());
        loaiHoSoChungTu = loaihoso;
        congViecGiamDinhVien = cvgdv;
        loaiImage = 0L;
        tenLoaiImage = Permissions.getNameFrom(String.valueOf(loaiHoSoChungTu));
        garaUrn = String.valueOf(grNew.getGara_urn());
        garaType = grNew.getType();
        garaName = grNew.getNameVN();
        fixloi = 0;
        return instance;
    }

    /**
     * When 0, onCreateView opens the capture screen as soon as the view is built. Every factory
     * except getInSSS resets it to 0. With any other value, only a tap on the image count opens
     * capture.
     */
    public static int fixloi = 0;

    /**
     * Returns the shared instance without touching any static field, so it keeps the configuration
     * from the last factory call.
     */
    public static AnhChupChiTietFragment getInSSS() {
        if (instance == null) {
            instance = new AnhChupChiTietFragment();
        }
        return instance;
    }

    /**
     * Drops the ".0" from whole numbers: 3.0 gives "3", while 2.5 gives "2.5" because 2.5 % 1 is
     * 0.5.
     */
    private static String format(double value) {
        if (value % 1 != 0)
            return String.valueOf(value);
        return String.valueOf((int) value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three permission flags are read each time the view is created, before either capture
        // check or the count click handler uses them.
        isEnabledRealCaptureDoc = Permissions.isPermission(getContext(), "MF_SURVEYREAL_CAPTUREDOC");
        isEnabledGaraCaptureDoc = Permissions.isPermission(getContext(), "MF_SURVEYGARA_CAPTURE");
        isEnabledBTVCapture = Permissions.isPermission(getContext(), "MF_IMAGE_BTV");
        final View view = inflater.inflate(R.layout.fragment_chitietanhchup, container, false);
        initView(view);
        Config.Current_Fragment = this;
        try {
            // If this throws, the exception is only logged and db keeps its previous value.
            db = DataBaseHanlder.getInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Employee id and access token come from the private "shaperent_eclaim" preferences. The
        // token becomes the Bearer header of the photo-list request.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");

        TextView tvtenchitiet = (TextView) view
                .findViewById(R.id.tv_tenchitiet);
        Log.e("IDBIENSOXE", String.valueOf(idBsx));
        // The title depends on both the document type and the category. A pair with no matching
        // inner branch (for example type 50 with category 3) leaves the layout's own text; only
        // the final else uses tenLoaiImage.
        if (loaiHoSoChungTu == 13) {
            if (loaiImage == 0) {
                tvtenchitiet.setText("Ảnh không gian");
            } else if (loaiImage == 1) {
                tvtenchitiet.setText("Ảnh địa điểm xảy ra tai nạn");
            } else if (loaiImage == 2) {
                tvtenchitiet.setText("Ảnh biển báo");
            } else if (loaiImage == 3) {
                tvtenchitiet.setText("Ảnh làn đường");
            } else if (loaiImage == 4) {
                tvtenchitiet.setText("Ảnh dấu vết hiện trường");
            } else if (loaiImage == 5) {
                tvtenchitiet.setText("Ảnh vị trí va chạm đầu tiên");
            } else if (loaiImage == 6) {
                tvtenchitiet.setText("Ảnh sơ bộ tài sản bên thứ ba");
            } else if (loaiImage == 7) {
                tvtenchitiet.setText("Ảnh liên quan khác");
            } else if (loaiImage == 8) {
                tvtenchitiet.setText("Ảnh tổng thể, số khung, tem đăng kiểm");
            }
        }
        //Phạm vi tai nạn lái xe và người trên xe
        else if (loaiHoSoChungTu == 50) {
            if (loaiImage == 2) {
                tvtenchitiet.setText("Ảnh phạm vi tai nạn lái xe và người trên xe");
            }
        }
        //Ảnh phạm vi TNDS của chủ xe
        else if (loaiHoSoChungTu == 12) {
            if (loaiImage == 0) {
                tvtenchitiet.setText("Ảnh phạm vi TNDS của chủ xe bắt buộc");
            } else if (loaiImage == 1) {
                tvtenchitiet.setText("Ảnh phạm vi TNDS của chủ xe tự nguyện");
            } else {
                tvtenchitiet.setText("Ảnh chứng từ thiệt hại về người");
            }
        } else if (loaiHoSoChungTu == 25) {
            if (loaiImage == 0) {
                tvtenchitiet.setText("Ảnh phạm vi bảo hiểm vật chất xe");
            } else if (loaiImage == 5) {
                tvtenchitiet.setText("Ảnh chứng từ liên quan khác");
            }
        } else if (loaiHoSoChungTu == 31) {
            if (loaiImage == 0) {
                tvtenchitiet.setText("Ảnh phạm vi bảo hiểm vật chất xe");
            }
        } else if (loaiHoSoChungTu == 41) {
            if (loaiImage == 1) {
                tvtenchitiet.setText("Ảnh phạm vi TNDS của chủ xe bắt buộc");
            } else if (loaiImage == 2) {
                tvtenchitiet.setText("Ảnh phạm vi TNDS của chủ xe tự nguyện");
            }
        } else if (loaiHoSoChungTu == 48) {
            if (loaiImage == 3) {
                tvtenchitiet.setText("Ảnh phạm vi TNDS của chủ xe đối với hàng hóa");
            }
        } else if (loaiHoSoChungTu == 49) {
            if (loaiImage == 2) {
                tvtenchitiet.setText("Ảnh phạm vi tai nạn lái xe và người trên xe");
            } else if (loaiImage == 4) {
                tvtenchitiet.setText("Ảnh phạm vi tai nạn lái xe và người trên xe");
            }
        } else if (loaiHoSoChungTu == 15) {
            if (loaiImage == 1) {
                tvtenchitiet.setText("Biên bản giám định - Phạm vi bảo hiểm vật chất xe");
            }
        } else if (loaiHoSoChungTu == 34) {
            if (loaiImage == 2) {
                tvtenchitiet.setText("Biên bản giám định - Phạm vi TNDS của chủ xe bắt buộc");
            } else if (loaiImage == 3) {
                tvtenchitiet.setText("Biên bản giám định - Phạm vi TNDS của chủ xe tự nguyện");
            }
        } else if (loaiHoSoChungTu == 42) {
            if (loaiImage == 5) {
                tvtenchitiet.setText("Biên bản giám định - Phạm vi TNDS của chủ xe đối với hàng hóa");
            }
        } else if (loaiHoSoChungTu == 45) {
            if (loaiImage == 3) {
                tvtenchitiet.setText("Ảnh phạm vi TNDS của chủ xe đối với hàng hóa");
            } else if (loaiImage == 2) {
                tvtenchitiet.setText("Báo giá sửa chữa TNDS chủ xe (hàng hóa)");
            } else {
                tvtenchitiet.setText("Ảnh phạm vi vật chất xe");
            }
        } else if (loaiHoSoChungTu == 37) {
            if (loaiImage == 3) {
                tvtenchitiet.setText("Báo giá sửa chữa TNDS chủ xe (bắt buộc)");
            } else if (loaiImage == 1) {
                tvtenchitiet.setText("Báo giá sửa chữa TNDS chủ xe (tự nguyện)");
            }
        } else if (loaiHoSoChungTu == 18) {
            tvtenchitiet.setText("Báo giá sửa chữa vật chất xe");
        } else if (loaiHoSoChungTu == 32) {
            tvtenchitiet.setText("Nghiệm thu xuất xưởng *");
        } else if (loaiHoSoChungTu == 36) {
            if (loaiImage == 0) {
                tvtenchitiet.setText("Ảnh thiệt hại TNDS của chủ xe bắt buộc - Các loại khác");
            } else if (loaiImage == 1) {
                tvtenchitiet.setText("Ảnh thiệt hại TNDS của chủ xe tự nguyện - Các loại khác");
            }
        } else if (loaiHoSoChungTu == 44) {
            if (loaiImage == 2) {
                tvtenchitiet.setText("Ảnh thiệt hại TNDS của chủ xe đối với hàng hóa - Các loại khác");
            }
        } else if(loaiHoSoChungTu == 51) {
            tvtenchitiet.setText("Chứng từ giám định offline");}
        else if(loaiHoSoChungTu == 52){
            tvtenchitiet.setText("Phạm vi bảo hiểm vật chất xe");}
        else if(loaiHoSoChungTu == 54){
        if (loaiImage == 1) {
            tvtenchitiet.setText("Phạm vi TNDS của chủ xe bắt buộc");}
        else if(loaiImage == 2){
        tvtenchitiet.setText("Phạm vi TNDS của chủ xe tự nguyện");}
        }
        else if(loaiHoSoChungTu == 56){
        tvtenchitiet.setText("Phạm vi TNDS của chủ xe đối với hàng hóa");}
        else if(loaiHoSoChungTu == 53){
        tvtenchitiet.setText("Phạm vi bảo hiểm vật chất xe");}
        else if(loaiHoSoChungTu == 55){
        if ((loaiImage == 1)) {
            tvtenchitiet.setText("Phạm vi TNDS của chủ xe bắt buộc");}
            else if (loaiImage == 2){
        tvtenchitiet.setText("Phạm vi TNDS của chủ xe tự nguyện");}
        }else if (loaiHoSoChungTu == 57){
        tvtenchitiet.setText("Phạm vi TNDS của chủ xe đối với hàng hóa");}
        else if (loaiHoSoChungTu == 58){
        tvtenchitiet.setText("Phạm vi tai nạn lái xe và người trên xe");}
        else {
            tvtenchitiet.setText(tenLoaiImage);
        }
        //lấy danh sách ảnh theo category ảnh sự vụ
        getDanhSanhAnhSuVuTheoCategory(loaiHoSoChungTu);
        // Capture is allowed when the permission part holds and the job allows capture. Since &&
        // binds tighter than ||, the permission part is: gara permission for job type "2",
        // real-survey permission for other job types, or BTV permission for any type. Example:
        // type "1", no real permission but BTV permission, isChoPhepChupAnh true → allowed.
        if (fixloi == 0) {
            if ((  "2".equals(congViecGiamDinhVien.getType()) && isEnabledGaraCaptureDoc
                    || !"2".equals(congViecGiamDinhVien.getType()) && isEnabledRealCaptureDoc || isEnabledBTVCapture) && congViecGiamDinhVien.isChoPhepChupAnh()) {
                // Jobs that are unassigned or not yet received never open capture; the user sees a
                // toast instead.
                if (congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NO_ASSIGN || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NOT_RECEIVED) {
                    Toast.makeText(getContext(), getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
                } else {
                    // Types 14, 35 and 43 first ask through a dialog. The negative button passes
                    // mode 0 to the capture screen and the positive button passes mode 1.
                    if (loaiHoSoChungTu == 14 || loaiHoSoChungTu == 35 || loaiHoSoChungTu == 43){
                        // dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("Chụp ảnh: " + tenLoaiImage);
                        builder.setMessage("");
                        // Not cancelable, so the dialog closes only through one of its two
                        // buttons, each of which navigates away.
                        builder.setCancelable(false);

                        if (loaiHoSoChungTu == 14) {
                            builder.setNegativeButton("Sửa chữa", (dialog, which) -> {
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 0)).addToBackStack(null).commit();
                                dialog.dismiss();
                            });
                            builder.setPositiveButton("Thay thế", (dialog, which) -> {
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 1)).addToBackStack(null).commit();
                                dialog.dismiss();
                            });
                        } else if (loaiHoSoChungTu == 35 || loaiHoSoChungTu == 43){
                            builder.setNegativeButton("Sửa chữa", (dialog, which) -> {
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_bsx(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 0,idBsx, loaiAnh)).addToBackStack(null).commit();
                                dialog.dismiss();
                            });
                            builder.setPositiveButton("Thay thế", (dialog, which) -> {
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_bsx(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 1, idBsx,  loaiAnh)).addToBackStack(null).commit();
                                dialog.dismiss();
                            });
                        }

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }else if (loaiHoSoChungTu == 37 || loaiHoSoChungTu == 45) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_bsx(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 0, idBsx,  loaiAnh)).addToBackStack(null).commit();
                    }
                    else {
                        // Every other document type opens the plain capture screen in mode 0,
                        // without the repair id or loaiAnh.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 0)).addToBackStack(null).commit();
                    }
                }
            } else {
                // Shown when the permission part fails or the job does not allow capture.
                Toast.makeText(getContext(), getString(R.string.toast_msg_capture_permission), Toast.LENGTH_LONG).show();
            }
        }
        // Tapping the count repeats the capture checks. Types 14, 35 and 43 get the repair/replace
        // question; types 35, 43, 37 and 45 use the bsx variant, with idBsx and loaiAnh.
        count_image.setOnClickListener(view1 -> {
            // Same checks as the automatic jump above, but this handler ignores fixloi, so it
            // works even when the automatic jump was skipped.
            if (("2".equals(congViecGiamDinhVien.getType()) && isEnabledGaraCaptureDoc
                    || !"2".equals(congViecGiamDinhVien.getType()) && isEnabledRealCaptureDoc || isEnabledBTVCapture) && congViecGiamDinhVien.isChoPhepChupAnh()) {
                if (congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NO_ASSIGN || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NOT_RECEIVED) {
                    Toast.makeText(getContext(), getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
                } else {
                    if (loaiHoSoChungTu == 14 || loaiHoSoChungTu == 35 || loaiHoSoChungTu == 43) {
                        // dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("Chụp ảnh: " + tenLoaiImage);
                        builder.setMessage("");
                        builder.setCancelable(false);

                        builder.setNegativeButton("Sửa chữa", (dialog, which) -> {
                            // The type is read from the static field when the button is pressed,
                            // not when the dialog is built.
                            if (loaiHoSoChungTu == 14)
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 0)).addToBackStack(null).commit();
                            else
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_bsx(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 0, idBsx, loaiAnh)).addToBackStack(null).commit();
                            dialog.dismiss();
                        });
                        builder.setPositiveButton("Thay thế", (dialog, which) -> {
                            if (loaiHoSoChungTu == 14)
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 1)).addToBackStack(null).commit();
                            else
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_bsx(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 1, idBsx, loaiAnh)).addToBackStack(null).commit();
                            dialog.dismiss();
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else if (loaiHoSoChungTu == 37 || loaiHoSoChungTu == 45) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_bsx(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 0, idBsx, loaiAnh)).addToBackStack(null).commit();
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage, 0)).addToBackStack(null).commit();
                    }
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.toast_msg_capture_permission), Toast.LENGTH_LONG).show();
            }
        });

        // Must run after initView, because it attaches to bt_sua, which initView looks up.
        initEventSuaAnh();

        bt_guianh = (Button) view.findViewById(R.id.bt_guianh);
        bt_guianh.setOnClickListener(arg0 -> {
            // UploadImage does not dismiss this dialog; close or close_BSX does.
            dialogLoadImage = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_waiting), true, false);
            UploadImage();

        });
        // Tapping the back row triggers the same handler as the back button.
        bt_back.setOnClickListener(arg0 -> getActivity().onBackPressed());
        ll_back.setOnClickListener(arg0 -> bt_back.performClick());
        // Goes to the damage-photo screen for the vehicle kind, passing [claim URN, 1]. Kinds "1",
        // "2" and "3" pick the car, coach and truck screens; any other value does nothing.
        bt_quaylai_modelcar.setOnClickListener(arg0 -> {
            long[] a = new long[2];
            a[0] = Long.parseLong(congViecGiamDinhVien.getClaimURN());
            a[1] = 1L;

            if (congViecGiamDinhVien.getLoaixeId().equals("1")) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeConFragment.getInstance(a, congViecGiamDinhVien)).addToBackStack(null).commit();
            } else if (congViecGiamDinhVien.getLoaixeId().equals("2")) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeKhachFragment.getInstance(a, congViecGiamDinhVien)).addToBackStack(null).commit();
            } else if (congViecGiamDinhVien.getLoaixeId().equals("3")) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeTaiFragment.getInstance(a, congViecGiamDinhVien)).addToBackStack(null).commit();
            }
        });
        return view;
    }

    /**
     * Copies photos into the upload queue table. All images of the album are read regardless of
     * category. Type 1 images (those switched by edit mode) are queued from any category, and type
     * 0 images only when they match the current category. Example: with current category 2, images
     * (type 0, cat 2), (type 0, cat 5) and (type 1, cat 5) → the first and third are queued and
     * count is 2.
     */
    private void UploadImage() {
        // ĐƯA ẢNH ALBUM VÀO HÀNG ĐỢI UPLOAD.
        int count = 0;
        List<ImageAlbumObject> list_temp = db.selectSomeImageALBUM(idalbum);
        for (ImageAlbumObject img : list_temp) {
            boolean flag1 = false;
            if (img.getType() == 1)
                flag1 = true;
            else if (img.getType() == 0 && img.getLoaiImage() == loaiImage)
                flag1 = true;

            if (flag1) {
                count++;
                // The server album id is reset to 0 on each queued copy before insertion.
                img.setIdalbum_server(0L);
                db.insertImageQUEUE(img);
            }
        }
        // If an upload is already flagged as running, the rows are still queued, but the service
        // is not started again and the send button stays visible.
        if (!Check.isUpload) {
            if (count > 0) {

                Toast.makeText(getContext(), "Đang gửi ảnh", Toast.LENGTH_LONG).show();
                getContext().startService(new Intent(getContext(), UploadImageService.class));
                bt_guianh.setVisibility(View.GONE);
            }
        }
    }


    private GridView grid_anh;

    /**
     * Looks up every view except bt_guianh, which onCreateView finds after this call. The gara
     * label is shown only for a non-empty garaName.
     */
    private void initView(final View view) {
        grid_anh = (GridView) view.findViewById(R.id.grid_hinhanhalbum);
        count_image = (TextView) view.findViewById(R.id.count_image);
        tvNameGara = (TextView) view.findViewById(R.id.tvNameGara);

        bt_sua = (Button) view.findViewById(R.id.bt_sua);
        bt_back = (Button) view.findViewById(R.id.bt_back);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        if (!garaName.equals("")) {
            tvNameGara.setVisibility(View.VISIBLE);
            tvNameGara.setText("Gara: " + garaName);
        } else {

            tvNameGara.setVisibility(View.GONE);
        }

        bt_quaylai_modelcar = view.findViewById(R.id.bt_quaylai_modelcar);
    }

    /**
     * Builds the request from the claim URN, gara URN and document type, then adds more fields by
     * type. Type 14 sends the numeric category. Type 28 picks one of two codes by whether the
     * category is 0. Type 13 maps categories 0 to 8 to fixed codes, and any other category sends
     * no idCategory. Types 35 and 43 add the category and the repair id, and types 37 and 45 add
     * only the repair id. All other types send just the three base fields.
     */
    private void getDanhSanhAnhSuVuTheoCategory(int loaihoso) {
        try {
            // If the dialog cannot be shown, the exception is logged and dialogLoadImage keeps its
            // earlier value, which the callbacks then try to dismiss.
            dialogLoadImage = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PelteDorApi service = ServiceUtils.createURL("https://claimapi.example", getContext());

        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + token);
        HashMap<String, String> body = new HashMap<>();
        body.put("claimUrn", String.valueOf(congViecGiamDinhVien.getClaimURN()));
        body.put("garaURN", garaUrn);
        body.put("idLoaiChungTu", String.valueOf(loaihoso));
        if (loaihoso == 14) {
            body.put("idCategory", String.valueOf(loaiImage));
        } else if (loaihoso == 28) {
            if (loaiImage == 0) {
                body.put("idCategory", "BSX_dauxe");
            } else {
                body.put("idCategory", "BSX_duoixe");
            }
        } else if (loaihoso == 13) {
            if (loaiImage == 0) {
                body.put("idCategory", "HT_KG");
            } else if (loaiImage == 1) {
                body.put("idCategory", "HT_DD");
            } else if (loaiImage == 2) {
                body.put("idCategory", "HT_BB");
            } else if (loaiImage == 3) {
                body.put("idCategory", "HT_LD");
            } else if (loaiImage == 4) {
                body.put("idCategory", "HT_DV");
            } else if (loaiImage == 5) {
                body.put("idCategory", "HT_VC");
            } else if (loaiImage == 6) {
                body.put("idCategory", "HT_SB");
            } else if (loaiImage == 7) {
                body.put("idCategory", "HT_K");
            } else if (loaiImage == 8) {
                body.put("idCategory", "HT_TT");
            }
        } else if (loaihoso == 35
               || loaihoso == 43) {
            body.put("idCategory", String.valueOf(loaiImage));
            body.put("repairInforId", String.valueOf(idBsx));
        }else if ( loaihoso == 37 ||
                loaihoso == 45
        ) {
            body.put("repairInforId", String.valueOf(idBsx));
        }
        Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> caller = service.getDanhSachAnhSuVu(header, body);

        // Retrofit on Android delivers this callback on the main thread after onCreateView has
        // returned, so bt_guianh and the other views are assigned by the time getdata runs.
        caller.enqueue(new Callback<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>>() {
            @Override
            public void onResponse(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> arg0, Response<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> arg1) {
                try {
                    dialogLoadImage.dismiss();
                    // Only a 401 stops here, leaving the grid untouched. Other error codes fall
                    // through with a null body and are treated as an empty list, so the grid is
                    // rebuilt with local photos only.
                    if (!arg1.isSuccessful()) {
                        if (arg1.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The wrapper's status is set to true just before it is tested, so the
                    // conversion branch runs whenever this point is reached.
                    DanhSachAnhSuVuRespon baseResponse = new DanhSachAnhSuVuRespon();
                    baseResponse.setStatus(true);
                    baseResponse.setSuVuArrayList((arg1.body() != null ? arg1.body() : new ArrayList<>()));

                    if (baseResponse.isStatus()) {
                        list_image_server.clear();
                        ArrayList<DanhSachAnhSuVuRespon.AnhSuVu> listImageServer = baseResponse.getSuVuArrayList();

                        for (DanhSachAnhSuVuRespon.AnhSuVu imageAlbumObject : listImageServer) {
                            ImageAlbumObject imageAlbumObject2 = new ImageAlbumObject();
                            imageAlbumObject2.setLoaiImage(loaiImage);
                            imageAlbumObject2.setDiachi(imageAlbumObject.getAddress());
                            imageAlbumObject2.setKinhdo(imageAlbumObject.getLongtitude());
                            imageAlbumObject2.setVido(imageAlbumObject.getLatitude());
                            imageAlbumObject2.setPath(imageAlbumObject.getFileurl());
                            // Idimage is set to the item's position, found with indexOf, so two
                            // equal items both get the first matching index.
                            imageAlbumObject2.setIdimage(listImageServer.indexOf(imageAlbumObject));
                            imageAlbumObject2.setPath_thumbnail_small(imageAlbumObject.getFileurl());
                            // Marks the item as a server photo. The small thumbnail is the file
                            // URL, which lets the item pass getdata's filter whenever that URL is
                            // non-empty.
                            imageAlbumObject2.setType(ImageAlbumObject.TYPE_SERVER);
                            list_image_server.add(imageAlbumObject2);
                        }
                        setDataToGrid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Throwable t) {
                try {
                    dialogLoadImage.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    list_image_server.clear();
                    setDataToGrid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A new adapter is created on every call. For unassigned or not-received jobs the adapter's
     * capture flag is false; otherwise it follows isChoPhepChupAnh. getdata then refills
     * list_image, and the count excludes the type 3 camera tile.
     */
    public void setDataToGrid() {
        if (congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NO_ASSIGN || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NOT_RECEIVED) {
            adapter_image = new Adapter_ImageAlbum(getContext(),
                    R.layout.grid_item_imagealbum, count_image,
                    list_image, getActivity(), idalbum, congViecGiamDinhVien.getId(), loaiImage, loaiHoSoChungTu, garaId, garaUrn, garaType, false, tenLoaiImage, congViecGiamDinhVien.getType(), idBsx, loaiAnh);
        } else {
            adapter_image = new Adapter_ImageAlbum(getContext(),
                    R.layout.grid_item_imagealbum, count_image,
                    list_image, getActivity(), idalbum, congViecGiamDinhVien.getId(), loaiImage, loaiHoSoChungTu, garaId, garaUrn, garaType, congViecGiamDinhVien.isChoPhepChupAnh(), tenLoaiImage, congViecGiamDinhVien.getType(), idBsx, loaiAnh);
        }
        grid_anh.setAdapter(adapter_image);

        getdata(list_image);
        int dem = 0;
        for (int i = 0; i < list_image.size(); i++) {
            if (list_image.get(i).getType() != 3)
                dem++;
        }
        count_image.setText(getResources().getString(R.string.title_image) + " " + dem);

    }


    /**
     * Rebuilds the given list in this order: camera tile, unsent local photos, queued-upload
     * marks, button visibility, server photos, then a filter. The filter keeps items whose
     * document type is 14, whose repair id equals idBsx, or that have a non-empty small thumbnail.
     * The camera tile carries idBsx, so it always passes. Example: idBsx 7, a local photo of type
     * 35 with repair id 3 and no thumbnail → dropped.
     */
    public void getdata(ArrayList<ImageAlbumObject> lstimage) {
        try {
            lstimage.clear();// xóa dữ liệu cũ để load lại.
            try {
                Bitmap bm = BitmapFactory.decodeResource(getActivity().getResources(),
                        R.drawable.plus);
                ImageAlbumObject img = new ImageAlbumObject();
                img.setType(3);// loại ảnh là button nút camera
                img.setIdimage(R.drawable.plus);
                img.setIdalbum(idalbum);
                img.setClaimId(claimId);
                img.setGaraId(garaId);
                img.setInfoRepairId(idBsx);
                img.setImg_bitmap(bm);
                lstimage.add(img);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // lấy các ảnh local (SQLite) của album chưa gửi lên server
            ArrayList<ImageAlbumObject> list_temp = (ArrayList<ImageAlbumObject>) db
                    .selectSomeImageALBUM(idalbum, loaiHoSoChungTu, loaiImage);// tất cả anh
            // Only type 0 rows are shown as unsent; each is labelled with its not-sent time text.
            if (list_temp != null && list_temp.size() > 0) {
                for (ImageAlbumObject img : list_temp) {
                    // set ảnh ở dạng image. chưa gửi server
                    if (img.getType() == 0) {
                        img.setThoigiangui("Chưa gửi");
                        lstimage.add(img);
                    }
                }
            }
            try {
                // The upload queue is read per employee id, and a queued path that equals a listed
                // path marks that item as uploading.
                String idNV = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE).getString("idnhanvien", "");
                List<ImageAlbumObject> queues = db.selectSomeImageQUEUE(idNV);

                for (ImageAlbumObject image1 : lstimage) {
                    for (ImageAlbumObject image2 : queues) {
                        // Marks images that are already in the upload queue so they show as
                        // uploading from 0%. The camera tile has no path and is skipped.
                        if (!TextUtils.isEmpty(image1.getPath()) && image1.getPath().equals(image2.getPath())) {
                            image1.setPercent(0);
                            image1.setIsUpload();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checked before server photos are appended, so a size above 1 means at least one
            // local photo besides the camera tile. Server photos alone never show the send or edit
            // buttons. For type 14, the return-to-model-car button is shown only when there are no
            // local photos.
            if (lstimage.size() > 1) {
                bt_guianh.setVisibility(View.VISIBLE);
                if (loaiHoSoChungTu == 14)
                    bt_quaylai_modelcar.setVisibility(View.GONE);
                bt_sua.setVisibility(View.VISIBLE);
            } else {
                bt_guianh.setVisibility(View.GONE);
                if (loaiHoSoChungTu == 14)
                    bt_quaylai_modelcar.setVisibility(View.VISIBLE);
                bt_sua.setVisibility(View.GONE);
            }
            if (list_image_server.size() > 0) {
                lstimage.addAll(list_image_server);
            }
            ArrayList<ImageAlbumObject> imgC = new ArrayList<ImageAlbumObject>();
            for (int  i = 0; i<lstimage.size(); i++){
                ImageAlbumObject img = lstimage.get(i);
                if (img.getLoaiHoSoChungTu() == 14
                        || img.getInfoRepairId() == idBsx
                        || !TextUtils.isEmpty(img.getPath_thumbnail_small()))
                {
                    imgC.add(img);
                }

            }
            lstimage.clear();
            lstimage.addAll(imgC);
            adapter_image.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Check.listImage points at this same list object, not a copy.
        Check.listImage = lstimage;
        int dem = 0;
        for (int i = 0; i < lstimage.size(); i++) {
            if (lstimage.get(i).getType() != 3)
                dem++;
        }

        count_image.setText(getResources().getString(R.string.title_image) + " " + dem);

    }


    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 1 with result code 1; any other result leaves the grid as
        // it is.
        if (requestCode == 1) {
            if (resultCode == 1) {
                try {
                    getdata(list_image);
                    adapter_image.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onResume() {
        try {
            if (adapter_image != null) {
                getdata(list_image);
                adapter_image.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Config.Current_Fragment = this;
        try {
            if (!garaName.equals("")) {
                tvNameGara.setVisibility(View.VISIBLE);
                tvNameGara.setText("Gara: " + garaName);
            } else {

                tvNameGara.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Builds an album for idalbum with zero coordinates, zero accuracy, a placeholder address, the
     * not-yet-sent type, the current time, an empty image list and the stored employee id.
     */
    private AlbumObject createNewAlbum() {
        AlbumObject album = new AlbumObject();
        try {
            album.setKinhdo(0);
            album.setVido(0);
            album.setAccuracy(0);
            album.setDiachi("Không xác định");

        } catch (Exception e) {
            e.printStackTrace();
            album.setKinhdo(0);
            album.setVido(0);
            album.setAccuracy(0);
            album.setDiachi("Không xác định");

        }
        try {

            String idnv = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE).getString("idnhanvien", "");
            album.setType(AlbumObject.TYPE_CHUA_GUI);// anh được tạo nhưng chưa được gửi đi.
            album.setThoigiantao(MD5.getThoiGianHienTai());
            album.setListImage(new ArrayList<ImageAlbumObject>());
            album.setIdnv(idnv);
            album.setId(idalbum);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return album;

    }

    /**
     * Each tap flips flagsua and switches list items between type 0 and type 1. Type 1 items are
     * later queued by UploadImage whatever their category, and the camera tile (type 3) and server
     * items are left unchanged.
     */
    private void initEventSuaAnh() {
        bt_sua.setOnClickListener(v -> {
            if (flagsua) {
                flagsua = false;
                for (ImageAlbumObject img : list_image) {
                    if (img.getType() == 1)
                        img.setType(0);
                }
            } else {
                flagsua = true;
                for (ImageAlbumObject img : list_image) {
                    if (img.getType() == 0)
                        img.setType(1);
                }
            }
            adapter_image.notifyDataSetChanged();
        });
    }

    /**
     * Called when sending finishes. It dismisses the dialog opened by the send button, says the
     * photos were sent only when sent is true, and reloads the server list. dialogLoadImage must be
     * non-null or this throws before the reload.
     */
    public void close(boolean sent) {
        dialogLoadImage.dismiss();
        try {
            if (sent) {
                Toast.makeText(getContext(), "Đã gửi ảnh thành công", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reload shows a new progress dialog and stores it in dialogLoadImage; the list
        // callback dismisses it.
        getDanhSanhAnhSuVuTheoCategory(loaiHoSoChungTu);
    }

    /**
     * Same as close(true): dismisses the send dialog, always shows the success toast and reloads
     * the server list. dialogLoadImage must be non-null here as well.
     */
    public void close_BSX() {
        dialogLoadImage.dismiss();
        try {
            Toast.makeText(getContext(), "Đã gửi ảnh thành công", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDanhSanhAnhSuVuTheoCategory(loaiHoSoChungTu);
    }


    /**
     * UpdateListImage : nạp lại dữ liệu để hiển thị thanh progressbar và success khi đang
     * gửi ảnh,
     *
     * @param idAlbum_current
     */
    public void UpdateListImage(long idAlbum_current, String path, int Percent) {
        // Only updates for the album on screen. Below 100 percent, each item with a matching path
        // is marked uploading with the new percent. At 100, the item becomes a server photo.
        // Example: (idalbum, "/a.jpg", 40) sets 40 on that item. A null path throws inside the try
        // and is only logged.
        try {
            if (idAlbum_current == idalbum) {
                if (Percent < 100) {
                    for (ImageAlbumObject img : list_image) {
                        if (path.equals(img.getPath())) {
                            img.setIsUpload();
                            img.setPercent(Percent);
                            // The adapter refresh is posted to the UI thread, so this method can
                            // be called from any thread.
                            getActivity().runOnUiThread(() -> {
                                try {
                                    if (adapter_image != null)
                                        adapter_image.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            });
                        }
                    }
                } else {
                    for (ImageAlbumObject img : list_image) {
                        if (path.equals(img.getPath())) {
                            img.setType(ImageAlbumObject.TYPE_SERVER);
                            img.setPercent(Percent);
                            getActivity().runOnUiThread(() -> {
                                try {
                                    if (adapter_image != null)
                                        adapter_image.notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These flags are false until onCreateView reads the permissions; both capture checks depend
     * on them.
     */
    private boolean isEnabledRealCaptureDoc = false;
    private boolean isEnabledGaraCaptureDoc = false;
    private boolean isEnabledBTVCapture = false;

}
