/*
 * Shows the videos of one claim for one document type, merging clips stored locally with those
 * already on the server, and lets the user queue the local ones for upload. getInstance fills
 * static claim fields, and onViewCreated then starts an authenticated Retrofit request whose
 * callback builds server entries and calls setDataToGrid. setDataToGrid calls getdata, which
 * rebuilds list_image from the local database, marks clips already in the upload queue and appends
 * the server entries. Upload progress comes back through UpdateListImage, and close reloads the
 * server list once an upload ends. Because the claim fields are static, each getInstance call
 * changes them for the one shared instance.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.Activity_Video_New_Fragment;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterVideoAlbum;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.DanhSachAnhSuVuRespon;
import com.peltedor.bvgi.eclaim.network.model.DanhSachAnhSuVuRespon.AnhSuVu;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;
import com.peltedor.bvgi.eclaim.service.UploadVideoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoChiTietFragment extends Fragment {
    private AdapterVideoAlbum adapterVideoAlbum;
    private ImageView imageVideo;
    private TextView count_video;
    private DataBaseHanlder db;
    private ProgressDialog dialogLoadVideo;
    /**
     * Static like the fields below it, so the fragment always works on whatever claim the last
     * getInstance call set; parsed from the claim URN and used as the local album key.
     */
    private static long idalbum;
    private static VideoChiTietFragment instance;
    private static int loaiImage;
    private static String tenLoaiImage = "";
    private static String garaId = "";
    private static String garaUrn = "";
    private static String garaName = "";
    private static String claimId = "";
    private static String garaType = "0";
    /**
     * Holds 14 only until the first getInstance call replaces it with the requested document type.
     */
    private static int loaiHoSoChungTu = 14;
    private String iDNhanVien = "";
    private Button bt_guivideo;
    private Button back;
    private SharedPreferences sharedPreferences;
    private String token = "";
    private Button bt_sua;
    /**
     * Public static edit-mode flag, flipped only by the edit button; fixloi is reset on each
     * getInstance call.
     */
    public static Boolean flagsua = false;
    public static int fixloi = 0;
    private RecyclerView recy_video;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    /**
     * The list handed to the adapter: unsent local clips first, then server entries, rebuilt in
     * place by getdata so the adapter and Check.listImage keep the same object.
     */
    private ArrayList<ImageAlbumObject> list_image = new ArrayList<>();
    /**
     * Server entries from the last successful or failed load, cleared before each rebuild so
     * repeated loads never duplicate them.
     */
    private ArrayList<ImageAlbumObject> list_image_server = new ArrayList<>();

    /**
     * Reuses one fragment for every claim, creating it only on the first call, and overwrites the
     * static claim fields each time.
     */
    public static VideoChiTietFragment getInstance( int desImage, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (instance == null) {
            instance = new VideoChiTietFragment();
        }
        // Throws NumberFormatException if the claim URN is not a plain number; the instance has
        // already been created by then.
        idalbum = Long.parseLong(congViecGiamDinhVien.getClaimURN());
        claimId = congViecGiamDinhVien.getId();
        garaId = "";
        loaiHoSoChungTu = desImage;
        VideoChiTietFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        tenLoaiImage = Permissions.getNameFrom(String.valueOf(desImage));
        garaUrn = "";
        garaName = "";
        garaType = "0";
        // Resets the gara fields and takes the block's document type on every call, so nothing
        // carries over from a previous claim.
        fixloi = 0;
        return instance;
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.fragment_videochitiet, paramViewGroup, false);
        this.imageVideo = (ImageView) view.findViewById(R.id.video_giamdinh);
        this.count_video = (TextView) view.findViewById(R.id.count_video);
        this.recy_video = (RecyclerView) view.findViewById(R.id.recy_videoalbum);
        this.bt_guivideo = (Button) view.findViewById(R.id.bt_guivideo);
        this.bt_sua = (Button) view.findViewById(R.id.bt_suavideo);
        this.back = (Button) view.findViewById(R.id.bt_back_video);
        // Publishes this fragment in a shared static slot when the view is created.
        Config.Current_Fragment = this;
        // Four clip thumbnails per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                4, GridLayoutManager.VERTICAL, false);
        recy_video.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the database cannot be opened, the failure is only printed and db stays unset.
        try {
            this.db = DataBaseHanlder.getInstance(getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }

        this.sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        this.iDNhanVien = this.sharedPreferences.getString("idnhanvien", "");
        this.token = this.sharedPreferences.getString("accessttoken", "");

        // Starts the asynchronous load; the grid is filled only when the callback calls
        // setDataToGrid, after the listeners below are set.
        getDanhSanhAnhSuVuTheoCategory(loaiHoSoChungTu);

        // Opens the recording screen for the same claim and document type in the shared container,
        // adding it to the back stack so back returns to this list.
        this.imageVideo.setOnClickListener(view1 -> getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_contain, Activity_Video_New_Fragment.getInstance(idalbum, congViecGiamDinhVien.getId(), garaId, loaiImage, loaiHoSoChungTu, garaUrn, garaType, tenLoaiImage,0))
                .addToBackStack("tag")
                .commit());

        this.back.setOnClickListener(v -> getActivity().onBackPressed());
        initEventSuaAnh();
        this.bt_guivideo.setOnClickListener(v -> UploadVIDEO());
        // Asks for microphone access with request code 1; both branches make the same request, so
        // no rationale is shown in either case.
        if (ContextCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.RECORD_AUDIO}, 1);
            }
        }
    }

    /**
     * Queues every matching album clip for upload and starts the upload service unless an upload
     * is already running.
     */
    private void UploadVIDEO() {
        ArrayList<ImageAlbumObject> list_images = (ArrayList<ImageAlbumObject>) this.db.selectSomeVideoALBUM(idalbum);
        int count = 0;
        for (ImageAlbumObject image : list_images) {
            // Takes clips with type 1 (selected in edit mode) and unsent type 0 clips whose
            // category equals loaiImage; for example, types 1, 0 with a matching category and 0
            // with another category give count 2.
            if (image.getType() == 1 || (image.getType() == 0 && image.getLoaiImage() == loaiImage)) {
                count++;
                // Clears the server album id before queueing, so each queued copy starts without
                // one.
                image.setIdalbum_server(0L);
                this.db.insertVideoQUEUE(image);
            }
        }

        // If an upload is already running, the clips are still queued, but no dialog is shown and
        // no service is started.
        if (!Check.isUpload) {
            if (count > 0) {
                this.dialogLoadVideo = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_waiting), true, false);
                Toast.makeText(getContext(), "Đang gửi video", Toast.LENGTH_LONG).show();
                getContext().startService(new Intent(getContext(), UploadVideoService.class));
                // Hidden while the upload runs; getdata shows it again once unsent clips remain.
                this.bt_guivideo.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fetches the server files for the claim and document type, converts them to grid entries,
     * then rebuilds the grid.
     */
    private void getDanhSanhAnhSuVuTheoCategory(int idCategory) {

        try {
            // Creating the dialog can fail if the fragment has no context; the failure is printed
            // and the request still goes out.
            dialogLoadVideo = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PelteDorApi service = ServiceUtils.createURL("https://claimapi.example", getContext());
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " + token);

        HashMap<String, String> map = new HashMap<>();
        map.put("claimUrn", String.valueOf(congViecGiamDinhVien.getClaimURN()));
        map.put("garaURN", garaUrn);
        map.put("idLoaiChungTu", String.valueOf(idCategory));
        // only document type 13 is additionally filtered by image category
        if (idCategory == 13) {
            map.put("idCategory", String.valueOf(loaiImage));
        }

        // Runs asynchronously; on Android, Retrofit delivers both callbacks on the main thread, so
        // the views can be touched directly.
        Call<ArrayList<AnhSuVu>> call_getDanhSanhAnhSuVu = service.getDanhSachAnhSuVu(headerMap, map);
        call_getDanhSanhAnhSuVu.enqueue(new Callback<ArrayList<AnhSuVu>>() {
            @Override
            public void onResponse(Call<ArrayList<AnhSuVu>> call, Response<ArrayList<AnhSuVu>> response) {
                DanhSachAnhSuVuRespon danhSachAnhSuVuRespon;
                try {
                    dialogLoadVideo.dismiss();
                    // Only 401 stops here; any other failed response has no body, so it falls
                    // through to an empty list and the grid shows local clips only.
                    if (!response.isSuccessful()) {
                        if (response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    danhSachAnhSuVuRespon = new DanhSachAnhSuVuRespon();
                    danhSachAnhSuVuRespon.setStatus(true);
                    // A missing body becomes an empty list, so isStatus below is always true.
                    danhSachAnhSuVuRespon.setSuVuArrayList(response.body() != null ? response.body() : new ArrayList<>());
                    if (danhSachAnhSuVuRespon.isStatus()) {
                        list_image_server.clear();
                        ArrayList<AnhSuVu> arrayList = danhSachAnhSuVuRespon.getSuVuArrayList();
                        for (AnhSuVu image : arrayList) {
                            ImageAlbumObject imageAlbumObject = new ImageAlbumObject();
                            imageAlbumObject.setLoaiImage(loaiImage);
                            imageAlbumObject.setDiachi(image.getAddress());
                            imageAlbumObject.setKinhdo(image.getLongtitude());
                            imageAlbumObject.setVido(image.getLatitude());
                            imageAlbumObject.setPath(image.getFileurl());
                            // Stores the clip's position in the response as its id; indexOf
                            // returns the first equal element, so repeated entries share one
                            // index.
                            imageAlbumObject.setIdimage(arrayList.indexOf(image));
                            imageAlbumObject.setPath_thumbnail_small(image.getFileurl());
                            // Server entries are never of type 0, so getdata's filter and the edit
                            // toggle leave them alone.
                            imageAlbumObject.setType(ImageAlbumObject.TYPE_SERVER);
                            list_image_server.add(imageAlbumObject);
                        }
                        setDataToGrid();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<AnhSuVu>> call, Throwable e) {
                try {
                    dialogLoadVideo.dismiss();

                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                try {
                    list_image_server.clear();
                    setDataToGrid();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new adapter over list_image on each call, then refills the list and shows the clip
     * count.
     */
    public void setDataToGrid() {
        // For unassigned or not-received jobs the adapter gets false in the slot where other jobs
        // pass isChoPhepChupAnh.
        if (congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NO_ASSIGN || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NOT_RECEIVED) {
            adapterVideoAlbum = new AdapterVideoAlbum(getContext(), R.layout.grid_item_imagealbum,
                    this.count_video, this.list_image, getActivity(), idalbum, congViecGiamDinhVien.getId(), loaiImage, loaiHoSoChungTu, garaId, garaUrn, garaType, false, tenLoaiImage, congViecGiamDinhVien.getType());
        } else {
            adapterVideoAlbum = new AdapterVideoAlbum(getContext(), R.layout.grid_item_imagealbum,
                    this.count_video, this.list_image, getActivity(), idalbum, congViecGiamDinhVien.getId(), loaiImage, loaiHoSoChungTu, garaId, garaUrn, garaType, congViecGiamDinhVien.isChoPhepChupAnh(), tenLoaiImage, congViecGiamDinhVien.getType());
        }
        this.recy_video.setAdapter(adapterVideoAlbum);
        getdata(this.list_image);
        int sizelist = 0;
        for (int i = 0; i < this.list_image.size(); i++) {
            if (this.list_image.get(i).getType() != 3) {
                sizelist++;
            }
        }
        // Overwrites the label set at the end of getdata; with 3 local clips and 2 server clips,
        // none of type 3, it reads "Video : 5".
        this.count_video.setText("Video : " + sizelist);
    }

    /**
     * Refills the given list in place from the database, marks clips already queued for upload,
     * and appends the server entries.
     */
    public void getdata(ArrayList<ImageAlbumObject> mlist_image) {
        try {
            mlist_image.clear();
            // Only type 0 rows are kept; each gets the not-sent label as its send time.
            ArrayList<ImageAlbumObject> listdb = (ArrayList<ImageAlbumObject>) this.db.selectVideoAlbum(idalbum, loaiHoSoChungTu, loaiImage);
            if (listdb != null && listdb.size() > 0) {
                for (ImageAlbumObject image : listdb) {
                    if (image.getType() == 0) {
                        image.setThoigiangui("Chưa gửi");
                        mlist_image.add(image);
                    }
                }
            }

            try {
                SharedPreferences prefs = getContext().getSharedPreferences(
                        "shaperent_eclaim", Context.MODE_PRIVATE);
                String iDNhanVien = prefs.getString("idnhanvien", "");
                // Looks up the upload queue by employee id and marks a clip as uploading at 0
                // percent when its non-empty path equals a queued path.
                List<ImageAlbumObject> listimageServer = this.db.selectSomeImageQUEUE(iDNhanVien);
                for (ImageAlbumObject image : mlist_image) {
                    for (ImageAlbumObject imageserver : listimageServer) {
                        if (!image.getPath().isEmpty() && image.getPath().equals(imageserver.getPath())) {
                            image.setPercent(0);
                            image.setIsUpload();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Visibility depends on the local clips alone, since server entries are appended
            // afterwards: 0 local and 4 server clips hide both buttons.
            if (mlist_image.size() > 0) {
                this.bt_guivideo.setVisibility(View.VISIBLE);
                this.bt_sua.setVisibility(View.VISIBLE);
            } else {
                this.bt_guivideo.setVisibility(View.GONE);
                this.bt_sua.setVisibility(View.GONE);
            }
            if (list_image_server.size() > 0) {
                mlist_image.addAll(list_image_server);
            }
            this.adapterVideoAlbum.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shares the same list object through a static field, so later changes to list_image are
        // visible there too.
        Check.listImage = mlist_image;
        int sizelist = 0;
        for (int i = 0; i < mlist_image.size(); i++) {
            if (mlist_image.get(i).getType() != 3) {
                sizelist++;
            }
        }
        // This label is replaced by setDataToGrid right after this method returns.
        this.count_video.setText(this.getResources().getString(R.string.title_image) + " " + sizelist);
    }

    /**
     * Called when an upload completes. It says the videos were sent only when sent is true, and
     * reloads from the server so that sent videos show up as server entries.
     */
    public void close(boolean sent) {
        // Dismisses the dialog last stored in dialogLoadVideo, which after UploadVIDEO is the
        // upload dialog; the reload below shows a new one.
        dialogLoadVideo.dismiss();
        try {
            if (sent) {
                Toast.makeText(getContext(), "Đã gửi Video thành công", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDanhSanhAnhSuVuTheoCategory(loaiHoSoChungTu);
    }

    /**
     * The edit button toggles flagsua and changes clip types in memory only: entering edit mode
     * turns type 0 into 1, leaving it turns 1 back into 0.
     */
    private void initEventSuaAnh() {
        this.bt_sua.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                int i = 0;
                if (VideoChiTietFragment.flagsua) {
                    VideoChiTietFragment.flagsua = false;
                    // Walks every entry, then refreshes the adapter once; for two unsent clips and
                    // three server entries, only the two clips change type.
                    while (true) {
                        if (i >= list_image.size()) {
                            adapterVideoAlbum.notifyDataSetChanged();
                            break;
                        }
                        if (list_image.get(i).getType() == 1) {
                            list_image.get(i).setType(0);
                        }
                        ++i;
                    }
                } else {
                    VideoChiTietFragment.flagsua = true;
                    while (true) {
                        if (i >= list_image.size()) {
                            adapterVideoAlbum.notifyDataSetChanged();
                            break;
                        }
                        if (list_image.get(i).getType() == 0) {
                            list_image.get(i).setType(1);
                        }
                        ++i;
                    }
                }

            }
        });
    }

    /**
     * Receives upload progress for one file path and updates the matching grid entries of the
     * current album; other albums are ignored.
     */
    public void UpdateListImage(long idalbum, String path, int Percent) {
        try {
            if (idalbum == VideoChiTietFragment.idalbum) {
                // Below 100 percent the entry is marked as uploading and shows the new percentage.
                if (Percent < 100) {
                    Iterator iterator = this.list_image.iterator();
                    while (iterator.hasNext()) {
                        ImageAlbumObject item = (ImageAlbumObject) iterator.next();
                        if (item.getPath().equals(path)) {
                            item.setIsUpload();
                            item.setPercent(Percent);
                            // Posts the adapter refresh to the UI thread, so this method can be
                            // called from a background thread; each matching entry posts its own
                            // refresh.
                            this.getActivity().runOnUiThread(() -> {
                                try {
                                    if (adapterVideoAlbum != null) {
                                        adapterVideoAlbum.notifyDataSetChanged();
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            });
                        }
                    }
                } else {
                    // At 100 percent or more the entry becomes a server entry, so getdata's type 0
                    // filter and the edit toggle no longer pick it up in memory.
                    Iterator<ImageAlbumObject> iterator = this.list_image.iterator();

                    while (iterator.hasNext()) {
                        ImageAlbumObject item = iterator.next();
                        if (item.getPath().equals(path)) {
                            item.setType(ImageAlbumObject.TYPE_SERVER);
                            item.setPercent(Percent);
                            this.getActivity().runOnUiThread(() -> {
                                try {
                                    if (adapterVideoAlbum != null) {
                                        adapterVideoAlbum.notifyDataSetChanged();
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            });
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any exception, such as the fragment having no activity, is printed and the update is
            // dropped.
            e.printStackTrace();
        }
    }
}
