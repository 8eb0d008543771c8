/*
 * Shows the image categories that sit under one chosen category of a claim album, and lets the
 * user open a deeper level or search them. Callers get the single shared fragment through
 * getInstance or getInstance_LoaiXe. These factories store the album id, parent category, claim
 * record and photo-type values in static fields, which onCreateView and every request read later.
 * Each onResume sends the parent category id through getDanhMucAnh and attaches a new
 * AdapterCumChiTietXe over the returned list. Tapping a row fetches that row's children and opens
 * either a deeper list or the photo screen, while a keyboard search replaces the list with keyword
 * results.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterCumChiTietXe;
import com.peltedor.bvgi.eclaim.adapter.AdapterTimKiemTonThatXe;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CategoryImageRespon;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.timkiemtonthatxe.Data;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * typeCheck splits most paths in two. The value 1 builds adapters with the extra vehicle fields
 * (loaiImages, typeCheck, bsx, loaiHoSoChungTu) and uses the car-group search and the
 * getInstance_LoaiXe and getInstance_sendBsx navigation variants. Any other value uses the shorter
 * adapter constructor, apiTimKiemLoptrong and the plain getInstance screens.
 */
public class DanhSachChiTietXeV2Fragment extends Fragment
{

    private ImageView imageXoaText;
    private TextView tv_header;
    private LinearLayout ll_back;
    private ListView lvDanhSachAnh;
    private ProgressDialog dialogCategory;
    private AdapterCumChiTietXe adapterCumChiTietXe;
    /**
     * One object serves every use: it is created once, and each later factory call overwrites the
     * static parameters on it. Whichever call came last decides what the next onCreateView,
     * onResume and requests use.
     */
    private static DanhSachChiTietXeV2Fragment instance;
    /**
     * Album id handed to every adapter and to the next screens. It is also the first element of
     * the array given to the capture screens.
     */
    private static long iDAlbum;
    /**
     * Numeric id of the parent category, parsed from the category's string id. getDanhMucAnh()
     * sends it as the only element of the results array to load this list's rows.
     */
    private static int type;
    /**
     * Category name written into tv_header when the view is created.
     */
    private static String titleheader = "";
    /**
     * Claim record shared with adapters and next screens. Its getId feeds claimId in the searches,
     * and its getLoaixeId picks the capture screen.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    /**
     * List behind the current adapter. Each callback replaces this reference and the adapter
     * together, so an item click's position indexes the list last attached.
     */
    ArrayList<CategoryImageRespon.CategoryImage> categoryImages = new ArrayList<>();
    /**
     * bsx, carGroupType, loaiImages and loaiHoSoChungTu are set only by getInstance_LoaiXe.
     * getInstance leaves them holding earlier values and only resets typeCheck.
     */
    private static String bsx;
    private static int typeCheck;
    /**
     * Sent as carGroup in the getCongViec search body.
     */
    private static int carGroupType;
    private static int loaiImages;
    private static int loaiHoSoChungTu;
    /**
     * Filled from congViecGiamDinhVien.getId() at the start of each search and sent as claimId.
     */
    private String claimId;
    private EditText edit_Tim;

    private ProgressDialog progressDialog;
    /**
     * Read once in onViewCreated and used by both search methods. The getDanhMucAnh methods read
     * their own local copy from the preferences on every call.
     */
    private String token = "";
    /**
     * Written on the shared instance by both factories. It is sent as parrentURN in searches and
     * passed on to deeper list screens.
     */
    private long loaianh;
    private SharedPreferences sharedPreferences;
    private AdapterTimKiemTonThatXe adapterTimKiemTonThatXe;
    /**
     * Each request path has its own dialog: getCongViec uses mProgressDialog, getDanhSachCongViec
     * uses progressDialog, and both getDanhMucAnh methods use dialogCategory.
     */
    private ProgressDialog mProgressDialog;
    private long loaiAnh;
    /**
     * Only its size is logged and its null test chooses a branch in the two search callbacks; no
     * code here adds to it.
     */
    private ArrayList<Data> dataArrayList = new ArrayList<>();

