/*
 * Lists the images of one offline document in a four-column grid, titled with the document's name
 * and labelled with an image count. onCreateView backs out when there is no document; otherwise
 * initView binds the views, writes the title and count, and hands the claim, the ChungTuOffline,
 * the document and its image list to AdapterChungTuOfflineChiTiet. coundImage is static, so the
 * same count can be computed without an instance, and it leaves a leading "PLUS" entry out.
 */
package com.peltedor.bvgi.eclaim.fragment.offline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.OfflineActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterChungTuOfflineChiTiet;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;
import com.peltedor.bvgi.eclaim.object.ImageOffline;

import java.util.ArrayList;
import java.util.List;

public class ChungTuOfflineChiTietFragment extends Fragment {
    private ClaimOffline claimOffline;
    private DocumentOffline documentOffline;
    private ChungTuOffline chungTuOffline;
    private RecyclerView recyclerView;
    private TextView titile_view, text_count;
    private OfflineActivity activity;
    private AdapterChungTuOfflineChiTiet adapterGioCVOffline;
    private List<ImageOffline> imageOffline = new ArrayList<>();
    private ImageButton ib_back;

    /**
     * Used on system re-creation; documentOffline stays null, so onCreateView pops back.
     */
    public ChungTuOfflineChiTietFragment() {
    }

    public ChungTuOfflineChiTietFragment(ClaimOffline claimOffline, ChungTuOffline chungTuOffline, DocumentOffline documentOffline) {
        this.claimOffline = claimOffline;
        this.documentOffline = documentOffline;
        this.chungTuOffline = chungTuOffline;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chung_tu_offline_chi_tiet, container, false);
        // Returning before initView keeps it from reading documentOffline's name and image list.
        if (documentOffline == null) {
            // Re-created by the system without its data; go back to the previous screen.
            getParentFragmentManager().popBackStack();
            return view;
        }
        // View
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_chung_tu_offline_chi_tiet);
        titile_view = view.findViewById(R.id.titile_view);
        text_count = view.findViewById(R.id.text_count);
        titile_view.setText(documentOffline.getName());
        // Needs text_count from the lookup just above, so it must come after it.
        countFile();
        ib_back = view.findViewById(R.id.ib_back);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the full image list, including any leading PLUS entry that the count
        // leaves out.
        adapterGioCVOffline = new AdapterChungTuOfflineChiTiet(ChungTuOfflineChiTietFragment.this, activity, claimOffline, chungTuOffline, documentOffline, documentOffline.getImageOfflines());
        recyclerView.setAdapter(adapterGioCVOffline);

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Public, so the label can be refreshed after the image list changes; it relies on text_count
     * having been bound by initView.
     */
    public void countFile() {

        text_count.setText("Hình ảnh: " + coundImage(documentOffline));
    }

    /**
     * Only the first entry is checked for PLUS. Examples: [PLUS, a, b] gives 2; [a, b] gives 2; a
     * null document, a null list or an empty list gives 0.
     */
    public static Integer coundImage(DocumentOffline documentOffline) {
        Integer soLuongHinhAnh = 0;
        if (documentOffline != null && documentOffline.getImageOfflines() != null && documentOffline.getImageOfflines().size() != 0) {
            if (documentOffline.getImageOfflines().get(0).getUrl() != null && documentOffline.getImageOfflines().get(0).getUrl().equals("PLUS")) {
                soLuongHinhAnh = documentOffline.getImageOfflines().size() - 1;
            } else {
                soLuongHinhAnh = documentOffline.getImageOfflines().size();
            }
        }
        return soLuongHinhAnh;
    }
}
