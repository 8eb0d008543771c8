/*
 * Top screen for one offline claim: the title shows the claim's registration number, and the
 * claim's ChungTuOffline groups are laid out in a two-column grid through AdapterChungTuOffline.
 * The claim arrives only through the constructor, so a system re-created instance has none and
 * leaves the screen at once; otherwise initView binds the views, sets the title, attaches the
 * adapter and wires the back button.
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
import com.peltedor.bvgi.eclaim.adapter.AdapterChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;

import java.util.ArrayList;
import java.util.List;

public class ChungTuOfflineFragment extends Fragment {
    private ClaimOffline claimOffline;
    private RecyclerView recyclerView;
    OfflineActivity activity;
    private AdapterChungTuOffline adapterGioCVOffline;
    private List<ChungTuOffline> chungTuOffline = new ArrayList<>();
    private TextView title_view;
    private ImageButton ib_back;

    /**
     * Used on system re-creation; claimOffline stays null, so onCreateView pops back.
     */
    public ChungTuOfflineFragment() {
    }

    public ChungTuOfflineFragment(ClaimOffline claimOffline) {
        this.claimOffline = claimOffline;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chung_tu_offline, container, false);
        // The view is still inflated and returned, but unbound, because initView would read
        // claimOffline.
        if (claimOffline == null) {
            // Recreated by the system without its claim; go back to the previous screen.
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
        recyclerView = view.findViewById(R.id.rv_chung_tu_offline);
        ib_back = view.findViewById(R.id.ib_back);
        title_view = view.findViewById(R.id.title_view);
        // The fixed prefix is followed by getRegistrationNo of the claim.
        title_view.setText("Hồ sơ chứng từ offline - " + claimOffline.getRegistrationNo());
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2); // span count = 2
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets this fragment and the claim's own list from getChungTuOfflines.
        adapterGioCVOffline = new AdapterChungTuOffline(ChungTuOfflineFragment.this, claimOffline, claimOffline.getChungTuOfflines());
        recyclerView.setAdapter(adapterGioCVOffline);

        // Routes the tap through the activity's back handling, so it acts like the system back
        // key.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

}
