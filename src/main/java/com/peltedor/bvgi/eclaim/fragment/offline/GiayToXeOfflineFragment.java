/*
 * Shows the DocumentOffline entries of one ChungTuOffline group of a claim as a vertical list,
 * titled with the group's getNameVN. The claim, the group and the document list come only through
 * the constructor. onCreateView bails out when the group is missing; otherwise initView binds the
 * views, sets the title, gives all three values to AdapterGiayToXeOffline and wires the back
 * button.
 */
package com.peltedor.bvgi.eclaim.fragment.offline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterGiayToXeOffline;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;

import java.util.List;

public class GiayToXeOfflineFragment extends Fragment {
    private ClaimOffline claimOffline;
    private List<DocumentOffline> documentOfflines;
    private ChungTuOffline chungTuOffline;
    private ImageButton ib_back;
    private RecyclerView recyclerView;
    private AdapterGiayToXeOffline adapterGiayToXeOffline;
    private TextView title_view;

    /**
     * Used on system re-creation; chungTuOffline stays null, so onCreateView pops back.
     */
    public GiayToXeOfflineFragment() {
    }

    /**
     * documentOfflines is handed to the adapter as given; only chungTuOffline is checked before
     * use.
     */
    public GiayToXeOfflineFragment(ClaimOffline claimOffline, ChungTuOffline chungTuOffline, List<DocumentOffline> documentOfflines) {
        this.claimOffline = claimOffline;
        this.chungTuOffline = chungTuOffline;
        this.documentOfflines = documentOfflines;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other offline screens, this check runs before inflating and returns null, so
        // the fragment gets no view at all.
        if (chungTuOffline == null) {
            // Re-created by the system without its data; go back to the previous screen.
            getParentFragmentManager().popBackStack();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_giay_to_xe_offline, container, false);
        // View
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_giay_to_xe);
        // Button
        ib_back = view.findViewById(R.id.ib_back);
        // TextView
        title_view = view.findViewById(R.id.title_view);
        // Needs the non-null chungTuOffline guaranteed by the check in onCreateView.
        title_view.setText(chungTuOffline.getNameVN());

        // A LinearLayoutManager built this way stacks rows vertically, one document per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterGiayToXeOffline = new AdapterGiayToXeOffline(GiayToXeOfflineFragment.this, claimOffline, chungTuOffline, documentOfflines);
        recyclerView.setAdapter(adapterGiayToXeOffline);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

}
