/*
 * Shows the unsent damage photos of one claim album in a grid, lets the user switch them in and
 * out of a marked state, and queues them for a background upload service. The two static factories
 * write the job, the album id parsed from the claim URN, the document type and the bsx filter onto
 * one shared instance, and later calls read them from there. setDataToGrid builds a fresh adapter
 * over list_image and then calls getdata, which refills that same list from the database, keeps
 * only type 0 images, flags those already in the upload queue, filters by bsx and publishes the
 * list in Check.listImage. During an upload, UpdateListImage receives per-path progress and close
 * ends the run; both post adapter refreshes to the UI thread.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_ImageAlbum;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;
import com.peltedor.bvgi.eclaim.service.UploadImageService;

import java.util.ArrayList;
import java.util.List;

public class DanhSachAnhTonThatFragment extends Fragment {

    private GridView grid_anh;
    /**
     * Backing list for the adapter; getdata clears and refills it in place, so every adapter built
     * on it sees the new contents without being rebuilt.
     */
    private ArrayList<ImageAlbumObject> list_image = new ArrayList<>();
    private DataBaseHanlder db;
    private TextView count_image;
    private ProgressDialog dialog;
    private Button bt_sua,bt_guianh;
    private static int type;
    private LinearLayout ll_back;
    private ProgressBar progressBar;
    /**
     * Album key parsed from the claim URN; used for every database lookup here and to ignore
     * progress reports meant for other albums.
     */
    private static long idalbum;
    private static long loaiImage;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    /**
     * Static, so the marked-or-not state carries over to the next fragment that uses this class,
     * not just this view.
     */
    private static Boolean flagsua=false;
    private static DanhSachAnhTonThatFragment instance;
    private Adapter_ImageAlbum adapter_image;
    private String iDNhanVien="",token="";
    private SharedPreferences  sharedPreferences;
    private ArrayList<ImageAlbumObject> list_image_server=new ArrayList<>();
    /**
     * getdata keeps only images whose repair id equals bsx; getInstance always sets it to 0 and
     * getInstanceBsx lets the caller choose.
     */
    private static int bsx,loaiHoSoChungTu;


    /**
     * Reuses the single shared instance and overwrites its state on each call, with the document
     * type fixed at 14. The job, type and bsx are assigned before parseLong, so a non-numeric
     * claim URN throws NumberFormatException after those fields have already changed.
     */
    public static DanhSachAnhTonThatFragment getInstance(int type,CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (instance == null) {
            instance = new DanhSachAnhTonThatFragment();
        }
        instance.congViecGiamDinhVien=congViecGiamDinhVien;
        instance.loaiHoSoChungTu=14;
        instance.bsx=0;
        instance.type=type;
        instance.idalbum=Long.parseLong(congViecGiamDinhVien.getClaimURN());
        return instance;
    }

    /**
     * Same as getInstance, except that the caller supplies the bsx filter and the document type.
     */
    public static DanhSachAnhTonThatFragment getInstanceBsx(int bsx,int loaiHoSoChungTu,int type,CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (instance == null) {
            instance = new DanhSachAnhTonThatFragment();
        }
        instance.congViecGiamDinhVien=congViecGiamDinhVien;
        instance.loaiHoSoChungTu=loaiHoSoChungTu;
        instance.bsx=bsx;
        instance.type=type;
        instance.idalbum=Long.parseLong(congViecGiamDinhVien.getClaimURN());
        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_danhsachanhtonthat, container, false);
        initView(view);
        try {
            db = DataBaseHanlder.getInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the employee id and access token from the app's private preferences file; getdata
        // reads the employee id again from the same file.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");

        // Shown before setDataToGrid, which dismisses it once the grid has been filled.
        dialog = ProgressDialog.show(getActivity() , "", getString(R.string.dialog_waiting), true, false);

        setDataToGrid();
        initEventSuaAnh();
        // Each send click opens a new waiting dialog; close dismisses it when the upload run ends.
        bt_guianh.setOnClickListener(v -> {
            dialog = ProgressDialog.show(getActivity() , "", getString(R.string.dialog_waiting), true, false);
            UploadImage();
        });

        Config.Current_Fragment = this;
        return view;
    }

    private void initView(View view) {
        grid_anh = (GridView) view.findViewById(R.id.grid_hinhanhalbum);
        count_image = (TextView) view.findViewById(R.id.count_image);
        bt_sua = (Button) view.findViewById(R.id.bt_sua);
        bt_guianh = (Button) view.findViewById(R.id.bt_guianh);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        final ImageButton bt_back = (ImageButton) view.findViewById(R.id.ib_back);
        bt_back.setOnClickListener(view1 -> getActivity().onBackPressed());
        ll_back.setOnClickListener(view1 -> bt_back.performClick());
    }

    /**
     * Loads every image of the album, without the document-type filter used by getdata, and copies
     * each type 0 or type 1 image into the queue table with server album id 1. For example, three
     * images of types 0, 1 and 2 give Count 2. The service starts and the send button hides only
     * when no upload is already running; otherwise the images are still queued and the button
     * stays visible.
     */
    private void UploadImage() {
        final ArrayList<ImageAlbumObject> listAbumImage = (ArrayList<ImageAlbumObject>) (ArrayList) db.selectSomeImageALBUM(idalbum);
        int Count = 0;
        for (ImageAlbumObject image : listAbumImage) {
            if (image.getType() == 1 || image.getType() == 0) {
                Count++;
                image.setIdalbum_server(1L);
                db.insertImageQUEUE(image);
            }
        }

        if (!Check.isUpload && Count > 0) {

            Toast.makeText(getContext(), "Đang gửi ảnh", Toast.LENGTH_LONG).show();
            Intent iService = new Intent(getContext(), UploadImageService.class);
            getContext().startService(iService);
            bt_guianh.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores ids other than idalbum and matches images by path. Below 100 percent it marks the
     * image as uploading and stores the percent; at 100 it switches the image to TYPE_SERVER. Each
     * matching image posts its own refresh, and any exception, including one from a detached
     * activity, is only printed.
     */
    public void UpdateListImage(final long id, String pathImage, final int percent) {
        try {
            if (id == idalbum) {
                if (percent < 100) {
                    // update progress bar upload
                    for (ImageAlbumObject image : list_image) {
                        if (image.getPath().equals(pathImage)) {
                            image.setIsUpload();
                            image.setPercent(percent);
                            // Adapter changes must happen on the UI thread, so the refresh is
                            // posted there rather than run inline.
                            getActivity().runOnUiThread(() -> {
                                try {
                                    if (adapter_image != null) {
                                        adapter_image.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            });
                        }
                    }
                } else {
                    // cap nhat lai trang thai anh khi upload xong
                    for (ImageAlbumObject image : list_image) {
                        if (image.getPath().equals(pathImage)) {
                            image.setType(ImageAlbumObject.TYPE_SERVER);
                            image.setPercent(percent);
                            getActivity().runOnUiThread(() -> {
                                try {
                                    if (adapter_image != null) {
                                        adapter_image.notifyDataSetChanged();
                                    }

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
     * Runs when the upload run stops, sent or failed. It resets the count to 0 and hides both
     * buttons, says the images were sent only when sent is true, then reloads the grid from the
     * database.
     */
    public void close(boolean sent) {
        // Dismissed here first; setDataToGrid dismisses the same dialog again when it reloads.
        dialog.dismiss();
        try {
            getActivity().runOnUiThread(() -> {
                // The count is shown as 0 for a moment; setDataToGrid then writes the real count
                // from the reloaded list.
                count_image.setText(getResources().getString(R.string.title_image) + " "  + "0");
                bt_guianh.setVisibility(View.GONE);
                bt_sua.setVisibility(View.GONE);
                if (sent) {
                    Toast.makeText(getContext(), "Đã Gửi ảnh thành công", Toast.LENGTH_LONG).show();
                }
                setDataToGrid();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new adapter on each call and counts every image whose type is not 3. Only
     * Resources.NotFoundException is caught, so other errors from the adapter or the database
     * reach the caller; onResume catches them.
     */
    public void setDataToGrid() {
        try {
            // For a job that is unassigned or not yet received, false is passed at that adapter
            // position; otherwise the job's isChoPhepChupAnh value is passed.
            if (congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NO_ASSIGN || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NOT_RECEIVED) {
                adapter_image = new Adapter_ImageAlbum(getContext(), R.layout.grid_item_imagealbum, count_image, list_image,getActivity() ,idalbum,congViecGiamDinhVien.getId(), (int)loaiImage,loaiHoSoChungTu,"","","0",false,"Tổn thất",congViecGiamDinhVien.getType(),bsx,-1);
            } else {
                adapter_image = new Adapter_ImageAlbum(getContext(), R.layout.grid_item_imagealbum, count_image, list_image,getActivity(),idalbum,congViecGiamDinhVien.getId(), (int)loaiImage,loaiHoSoChungTu,"","","0",congViecGiamDinhVien.isChoPhepChupAnh(),"Tổn thất",congViecGiamDinhVien.getType(),bsx,-1);
            }

            // The adapter must be set before getdata runs, because getdata calls
            // adapter_image.notifyDataSetChanged.
            grid_anh.setAdapter(adapter_image);

            getdata(list_image);
            int count = 0;
            for (int i = 0; i < list_image.size(); i++) {
                if (list_image.get(i).getType() != 3){
                    count+=1;
                }
            }
            dialog.dismiss();
            count_image.setText(getResources().getString(R.string.title_image) + " "  + count);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void getdata(final ArrayList<ImageAlbumObject> list_image) {
        try {
            list_image.clear();
            // Queries by album and document type, unlike UploadImage, which queries by album only.
            ArrayList<ImageAlbumObject> list = (ArrayList<ImageAlbumObject>) (ArrayList) db.selectSomeImageALBUM(idalbum,loaiHoSoChungTu);

            if (list != null && list.size() > 0) {
                for (ImageAlbumObject i : list) {
                    // Only type 0 images are kept, and each is labelled with the unsent text in
                    // place of a send time.
                    if (i.getType() == 0) {
                        i.setThoigiangui("Chưa gửi");
                        list_image.add(i);
                    }
                }
            }

            try {
                final Context context = getContext();
                final SharedPreferences sharedpreferences = context.getSharedPreferences("shaperent_eclaim",
                        Context.MODE_PRIVATE);
                String iDNhanVien = sharedpreferences.getString("idnhanvien", "");
                // Queue rows for the current employee. Any kept image whose non-empty path matches
                // a queued path is shown as uploading at 0 percent.
                List<ImageAlbumObject> listImageQueue = db.selectSomeImageQUEUE(iDNhanVien);

                for (ImageAlbumObject i : list_image) {

                    for (ImageAlbumObject iQueue : listImageQueue) {
                        if (!i.getPath().equals("") && i.getPath().equals(iQueue.getPath())) {
                            i.setPercent(0);
                            i.setIsUpload();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Button visibility is decided before the bsx filter, so the buttons can stay visible
            // even when the filter leaves no image.
            if (list_image.size() > 0) {
                bt_guianh.setVisibility(View.VISIBLE);
                bt_sua.setVisibility(View.VISIBLE);
            } else {
                bt_guianh.setVisibility(View.GONE);
                bt_sua.setVisibility(View.GONE);
            }

            //loc theo bsx
            ArrayList<ImageAlbumObject> resultList=new ArrayList<ImageAlbumObject>();
            for(int i=0;i<list_image.size();i++){
                ImageAlbumObject image=list_image.get(i);
                if(image.getInfoRepairId()==bsx){
                    resultList.add(image);
                }
            }

            list_image.clear();
            list_image.addAll(resultList);

            adapter_image.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shares the list object itself, so later changes to list_image are visible through
        // Check.listImage.
        Check.listImage=list_image;
        // The label is written only inside the loop, so when no image is counted it keeps its
        // earlier text until setDataToGrid writes the final count.
        int count = 0;
        for (int i = 0; i < list_image.size(); i++) {
            if (list_image.get(i).getType() != 3){
                count+=1;
                count_image.setText(getResources().getString(R.string.title_image) + " "  + count);
            }
        }
    }

    @Override
    public void onResume() {
        try {
            // Reloads from the database on every resume, so images added on other screens appear
            // here.
            setDataToGrid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Config.Current_Fragment = this;
        super.onResume();
    }

    /**
     * Switches the shared flag: turning it on moves type 0 images to type 1, and turning it off
     * moves them back. UploadImage queues both type 0 and type 1, so either state is sent.
     */
    private void initEventSuaAnh() {
        bt_sua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagsua) {
                    flagsua = false;
                    for (ImageAlbumObject image : list_image) {
                        if (image.getType() == 1) {
                            image.setType(0);
                        }
                    }
                } else {
                    flagsua = true;
                    for (ImageAlbumObject image : list_image) {
                        if (image.getType() == 0) {
                            image.setType(1);
                        }
                    }
                }
                adapter_image.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Dismissing here keeps a waiting dialog from outliving the fragment.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
