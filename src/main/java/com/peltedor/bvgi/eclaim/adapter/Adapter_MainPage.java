/*
 * Renders each JobType as a card in a RecyclerView, with a title, a clickable total and a table of
 * numbered detail rows that is rebuilt on every bind. Clicking the total or any detail row
 * replaces the fl_contain container of the hosting activity with a DanhSach_HSBT_Fragment and adds
 * the transaction to the back stack, so Back returns to these cards. The adapter keeps the
 * caller's list by reference, so the caller's edits appear after a notify call.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.DanhSach_HSBT_Fragment;
import com.peltedor.bvgi.eclaim.object.JobType;

import java.util.ArrayList;

public class Adapter_MainPage extends RecyclerView.Adapter<Adapter_MainPage.Holder> {
    private ArrayList<JobType> jobsTypeData;
    /**
     * Held as a FragmentActivity rather than a plain Context because the click handlers need its
     * support fragment manager.
     */
    private FragmentActivity context;
    private int typeCheck = 0;

    public Adapter_MainPage(FragmentActivity context, ArrayList<JobType> jobsTypeData) {
        this.context = context;
        this.jobsTypeData = jobsTypeData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jobs_type_block, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final JobType jobType = jobsTypeData.get(position);
        holder.tieude.setText(jobType.getTitle());
        holder.soDanhmuc.setText(jobType.getNumber());
        // Open the full list of the block when the total is clicked
        holder.soDanhmuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fl_contain, DanhSach_HSBT_Fragment.getInstance(jobType.getBlockTitle(), "total", jobType.getTotal()))
                        .commit();
            }
        });
        // Create Row item and view of detail in block
        final ArrayList<JobType.Detail> details = jobType.getDetails();
        // Holders are recycled, so the rows of the JobType previously bound to this card must be
        // removed first; otherwise the table would keep growing on each rebind.
        holder.tableLayout.removeAllViews();
        for (int i = 0; i < details.size(); i++) {
            // The anonymous listener needs an effectively final copy of the loop index.
            final int finalI = i;
            JobType.Detail detail = details.get(i);
            // Inflated without a parent; the row is attached to the card's table by addView at the
            // end of this loop.
            View view = LayoutInflater.from(context).inflate(R.layout.item_row_jobs_type_detail, null, false);
            TextView tvName = view.findViewById(R.id.jobs_type_detail_name);
            TextView tvValue = view.findViewById(R.id.jobs_type_detail_value);
            TableRow tab_itemTrangchu = view.findViewById(R.id.tab_itemTrangchu);
            // Rows are numbered from 1: the detail at index 0 shows "1. " followed by the name
            // resolved through JobType.getStringFromSource.
            tvName.setText(String.valueOf(i + 1).concat(". ").concat(JobType.getStringFromSource(detail.getName(), context)));
            tvValue.setText(detail.getValue());
            tab_itemTrangchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the raw detail name rather than the numbered display text, and reads
                    // the detail from the list when the click happens, not when the row was bound.
                    context.getSupportFragmentManager()
                            .beginTransaction()
                            .addToBackStack(null)
                            .replace(R.id.fl_contain, DanhSach_HSBT_Fragment.getInstance(jobType.getBlockTitle(), details.get(finalI).getName(), details.get(finalI).getValue()))
                            .commit();
                }
            });
            holder.tableLayout.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        // One card per JobType; the detail rows live inside each card, not as separate items.
        return jobsTypeData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView tieude;
        private TextView soDanhmuc;
        private TableLayout tableLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tieude = itemView.findViewById(R.id.jobs_type_text_title);
            soDanhmuc = itemView.findViewById(R.id.content_text);
            tableLayout = itemView.findViewById(R.id.jobs_type_detail_table);
        }

    }
}
