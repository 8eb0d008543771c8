/*
 * Shows the photos attached to one claim, as a ViewPager of large images above a horizontal
 * RecyclerView strip of thumbnails, both fed from one list fetched from the server. onViewCreated
 * reads the stored access token, sets up the strip, starts the request in danhSachImg and wires
 * four arrow buttons. The two large arrows step the pager and scroll the strip to the same index,
 * while the two small arrows scroll only the strip. When the response arrives, both adapters are
 * built over the same list and the title shows its size. Tapping a thumbnail calls click through
 * OnClickAnhThamGiaBaoHiem, which moves the pager and resets the large arrows so the left one is
 * hidden on the first page and the right one on the last.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_AnhXeThamGiaBaoHiem;
import com.peltedor.bvgi.eclaim.adapter.Adapter_AnhXeThamGiaBaoHiem_Icon;
import com.peltedor.bvgi.eclaim.manager.interfaceData.OnClickAnhThamGiaBaoHiem;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.AnhXeThamGiaBaoHiem;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnhXeThamGiaBaoHiemFragment extends Fragment implements OnClickAnhThamGiaBaoHiem {

    /**
     * The claim passed to getInstance for this instance; danhSachImg reads it when the view is
     * created.
     */
    private CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;



    /**
     * Reassigned by every getInstance call, so it refers to the most recently built fragment.
     */
    private static AnhXeThamGiaBaoHiemFragment instance;

    private SharedPreferences sharedPreferences;
    private String token = "";
    private ViewPager viewPager;
    private Adapter_AnhXeThamGiaBaoHiem adapter_anhXeThamGiaBaoHiem;
    /**
     * Both adapters are given this same list object. It is cleared at the start of danhSachImg and
     * filled from the response body, so its size is both the page count and the thumbnail count.
     */
    private ArrayList<AnhXeThamGiaBaoHiem> anhXeThamGiaBaoHiemArrayList = new ArrayList<>();
    private RecyclerView recyclerView_IconImg;
    private LinearLayoutManager layoutManager;
    private Adapter_AnhXeThamGiaBaoHiem_Icon adapter_anhXeThamGiaBaoHiem_icon;
    private ImageView imageTrai, imagePhai;
    private ProgressDialog dialogImg;
    private int itemposition = 0;
    private ImageView imageTrai_icon, imagePhai_icon;
    private TextView tongsoanh;


    /**
     * Always builds a new fragment holding the given claim.
     */
    public static AnhXeThamGiaBaoHiemFragment getInstance(CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        instance = new AnhXeThamGiaBaoHiemFragment();
        instance.congViecGiamDinhVien = congViecGiamDinhVien;

        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anhxethamgiabaohiem, container, false);
        viewPager = view.findViewById(R.id.viewPagerImg);
        recyclerView_IconImg = view.findViewById(R.id.recyclerViewIMG);
        imageTrai = view.findViewById(R.id.chuyentrai);
        imagePhai = view.findViewById(R.id.chuyenphai);
        tongsoanh = view.findViewById(R.id.text_anhthamrabaohiem);
        imageTrai_icon = view.findViewById(R.id.chuyentrai_icon);
        imagePhai_icon = view.findViewById(R.id.chuyenphai_icon);
        // This start state matches page 0, with no left arrows and the right arrows shown. The
        // handlers below keep that pairing as the page changes.
        imageTrai.setVisibility(View.GONE);
        imagePhai.setVisibility(View.VISIBLE);
        imageTrai_icon.setVisibility(View.GONE);
        imagePhai_icon.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The token is read before danhSachImg runs because that method puts it into the Bearer
        // header. A missing key gives an empty token.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", 0);
        token = sharedPreferences.getString("accessttoken", "");
        layoutManager = new LinearLayoutManager(getActivity());
        // A horizontal orientation makes the strip scroll sideways, and
        // findFirst/LastCompletelyVisibleItemPosition then count along it.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_IconImg.setLayoutManager(layoutManager);
        // The request is asynchronous, so the arrows below may be tapped before any adapter is
        // set; the right thumbnail arrow then does nothing.
        danhSachImg();
        imageTrai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItem(-1) is the current index minus one, so from page 3 the pager moves to 2.
                // The left arrows hide only when the pager reports page 0. Any other page shows
                // the right arrows again, since stepping back leaves at least one page ahead.
                viewPager.setCurrentItem((getItem(-1)), true);
                if (viewPager.getCurrentItem() == 0) {
                    imageTrai.setVisibility(View.GONE);
                    imagePhai.setVisibility(View.VISIBLE);
                    imageTrai_icon.setVisibility(View.GONE);
                    imagePhai_icon.setVisibility(View.VISIBLE);
                } else {
                    imagePhai.setVisibility(View.VISIBLE);
                    imagePhai_icon.setVisibility(View.VISIBLE);
                }
                // Keeps the thumbnail of the current page in view in the strip.
                recyclerView_IconImg.scrollToPosition(viewPager.getCurrentItem());
            }
        });

        imagePhai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 4 images and the pager on page 2, this moves to page 3, which equals size -
                // 1, so both right arrows hide.
                viewPager.setCurrentItem(getItem(+1), true);
                imageTrai.setVisibility(View.VISIBLE);
                imageTrai_icon.setVisibility(View.VISIBLE);
                if (viewPager.getCurrentItem() == anhXeThamGiaBaoHiemArrayList.size() - 1) {
                    imagePhai.setVisibility(View.GONE);
                    imagePhai_icon.setVisibility(View.GONE);

                }

                recyclerView_IconImg.scrollToPosition(viewPager.getCurrentItem());

            }
        });

        imagePhai_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter_anhXeThamGiaBaoHiem_icon == null) return;
                // Scrolls one item past the last fully visible thumbnail, but only while that
                // thumbnail is not already the final item. For example, with 10 thumbnails and 0
                // to 3 fully visible, it scrolls to 4.
                if (layoutManager.findLastCompletelyVisibleItemPosition() < (adapter_anhXeThamGiaBaoHiem_icon.getItemCount() - 1)) {

                    layoutManager.scrollToPosition(layoutManager.findLastCompletelyVisibleItemPosition() + 1);
                }

                imageTrai_icon.setVisibility(View.VISIBLE);
                // The right small arrow hides once the final thumbnail is reported as fully
                // visible.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter_anhXeThamGiaBaoHiem_icon.getItemCount() - 1) {
                    imagePhai_icon.setVisibility(View.GONE);

                }

            }
        });
        imageTrai_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the first fully visible thumbnail at 5, x is 4 and the strip scrolls to 4;
                // the left arrow hides only when x is exactly 0.
                int x = layoutManager.findFirstCompletelyVisibleItemPosition() - 1;
                recyclerView_IconImg.scrollToPosition(x);

                if (x == 0) {
                    imageTrai_icon.setVisibility(View.GONE);
                    imagePhai_icon.setVisibility(View.VISIBLE);
                } else {
                    imagePhai_icon.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * Shows a progress dialog and enqueues an authenticated request for the claim's images, which
     * is handled later in the Retrofit callback. Any exception thrown while building the request
     * falls to the outer catch, which dismisses the dialog.
     */
    private void danhSachImg() {
        anhXeThamGiaBaoHiemArrayList.clear();

        try {
            // Indeterminate and not cancelable, so the user waits until a callback or the outer
            // catch closes it.
            dialogImg = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);

            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://api.claims.example", getContext());
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            // Throws NumberFormatException if the claim id is not numeric; the outer catch then
            // logs it and closes the progress dialog.
            int claimId = Integer.parseInt(congViecGiamDinhVien.getId());
            Log.e("claimId", String.valueOf(claimId));
            Call<ArrayList<AnhXeThamGiaBaoHiem>> call = pelteDorApi.getDanhSachAnhThamGiaBaoHiem(headers, claimId);
            call.enqueue(new Callback<ArrayList<AnhXeThamGiaBaoHiem>>() {
                @Override
                public void onResponse(Call<ArrayList<AnhXeThamGiaBaoHiem>> call, Response<ArrayList<AnhXeThamGiaBaoHiem>> response) {
                    try {
                        // The dialog closes first, so it goes away on any response. A 401 shows
                        // the session-timeout message and stops. Other unsuccessful codes fall
                        // through to the body step, where a null body makes addAll throw and the
                        // error is only logged.
                        dialogImg.cancel();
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
                        anhXeThamGiaBaoHiemArrayList.addAll(response.body());
                        if (anhXeThamGiaBaoHiemArrayList != null) {
                            // Because both adapters share one list, index i in the pager and index
                            // i in the strip refer to the same image.
                            adapter_anhXeThamGiaBaoHiem = new Adapter_AnhXeThamGiaBaoHiem(getActivity(), anhXeThamGiaBaoHiemArrayList);
                            viewPager.setAdapter(adapter_anhXeThamGiaBaoHiem);
                            viewPager.setCurrentItem(0);
                            // The fragment itself is passed as the listener, so thumbnail taps
                            // reach click.
                            adapter_anhXeThamGiaBaoHiem_icon = new Adapter_AnhXeThamGiaBaoHiem_Icon(AnhXeThamGiaBaoHiemFragment.this, anhXeThamGiaBaoHiemArrayList);
                            recyclerView_IconImg.setAdapter(adapter_anhXeThamGiaBaoHiem_icon);
                            // An empty result still gets both adapters and a title ending in (0),
                            // plus a toast saying there are no photos.
                            if(anhXeThamGiaBaoHiemArrayList.size()==0){Toast.makeText(getContext(),"Chưa có ảnh",Toast.LENGTH_LONG).show();}
                            recyclerView_IconImg.scrollToPosition(viewPager.getCurrentItem());
                            // Seven images give a title ending in "(7)".
                            tongsoanh.setText("Ảnh xe tham gia bảo hiểm ("+String.valueOf(anhXeThamGiaBaoHiemArrayList.size())+")");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("errr","loi get danh sasch anh");

                    }
                }

                @Override
                public void onFailure(Call<ArrayList<AnhXeThamGiaBaoHiem>> call, Throwable t) {
                    try {
                        dialogImg.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(),  "Đã có lỗi khi tải ảnh", Toast.LENGTH_LONG).show();
                        Log.d("errdanhsachtonthat", call.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (dialogImg != null) dialogImg.dismiss();
        }
    }
    /**
     * Returns an offset from the current page with no clamping here: on page 2, an i of -1 gives 1
     * and +1 gives 3.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    @Override
    public void click(int position) {
        Log.d("tespppp",String.valueOf(position));

        viewPager.setCurrentItem(position);
        if (viewPager.getCurrentItem() == 0) {
            imageTrai.setVisibility(View.GONE);
            imagePhai.setVisibility(View.VISIBLE);
        } else if (viewPager.getCurrentItem() == anhXeThamGiaBaoHiemArrayList.size() - 1) {
            imageTrai.setVisibility(View.VISIBLE);
            imagePhai.setVisibility(View.GONE);
        } else {
            imagePhai.setVisibility(View.VISIBLE);
            imageTrai.setVisibility(View.VISIBLE);
        }
    }
}
