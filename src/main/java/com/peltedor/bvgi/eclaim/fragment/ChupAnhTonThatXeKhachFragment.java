/*
 * Shows a diagram of a coach with six tappable areas, and each tap either opens a part-detail
 * screen or offers to open the photo-capture screen for that area's category id. All instances
 * share one object and one set of static fields. Either static factory fills those fields, and
 * must be called before the view is created, because onCreateView and every click handler read
 * them. A search button swaps the diagram for a child search fragment in a bottom panel, and a
 * close button swaps it back.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New_Fragment;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;

import java.util.Objects;

public class ChupAnhTonThatXeKhachFragment extends Fragment {

    private Button bt_dong;
    private ImageButton imageTim;
    private ConstraintLayout ll_tongAnhXe;
    private ImageButton ib_back;
    private LinearLayout ll_back;
    /**
     * Derived from bsx in onCreateView and passed on only when typeChecked is 1. When bsx is null
     * it keeps whatever value an earlier view creation left, since the instance is reused.
     */
    private int infoRepairId;
    private LinearLayout ll_btom;

    private ProgressDialog dialogCategory;
    private SharedPreferences sharedPreferences;
    private String iDNhanVien = "";
    private String token = "";

    /**
     * These statics belong to the class, not the view. The latest factory call decides what any
     * later view and click handler of the shared instance uses.
     */
    private static long iDalbum;
    private static long typeAlbum;
    private static int typeChecked;
    private static int carGroupType;
    private static int loaiAnh;
    private static int loaiHoSoChungTu;
    private static String bsx;
    private static ChupAnhTonThatXeKhachFragment instance;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;

    /**
     * Read again from Permissions on each onCreateView, so a permission change takes effect the
     * next time the view is built.
     */
    private boolean isEnabledRealCaptureDoc = false;
    private boolean isEnabledGaraCaptureDoc = false;
    private boolean isEnabledBTVCapture = false;

    /**
     * Returns the single shared instance and overwrites the static album id, album type and job.
     * mangchukyID must hold at least two entries: [0] is the album id and [1] is the album type.
     * Fields not set here, such as bsx and typeChecked, are reset to their defaults so that values
     * stored by an earlier call to getInstance_Loaixe do not carry over.
     */
    public static ChupAnhTonThatXeKhachFragment getInstance(long[] mangchukyID, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (instance == null) {
            instance = new ChupAnhTonThatXeKhachFragment();
        }
        iDalbum = mangchukyID[0];
        typeAlbum = mangchukyID[1];
        ChupAnhTonThatXeKhachFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        bsx = null;
        typeChecked = 0;
        carGroupType = 0;
        loaiAnh = 0;
        loaiHoSoChungTu = 0;
        return instance;
    }

    /**
     * Like getInstance, but stores the plate string, type flags and document-type id as well.
     * mang_id must hold at least two entries: [0] is the album id and [1] is the album type. All
     * seven statics are overwritten on every call.
     */
    public static ChupAnhTonThatXeKhachFragment getInstance_Loaixe(long[] mang_id, String bsx, int typeChecked, int carGroupType, int loaiAnh, int loaiHoSoChungTuID, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (instance == null) {
            instance = new ChupAnhTonThatXeKhachFragment();
        }
        iDalbum = mang_id[0];
        typeAlbum = mang_id[1];
        ChupAnhTonThatXeKhachFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        ChupAnhTonThatXeKhachFragment.bsx = bsx;
        ChupAnhTonThatXeKhachFragment.typeChecked = typeChecked;
        ChupAnhTonThatXeKhachFragment.carGroupType = carGroupType;
        ChupAnhTonThatXeKhachFragment.loaiAnh = loaiAnh;
        ChupAnhTonThatXeKhachFragment.loaiHoSoChungTu = loaiHoSoChungTuID;
        return instance;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The job-type-specific capture permissions and the BTV permission are combined later in
        // transaction to decide whether capture is allowed.
        isEnabledRealCaptureDoc =  Permissions.isPermission(getContext(), "MF_SURVEYREAL_CAPTUREDOC");
        isEnabledGaraCaptureDoc =  Permissions.isPermission(getContext(), "MF_SURVEYGARA_CAPTURE");
        isEnabledBTVCapture = Permissions.isPermission(getContext(), "MF_IMAGE_BTV");

        View v = inflater.inflate(R.layout.fragment_chupanhtonthatxekhach1, container, false);
        // Lets the window resize when the soft keyboard opens, which keeps the bottom search panel
        // usable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The employee id and access token default to empty strings when the preferences hold no
        // value.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");

        initView(v);
        // bsx must hold a whole number. For example, "12.0" parses to 12.0, format returns "12",
        // and parseInt gives 12. A fractional value such as "12.5" stays "12.5" and
        // Integer.parseInt throws NumberFormatException.
        if (bsx != null) {
            infoRepairId = Integer.parseInt(format(Double.parseDouble(bsx)));
        }
        return v;
    }

    private void initView(View contentView) {
        ib_back = contentView.findViewById(R.id.ib_back);
        ll_back = contentView.findViewById(R.id.ll_back);
        ll_tongAnhXe = contentView.findViewById(R.id.ll_anhxekhach);
        imageTim = contentView.findViewById(R.id.search_tonthatxekhach);
        ll_btom = contentView.findViewById(R.id.linearLayout3_xekhach);
        bt_dong = contentView.findViewById(R.id.bt_dong_xekhach);

        // Starts with the diagram visible and the search panel hidden. The search button in
        // onViewCreated relies on this pair of states to decide which way to toggle.
        ll_tongAnhXe.setVisibility(View.VISIBLE);
        ll_btom.setVisibility(View.GONE);

        ib_back.setOnClickListener(v -> getActivity().onBackPressed());
        // The whole back row delegates to the button, so both run the same onBackPressed path.
        ll_back.setOnClickListener(v -> ib_back.performClick());

        ImageView iv_dauxe = contentView.findViewById(R.id.iv_dauxe);
        // When typeAlbum is 1, a new two-entry id array {iDalbum, category id} opens the
        // part-detail fragment. With typeChecked 1 that goes through goCumChiTietXe, which also
        // carries the vehicle fields. For any other album type, transaction runs the permission
        // and status checks with the same id.
        iv_dauxe.setOnClickListener(v -> {
            if (typeAlbum == 1) {
                long[] mangchukyID = {iDalbum, 363};

                if(typeChecked==1){
                    goCumChiTietXe(mangchukyID);
                } else {
                    // The back-stack entry lets the system back press return to this diagram.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(mangchukyID,congViecGiamDinhVien)).addToBackStack("ChupAnhTonThatXeKhachFragment").commit();
                }
            } else {
                transaction(363, "Đầu xe");
            }
        });

        // Same flow as the front image, using category id 349.
        ImageView iv_suoncabintrai = contentView.findViewById(R.id.iv_suoncabintrai);
        iv_suoncabintrai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeAlbum == 1) {
                    long[] mangchukyID = {iDalbum, 349};

                    if(typeChecked==1){
                        goCumChiTietXe(mangchukyID);
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(mangchukyID,congViecGiamDinhVien)).addToBackStack("ChupAnhTonThatXeKhachFragment").commit();
                    }
                } else {
                    transaction(349, "Sườn đầu xe trái");
                }
            }
        });

        // Same flow, using category id 311.
        ImageView iv_thanxebentrai = contentView.findViewById(R.id.iv_thanxebentrai);
        iv_thanxebentrai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeAlbum == 1) {
                    long[] mangchukyID = {iDalbum, 311};

                    if(typeChecked==1){
                        goCumChiTietXe(mangchukyID);
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(mangchukyID,congViecGiamDinhVien)).addToBackStack("ChupAnhTonThatXeKhachFragment").commit();
                    }
                } else {
                    transaction(311, "Thân xe bên trái");
                }
            }
        });

        // Same flow, using category id 293.
        ImageView iv_duoixe = contentView.findViewById(R.id.iv_duoixe);
        iv_duoixe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeAlbum == 1) {
                    long[] mangchukyID = {iDalbum, 293};

                    if(typeChecked==1){
                        goCumChiTietXe(mangchukyID);
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(mangchukyID,congViecGiamDinhVien)).addToBackStack("ChupAnhTonThatXeKhachFragment").commit();
                    }
                } else {
                    transaction(293, "Đuôi xe");
                }
            }
        });

        // Same flow, using category id 255.
        ImageView iv_thanxebenphai = contentView.findViewById(R.id.iv_thanxebenphai);
        iv_thanxebenphai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeAlbum == 1) {
                    long[] mangchukyID = {iDalbum, 255};

                    if(typeChecked==1){
                        goCumChiTietXe(mangchukyID);
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(mangchukyID,congViecGiamDinhVien)).addToBackStack("ChupAnhTonThatXeKhachFragment").commit();
                    }
                } else {
                    transaction(255, "Thân xe bên phải");
                }
            }
        });

        // Same flow, using category id 244.
        ImageView iv_suoncabinphai = contentView.findViewById(R.id.iv_suoncabinphai);
        iv_suoncabinphai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeAlbum == 1) {
                    long[] mangchukyID = {iDalbum, 244};

                    if(typeChecked==1){
                        goCumChiTietXe(mangchukyID);
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(mangchukyID,congViecGiamDinhVien)).addToBackStack("ChupAnhTonThatXeKhachFragment").commit();
                    }
                } else {
                    transaction(244, "Sườn đầu xe phải");
                }
            }
        });
    }

    /**
     * Passes typeChecked, carGroupType, loaiAnh, bsx and loaiHoSoChungTu through getInstance_Type.
     * requireNonNull throws NullPointerException at once if the fragment is not attached to an
     * activity.
     */
    private void goCumChiTietXe(long[] mangchukyID) {
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain,
                CumChiTietXeFragment.getInstance_Type(mangchukyID,
                        typeChecked, carGroupType,loaiAnh, bsx,loaiHoSoChungTu,congViecGiamDinhVien)).addToBackStack("ChupAnhTonThatXeKhachFragment").commit();
    }

    /**
     * Capture needs a matching permission and isChoPhepChupAnh to be true. Jobs of type "2" need
     * the gara permission and other types need the real-capture permission, while the BTV
     * permission allows any type. For example, a type "2" job with only the real-capture
     * permission shows the capture-permission toast. A job in NO_ASSIGN or NOT_RECEIVED status
     * gets the other toast instead.
     */
    private void transaction(int categoryId, String typeName) {
        if ((("2".equals(congViecGiamDinhVien.getType())&& isEnabledGaraCaptureDoc)||
                (!"2".equals(congViecGiamDinhVien.getType())&& isEnabledRealCaptureDoc)||isEnabledBTVCapture)
                && congViecGiamDinhVien.isChoPhepChupAnh()) {
            if (congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NO_ASSIGN && congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NOT_RECEIVED) {
                // The dialog cannot be cancelled, so it closes only through one of its two
                // buttons. Each button replaces this fragment with the capture screen for
                // categoryId.
                AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                ad.setTitle("Chụp ảnh: " + typeName);
                ad.setMessage("");
                ad.setCancelable(false);
                // The repair button passes 0 and the replace button passes 1 as the argument after
                // typeName. With typeChecked 1, getInstance_bsx also receives loaiHoSoChungTu,
                // infoRepairId and loaiAnh. Otherwise getInstance receives the fixed value 14 in
                // the document-type slot.
                ad.setNegativeButton("Sửa chữa", (dialog, which) -> {
                    if(typeChecked==1) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain,
                                Activity_ChupAnh_New_Fragment.getInstance_bsx(iDalbum,congViecGiamDinhVien.getId(),"", categoryId, loaiHoSoChungTu, "", "0", typeName, 0, infoRepairId,loaiAnh)).addToBackStack("ChupAnhTonThatXeTaiFragment").commit();
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain,
                                Activity_ChupAnh_New_Fragment.getInstance(iDalbum,congViecGiamDinhVien.getId(), "", categoryId, 14, "", "0", typeName, 0)).addToBackStack("ChupAnhTonThatXeTaiFragment").commit();
                    }
                    dialog.dismiss();
                });

                ad.setPositiveButton("Thay thế", (dialog, which) -> {
                    if(typeChecked==1) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain,
                                Activity_ChupAnh_New_Fragment.getInstance_bsx(iDalbum,congViecGiamDinhVien.getId(),"", categoryId, loaiHoSoChungTu, "", "0", typeName, 1, infoRepairId,loaiAnh)).addToBackStack("ChupAnhTonThatXeTaiFragment").commit();
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain,
                                Activity_ChupAnh_New_Fragment.getInstance(iDalbum,congViecGiamDinhVien.getId(), "", categoryId, 14, "", "0", typeName, 1)).addToBackStack("ChupAnhTonThatXeTaiFragment").commit();
                    }
                    dialog.dismiss();
                });

                ad.create().show();
            } else {
                Toast.makeText(getContext(), getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.toast_msg_capture_permission), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks value % 1 to tell whole numbers from fractional ones. For example, 3.0 gives "3" and
     * 3.5 gives "3.5". The int cast saturates at Integer.MAX_VALUE or MIN_VALUE for whole values
     * outside the int range.
     */
    private static String format(double value) {
        if (value % 1 != 0) {
            return String.valueOf(value);
        } else {
            return String.valueOf((int) value);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The diagram's visibility serves as the toggle state. When it is visible, the diagram is
        // hidden, the bottom panel is shown and a search fragment is placed in the child
        // container. Otherwise the diagram is restored and the child fragment is removed.
        imageTim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_tongAnhXe.getVisibility() == View.VISIBLE) {
                    ll_tongAnhXe.setVisibility(View.GONE);
                    ll_btom.setVisibility(View.VISIBLE);
                    // With typeChecked 1, the search fragment also gets the vehicle fields,
                    // including infoRepairId, so its results can open captures the same way
                    // transaction does.
                    if(typeChecked==1){
                        getChildFragmentManager().beginTransaction().replace(R.id.fragment_xekhach,
                                TimKiemTonThatXeFragment.getInstance_bsx(1,
                                        congViecGiamDinhVien,iDalbum,
                                        typeChecked,carGroupType,infoRepairId,loaiHoSoChungTu)).addToBackStack(null).commit();
                    }else {
                        getChildFragmentManager().beginTransaction().replace(R.id.fragment_xekhach,
                                TimKiemTonThatXeFragment.getInstanc(1,
                                        congViecGiamDinhVien,iDalbum)).addToBackStack(null).commit();
                    }

                } else {
                    ll_tongAnhXe.setVisibility(View.VISIBLE);
                    ll_btom.setVisibility(View.GONE);
                    // The current child in the search container is removed with a plain commit,
                    // not a back-stack pop.
                    Fragment f = getChildFragmentManager().findFragmentById(R.id.fragment_xekhach);
                    getChildFragmentManager().beginTransaction().remove(f).commit();
                }
            }
        });

        // Always closes the search panel, doing the same as the toggle's hide branch whatever the
        // current state.
        bt_dong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_tongAnhXe.setVisibility(View.VISIBLE);
                ll_btom.setVisibility(View.GONE);
                Fragment f = getChildFragmentManager().findFragmentById(R.id.fragment_xekhach);
                getChildFragmentManager().beginTransaction().remove(f).commit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Any exception thrown while cancelling is printed and swallowed, so super.onDestroyView
        // still runs.
        try {
            if (dialogCategory != null) {
                dialogCategory.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
