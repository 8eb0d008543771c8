/*
 * Shows one offline image full size with its document's name and creation date, and lets the user
 * step back and forth through that document's image list. The constructor records the image's
 * position in the list and whether the list starts with a "PLUS" entry. initView binds the views
 * and wires the back and arrow buttons. Each arrow tap calls getIndexOf, which moves indexOf and
 * swaps imageOffline, and then setImage, which redraws the image and decides which arrows show.
 */
package com.peltedor.bvgi.eclaim.fragment.offline;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;
import com.peltedor.bvgi.eclaim.object.ImageOffline;

public class AnhOfflineChiTietFragment extends Fragment {
    private ClaimOffline claimOffline;
    private DocumentOffline documentOffline;
    private ChungTuOffline chungTuOffline;
    private ImageOffline imageOffline;
    private ImageButton ib_back;
    private ImageView img_anhchitiet;
    /**
     * True when the first entry's url is "PLUS"; that entry is not a photo, so setImage treats
     * index 1 as the first image the user can reach.
     */
    private Boolean plusImage = false;
    private TextView tv_tenloaianh, tv_ngaychup_hoso;
    private ImageView bt_pre, bt_next;
    /**
     * Position of imageOffline in the document's list, kept in step with imageOffline by
     * getIndexOf; stays null if the constructor lacked the document, its list or the image.
     */
    private Integer indexOf;

    /**
     * Used when the system re-creates the fragment; every field stays null, so onCreateView pops
     * back.
     */
    public AnhOfflineChiTietFragment() {
    }

    public AnhOfflineChiTietFragment(ClaimOffline claimOffline, ChungTuOffline chungTuOffline, DocumentOffline documentOffline, ImageOffline imageOffline) {
        this.claimOffline = claimOffline;
        this.documentOffline = documentOffline;
        this.chungTuOffline = chungTuOffline;
        this.imageOffline = imageOffline;
        // List.indexOf matches by equals and gives -1 when the image is not in the list.
        if (documentOffline != null && documentOffline.getImageOfflines() != null && imageOffline != null) {
            this.indexOf = documentOffline.getImageOfflines().indexOf(imageOffline);
        }
        // A null or empty list leaves plusImage at false.
        if (documentOffline != null && documentOffline.getImageOfflines() != null && documentOffline.getImageOfflines().size() > 0) {
            if (documentOffline.getImageOfflines().get(0).getUrl() != null && documentOffline.getImageOfflines().get(0).getUrl().equals("PLUS")) {
                plusImage = true;
            } else {
                plusImage = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anh_offline_chi_tiet, container, false);
        // Leaving here keeps initView from reaching setImage, which reads imageOffline and
        // documentOffline.
        if (imageOffline == null) {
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
        tv_tenloaianh = view.findViewById(R.id.tv_tenloaianh);
        ib_back = view.findViewById(R.id.ib_back);
        img_anhchitiet = view.findViewById(R.id.img_anhchitiet);
        tv_ngaychup_hoso = view.findViewById(R.id.tv_ngaychup_hoso);
        bt_pre = view.findViewById(R.id.bt_pre);
        bt_next = view.findViewById(R.id.bt_next);
        // Runs before the listeners are set, so the arrows already match the starting position.
        setImage();
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        bt_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getIndexOf must run first because setImage reads the indexOf and imageOffline it
                // updates.
                getIndexOf(-1);
                setImage();
            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getIndexOf(1);
                setImage();
            }
        });
    }

    private void setImage() {
        tv_tenloaianh.setText("Loại ảnh: " + documentOffline.getName());
        tv_ngaychup_hoso.setText(imageOffline.getCreatedDate());
        img_anhchitiet.setImageURI(Uri.parse(imageOffline.getUrl()));
        // && binds tighter than ||. Example: list [PLUS, a, b] while showing a gives indexOf 1 and
        // plusImage true, so the back arrow hides; without a PLUS entry only index 0 hides it.
        if (indexOf == 0 || plusImage == true && indexOf == 1) {
            bt_pre.setVisibility(View.INVISIBLE);
        } else {
            bt_pre.setVisibility(View.VISIBLE);
        }
        // Example: with 3 entries, indexOf 2 is at least 3 - 1, so the next arrow hides.
        if (indexOf >= documentOffline.getImageOfflines().size() - 1) {
            bt_next.setVisibility(View.INVISIBLE);

        } else {
            bt_next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A positive check moves forward one while below the last index; otherwise indexOf moves back
     * one while above 0, and imageOffline is reloaded from the new index. Example: size 3, indexOf
     * 1, check 1 gives 2. A null or empty list changes nothing.
     */
    private void getIndexOf(Integer check) {
        if (documentOffline != null && documentOffline.getImageOfflines() != null && documentOffline.getImageOfflines().size() > 0) {
            if (check > 0 && indexOf < documentOffline.getImageOfflines().size() - 1) {
                indexOf = indexOf + 1;
            } else if (indexOf > 0) {
                indexOf = indexOf - 1;
            }
            imageOffline = documentOffline.getImageOfflines().get(indexOf);
        }
    }
}