    /**
     * Keeps the earlier vehicle extras and sets typeCheck to 0, so the short adapter,
     * apiTimKiemLoptrong search and plain navigation forms are used. iDAlbum is written before the
     * id is parsed, so a non-numeric id leaves iDAlbum changed but the other fields as they were.
     */
    public static DanhSachChiTietXeV2Fragment getInstance(long idAlbum,
                                                          CategoryImageRespon.CategoryImage categoryImage,
                                                          CongViecGiamDinhVienRespon.CongViecGiamDinhVien itemCongViec, long loaianh)
    {
        // Created lazily on first use and then reused for every later call.
        if (instance == null)
        {
            instance = new DanhSachChiTietXeV2Fragment();
        }
        iDAlbum = idAlbum;
        // Integer.parseInt throws NumberFormatException if the category id is not a whole number,
        // for example "7a".
        type = Integer.parseInt(categoryImage.getId());
        titleheader = categoryImage.getCategoryName();
        congViecGiamDinhVien = itemCongViec;
        // loaianh is an instance field, unlike the statics above, so it is written through the
        // shared object.
        instance.loaianh = loaianh;
        typeCheck = 0;

        return instance;
    }
    /**
     * Sets the same fields as getInstance plus the plate string, car group and photo/document
     * types. typeXe is stored as typeCheck, and only the value 1 makes the rest of the class use
     * these extras.
     */
    public static DanhSachChiTietXeV2Fragment getInstance_LoaiXe(long idAlbum,
                                                               int typeXe,
                                                               int carGroup,
                                                               String strbsx,
                                                               int loaiImage,
                                                               int loaiHoSoChungTu_,
                                                               CategoryImageRespon.CategoryImage categoryImage,
                                                               CongViecGiamDinhVienRespon.CongViecGiamDinhVien itemCongViec,
                                                               long loaianh
                                                              )
    {
        if (instance == null)
        {
            instance = new DanhSachChiTietXeV2Fragment();
        }
        iDAlbum = idAlbum;
        type = Integer.parseInt(categoryImage.getId());
        titleheader = categoryImage.getCategoryName();
        congViecGiamDinhVien = itemCongViec;
        instance.loaianh = loaianh;

        // bsx goes to the adapter, to deeper list screens and to
        // AnhChupChiTietFragment.getInstance_sendBsx when typeCheck is 1.
        bsx = strbsx;
        carGroupType =carGroup;
        typeCheck = typeXe;
        loaiImages = loaiImage;
        loaiHoSoChungTu = loaiHoSoChungTu_;

        return instance;
    }
    /**
     * The adapter is built from whatever categoryImages holds now: an empty list on first
     * creation, or the last loaded list when the shared instance's view is rebuilt. onResume then
     * reloads it from the server.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_danhsachchitietxe, container, false);
        lvDanhSachAnh = view.findViewById(R.id.lv_danhsachchitietxe);
        // Only typeCheck 1 passes the vehicle extras to the adapter, matching the branches used in
        // every callback below.
        if (typeCheck == 1)
        {
            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien,loaiImages,typeCheck,bsx,loaiHoSoChungTu);
        } else
        {
            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien);
        }

        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
        tv_header = view.findViewById(R.id.tv_header);
        ll_back = view.findViewById(R.id.ll_back);

        edit_Tim = view.findViewById(R.id.ed_timkiem_tonthatxeChitiet);
        imageXoaText = view.findViewById(R.id.img_xoa_tonthatxe_chitiet);

        // A failure setting the header is only printed, so the rest of the view setup still runs.
        try
        {
            tv_header.setText(titleheader);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        Button bt_quaylai_modelcar = view.findViewById(R.id.bt_quaylai_modelcar);
        ImageButton ib_back = view.findViewById(R.id.ib_back);

        ib_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                getActivity().onBackPressed();
            }
        });

        // The whole back row reuses the image button's handler, so both trigger the same activity
        // back press.
        ll_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ib_back.performClick();
            }
        });

        // Opens the damage-capture screen that fits the vehicle kind of the claim, pushed on the
        // back stack so back returns here.
        bt_quaylai_modelcar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Two-element array for the capture screens: album id then the constant 1. For
                // example, iDAlbum 42 gives {42, 1}.
                long[] choXuLy = new long[2];
                choXuLy[0] = iDAlbum;
                choXuLy[1] = 1;
                // Only the kinds "1", "2" and "3" open a screen; any other value leaves the click
                // with no effect.
                if (congViecGiamDinhVien.getLoaixeId().equals("1"))
                {
                    getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_contain,
                            ChupAnhTonThatXeConFragment.getInstance(choXuLy,
                                congViecGiamDinhVien))
                        .addToBackStack(null)
                        .commit();
                } else if (congViecGiamDinhVien.getLoaixeId().equals("2"))
                {
                    getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_contain,
                            ChupAnhTonThatXeKhachFragment.getInstance(choXuLy,
                                congViecGiamDinhVien))
                        .addToBackStack(null)
                        .commit();
                } else if (congViecGiamDinhVien.getLoaixeId().equals("3"))
                {
                    getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_contain,
                            ChupAnhTonThatXeTaiFragment.getInstance(choXuLy,
                                congViecGiamDinhVien))
                        .addToBackStack(null)
                        .commit();
                }

            }
        });

        // position indexes categoryImages, which is replaced together with the adapter in each
        // callback, so the tapped row and the fetched category match.
        lvDanhSachAnh.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                getDanhMucAnh(categoryImages.get(position));
            }
        });

        return view;
    }

    /**
     * Loads the children of the stored parent type and shows them here. It is called on every
     * resume and when a search is submitted with empty text.
     */
    private void getDanhMucAnh()
    {
        try
        {
            // Indeterminate and not cancelable by the user; only the callbacks close it.
            dialogCategory = ProgressDialog.show(getContext(),
                "",
                getString(R.string.dialog_waiting),
                true,
                false);

            SharedPreferences pref = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            String token = pref.getString("accessttoken", "");
            PelteDorApi service = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> map = new HashMap<>();
            map.put("Authorization", "Bearer " + token);
            JsonObject object = new JsonObject();
            try
            {
                // The body always holds one id and total 1. For example, type 7 gives
                // {"results":[7],"total":1}.
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(type);
                object.add("results", jsonArray);
                object.addProperty("total", jsonArray.size());
            } catch (Exception e)
            {

            }

            service.getDanhMucAnh(map,
                object
            ).enqueue(new Callback<ArrayList<CategoryImageRespon.CategoryImage>>()
            {
                @Override
                public void onResponse(Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Response<ArrayList<CategoryImageRespon.CategoryImage>> response)
                {
                    // The dialog is closed before anything else. A 401 only toasts the session
                    // message and leaves the list as it was.
                    try
                    {
                        dialogCategory.cancel();
                        if (!response.isSuccessful() && response.code() == 401)
                        {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Other non-successful codes fall through here with a null body.
                    CategoryImageRespon categoryImageRespon = new CategoryImageRespon();

                    // Status is forced to true, so the result always replaces the list; a null
                    // body becomes an empty list.
                    categoryImageRespon.setStatus(true);

                    ArrayList<CategoryImageRespon.CategoryImage> categoryImages_Log = response.body() != null ? response.body() : new ArrayList<CategoryImageRespon.CategoryImage>();
                    categoryImageRespon.setListCategoryImage(categoryImages_Log);

                    if (categoryImageRespon.isStatus())
                    {
                        // List and adapter are replaced together so item clicks index the new
                        // rows.
                        categoryImages = categoryImageRespon.getListCategoryImage();
                        if (typeCheck == 1)
                        {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,iDAlbum,congViecGiamDinhVien,loaiImages,typeCheck,bsx,loaiHoSoChungTu);
                        } else
                        {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien);
                        }

                        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                    } else
                    {
                        Toast.makeText(getContext(), categoryImageRespon.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }

                // A failed request only closes the dialog and keeps the current list.
                @Override
                public void onFailure(Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Throwable t)
                {
                    try
                    {
                        dialogCategory.cancel();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Fetches the children of a tapped row and moves to the next screen. A non-empty result opens
     * another list level with the tapped category as the parent, and an empty result opens the
     * photo screen for it.
     */
    private void getDanhMucAnh(CategoryImageRespon.CategoryImage categoryImage)
    {
        try
        {
            dialogCategory = ProgressDialog.show(getContext(),
                "",
                getString(R.string.dialog_waiting),
                true,
                false);

            SharedPreferences pref = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            String token = pref.getString("accessttoken", "");
            PelteDorApi service = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> map = new HashMap<>();
            map.put("Authorization", "Bearer " + token);
            JsonObject object = new JsonObject();
            try
            {
                JsonArray jsonArray = new JsonArray();
                // getId is a string here, so a row with id "7" sends {"results":["7"],"total":1}.
                jsonArray.add(categoryImage.getId());
                object.add("results", jsonArray);
                object.addProperty("total", jsonArray.size());
            } catch (Exception e)
            {

            }

            service.getDanhMucAnh(map,
                object
            ).enqueue(new Callback<ArrayList<CategoryImageRespon.CategoryImage>>()
            {
                @Override
                public void onResponse(Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Response<ArrayList<CategoryImageRespon.CategoryImage>> response)
                {
                    try
                    {
                        // A 401 stops here after the toast, and no navigation happens.
                        dialogCategory.cancel();
                        if (!response.isSuccessful() && response.code() == 401)
                        {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    CategoryImageRespon categoryImageRespon = new CategoryImageRespon();

                    // Status follows the body: a null body, for example from a non-401 error, ends
                    // the callback with no navigation and no message.
                    if (response.body() != null)
                    {
                        categoryImageRespon.setStatus(true);
                    } else
                    {
                        categoryImageRespon.setStatus(false);
                    }

                    categoryImageRespon.setListCategoryImage(response.body());

                    if (categoryImageRespon.isStatus())
                    {
                        // The children replace categoryImages, but the attached adapter is not
                        // rebuilt before this fragment is replaced.
                        categoryImages = categoryImageRespon.getListCategoryImage();
                        // Danh mục còn mục con thì mở tiếp danh sách, không thì mở màn chụp ảnh
                        if(categoryImages.size()>0)
                        {
                            // The typeCheck 1 path forwards all vehicle extras to the next list,
                            // and the other path forwards only the album, tapped category, claim
                            // and loaianh.
                            if (typeCheck == 1)
                            {
                                getActivity()
                                    .getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fl_contain,
                                        DanhSachChiTietXeFragment.getInstance_LoaiXe(iDAlbum,
                                            typeCheck,
                                            carGroupType,
                                            bsx,
                                            loaiImages,
                                            loaiHoSoChungTu,
                                            categoryImage,
                                            congViecGiamDinhVien,
                                            loaianh
                                        )
                                    )
                                    .addToBackStack(null)
                                    .commit();
                            } else
                            {
                                getActivity()
                                    .getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fl_contain,
                                        DanhSachChiTietXeFragment.getInstance(iDAlbum, categoryImage, congViecGiamDinhVien,loaianh))
                                    .addToBackStack(null)
                                    .commit();
                            }
                        }

                        else
                        {
                            // A leaf category opens AnhChupChiTietFragment, with the plate and
                            // photo/document types added when typeCheck is 1.
                            if (typeCheck == 1)
                            {
                                getActivity()
                                    .getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fl_contain,
                                        AnhChupChiTietFragment.getInstance_sendBsx(iDAlbum,
                                            bsx,
                                            loaiImages,
                                            loaiHoSoChungTu,
                                            categoryImage,
                                            congViecGiamDinhVien)
                                    )
                                    .addToBackStack(null)
                                    .commit();
                            }
                            else
                            {
                                getActivity()
                                    .getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fl_contain,
                                        AnhChupChiTietFragment.getInstance(iDAlbum, categoryImage, congViecGiamDinhVien))
                                    .addToBackStack(null)
                                    .commit();
                            }
                        }
                    }
                }

                // On failure the dialog closes and the screen stays unchanged.
                @Override
                public void onFailure(Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Throwable t)
                {
                    try
                    {
                        dialogCategory.cancel();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Runs after onCreateView has found edit_Tim and imageXoaText, which the listeners below need.
     * It also loads the token that both search methods send.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("accessttoken", "");

        edit_Tim.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action is handled and consumed. Other actions return
                // false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    String tim = edit_Tim.getText().toString();
                    // Empty text ends a search by reloading the parent's own children through
                    // getDanhMucAnh().
                    if (tim.length() == 0)
                    {
                        getDanhMucAnh();
                    } else
                    {
                        // The held list is cleared and the current adapter attached again before
                        // the keyword request is queued. Its callback then installs a fresh list
                        // and adapter.
                        categoryImages.clear();
                        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                        // The vehicle path also sends the stored car group, through getCongViec.
                        if (typeCheck == 1)
                        {
                            getCongViec(tim, loaianh, carGroupType);
                        } else
                        {
                            getDanhSachCongViec(tim, loaianh);
                        }

                    }

                    // The keyboard is hidden for both the empty and the keyword branch, after the
                    // request has been started.
                    performSearch(); // Ẩn bàn phím
                    return true;
                }
                return false;
            }
        });

        // Only empties the text; the list keeps its current rows until the next search or resume.
        imageXoaText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                edit_Tim.setText("");
            }
        });
    }

    /**
     * Sends no request. It drops focus from the search field and asks the input method service to
     * hide the keyboard for that field's window.
     */
    private void performSearch()
    {
        // Ẩn bàn phím

        edit_Tim.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_Tim.getWindowToken(), 0);
    }

    /**
     * Searches images under this claim by keyword. parrentURN sends the part group the list was
     * opened from (loaianh).
     */
    public void getDanhSachCongViec(String text, long loaiAnh)
    {
        // Taken from the claim record on each call, so the search always targets the claim stored
        // by the last factory call.
        claimId = congViecGiamDinhVien.getId();

        // Not cancelable by the user, and closed in every callback branch.
        progressDialog = ProgressDialog.show(getContext(),
            "",
            getString(R.string.dialog_waiting),
            true,
            false);
        PelteDorApi service = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> map = new HashMap<>();
        map.put("Authorization", "Bearer " + token);
        Log.e("LLLLLL", String.valueOf(loaiAnh));
        // For keyword "den" and loaiAnh 5, the body is {"claimId": <claim id>, "keyWord": "den",
        // "parrentURN": 5}.
        JsonObject object = new JsonObject();
        object.addProperty("claimId", claimId);
        object.addProperty("keyWord", text);
        object.addProperty("parrentURN", loaiAnh);

        service
            .apiTimKiemLoptrong(map, object)
            .enqueue(new Callback<ArrayList<CategoryImageRespon.CategoryImage>>()
            {
                @Override
                public void onResponse(Call<ArrayList<CategoryImageRespon.CategoryImage>> call,
                                       Response<ArrayList<CategoryImageRespon.CategoryImage>> response)
                {
                    Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                    // On 401 the list stays as cleared when the search was submitted, and only the
                    // session message is shown.
                    if (!response.isSuccessful() && response.code() == 401)
                    {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Other non-successful codes reach this point with a null body, which gives an
                    // empty list.
                    categoryImages = new ArrayList<>();
                    if (response.body() != null)
                    {
                    categoryImages.addAll(response.body());
                    }
                    Log.e("DDDDDTAATAT", String.valueOf(dataArrayList.size()));
                    CategoryImageRespon categoryImageRespon = new CategoryImageRespon();
                    categoryImageRespon.setStatus(true);
                    ArrayList<CategoryImageRespon.CategoryImage> data = response.body();
                    if (data == null)
                    {
                        data = new ArrayList<>();
                    }
                    categoryImageRespon.setListCategoryImage(data);;

                    // Both branches rebuild the adapter from the response list in the same way;
                    // only this first branch shows the no-results toast.
                    if (dataArrayList != null)
                    {
                        categoryImages = categoryImageRespon.getListCategoryImage();
                        if (typeCheck == 1)
                        {

                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(),
                                categoryImages,
                                iDAlbum,
                                congViecGiamDinhVien,
                                loaiImages,
                                typeCheck,
                                bsx,
                                loaiHoSoChungTu);

                        } else
                        {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(),
                                categoryImages,
                                iDAlbum,
                                congViecGiamDinhVien);
                        }
                        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);

                        // An empty result shows the no-results toast over the now empty list.
                        if (categoryImages.size() == 0)
                        {
                            Toast.makeText(getContext(), "Không có sự vụ nào", Toast.LENGTH_LONG).show();

                        }
                    } else
                    {
                        categoryImages = categoryImageRespon.getListCategoryImage();
                        if (typeCheck == 1)
                        {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(),
                                categoryImages,
                                iDAlbum,
                                congViecGiamDinhVien,
                                loaiImages,
                                typeCheck,
                                bsx,
                                loaiHoSoChungTu);
                        } else
                        {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(),
                                categoryImages,
                                iDAlbum,
                                congViecGiamDinhVien);
                        }

                        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                    }

                    // Closed only after the new adapter is attached.
                    progressDialog.dismiss();
                }

                // On network failure the dialog closes, the cleared list stays, and a general
                // error toast is shown.
                @Override
                public void onFailure(Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Throwable t)
                {
                    Log.e("DDDDDTAATAT", "Loxi FFF");
                    progressDialog.dismiss();
                    try
                    {
                        Toast.makeText(getContext(),
                            getString(R.string.msg_error_common),
                            Toast.LENGTH_LONG).show();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

    }
    /**
     * Same flow as getDanhSachCongViec, but it calls apiTimKiemLop, adds carGroup and uses
     * mProgressDialog. It shows no toast on an empty result.
     */
    public void getCongViec(String text, long loaiAnh, int loai)
    {
        claimId = congViecGiamDinhVien.getId();

        mProgressDialog = ProgressDialog.show(getContext(),
            "",
            getString(R.string.dialog_waiting),
            true,
            false);
        PelteDorApi service = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> map = new HashMap<>();
        map.put("Authorization", "Bearer " + token);
        Log.e("LLLLLL", String.valueOf(loaiAnh));
        JsonObject object = new JsonObject();
        object.addProperty("claimId", claimId);
        object.addProperty("keyWord", text);
        object.addProperty("parrentURN", loaiAnh);
        // loai is carGroupType at the only call site, so for car group 2 the body gains
        // "carGroup": 2.
        object.addProperty("carGroup", loai);

        service
            .apiTimKiemLop(map, object)
            .enqueue(new Callback<ArrayList<CategoryImageRespon.CategoryImage>>()
            {
                @Override
                public void onResponse(Call<ArrayList<CategoryImageRespon.CategoryImage>> call,
                                       Response<ArrayList<CategoryImageRespon.CategoryImage>> response)
                {
                    Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                    // On 401 the dialog closes and the session message is shown; the list stays as
                    // cleared when the search was submitted.
                    if (!response.isSuccessful() && response.code() == 401)
                    {
                        mProgressDialog.dismiss();
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // A null body, for example from a non-401 error, gives an empty list.
                    categoryImages = new ArrayList<>();
                    if (response.body() != null)
                    {
                    categoryImages.addAll(response.body());
                    }
                    Log.e("APITIMKIEM", String.valueOf(dataArrayList.size()));
                    CategoryImageRespon categoryImageRespon = new CategoryImageRespon();
                    categoryImageRespon.setStatus(true);
                    ArrayList<CategoryImageRespon.CategoryImage> data = response.body();
                    if (data == null)
                    {
                        data = new ArrayList<>();
                    }
                    categoryImageRespon.setListCategoryImage(data);

                    // Both branches attach an adapter over the response list in the same way,
                    // chosen by typeCheck.
                    if (dataArrayList != null)
                    {
                        categoryImages = categoryImageRespon.getListCategoryImage();
                        if (typeCheck == 1)
                        {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(),
                                categoryImages,
                                iDAlbum,
                                congViecGiamDinhVien,
                                loaiImages,
                                typeCheck,
                                bsx,
                                loaiHoSoChungTu);
                        } else
                        {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(),
                                categoryImages,
                                iDAlbum,
                                congViecGiamDinhVien);
                        }
                        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                    } else
                    {
                        categoryImages = categoryImageRespon.getListCategoryImage();
                        if (typeCheck == 1)
                        {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(),
                                categoryImages,
                                iDAlbum,
                                congViecGiamDinhVien,
                                loaiImages,
                                typeCheck,
                                bsx,
                                loaiHoSoChungTu);
                        } else
                        {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(),
                                categoryImages,
                                iDAlbum,
                                congViecGiamDinhVien);
                        }

                        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                    }

                    // Closed only after the new adapter is attached.
                    mProgressDialog.dismiss();
                }

                // On network failure the dialog closes and a general error toast is shown.
                @Override
                public void onFailure(Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Throwable t)
                {
                    Log.e("FAILAPITIMKIEM", "Loxi FFF");
                    mProgressDialog.dismiss();
                    try
                    {
                        Toast.makeText(getContext(),
                            getString(R.string.msg_error_common),
                            Toast.LENGTH_LONG).show();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

    }

    /**
     * Reloads the parent's children every time the fragment resumes, including on return from
     * deeper screens through the back stack. Any keyword result on screen is replaced by the full
     * list.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        getDanhMucAnh();
    }
}
