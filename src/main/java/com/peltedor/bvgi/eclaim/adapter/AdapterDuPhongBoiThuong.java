/*
 * Lists insurance claim scopes, each with a checkbox and an editable reserve amount, and writes
 * both straight back into the PhamViBaoHiemLH items. The checkbox sets the item's selected flag
 * and enables or disables the amount field. The amount is shown with comma grouping, but the item
 * stores it as plain digits; a watcher reformats the field on every edit and updates the item.
 * Holders are recycled, so each bind replaces the checkbox listener and the watcher before setting
 * values, which keeps a previous row's handlers from writing into the new item.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AdapterDuPhongBoiThuong extends RecyclerView.Adapter<AdapterDuPhongBoiThuong.ViewHolder> {
    ArrayList<PhamViBaoHiemLH> listBaoHiem;
    Context context;
    String msg = "";

    public AdapterDuPhongBoiThuong(Context context, ArrayList<PhamViBaoHiemLH> listBaoHiem) {
        this.listBaoHiem = listBaoHiem;
        this.context = context;
    }

    @Override
    public AdapterDuPhongBoiThuong.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_duphongboithuong, viewGroup, false);
        return new AdapterDuPhongBoiThuong.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterDuPhongBoiThuong.ViewHolder viewHolder, final int i) {
        final PhamViBaoHiemLH phamViBaoHiemLH = listBaoHiem.get(i);
        try {
            viewHolder.tvPhamViBaoHiem.setText(phamViBaoHiemLH.getClaimScopeName() + "");
            // The field's enabled state follows the stored flag at bind time; the checkbox
            // listener keeps it in step afterwards.
            if (phamViBaoHiemLH.isSelectedScope() == true) {
                viewHolder.edTienDuPhong.setEnabled(true);
            } else {
                viewHolder.edTienDuPhong.setEnabled(false);
            }
            // Set before setChecked below, so any change that call fires goes to this item, not to
            // the item the holder showed last.
            viewHolder.cbPhamVi.setOnCheckedChangeListener((buttonView, isChecked) -> {
                phamViBaoHiemLH.setSelectedScope(isChecked);
                if (isChecked) {
                    viewHolder.edTienDuPhong.setEnabled(true);
                } else {
                    viewHolder.edTienDuPhong.setEnabled(false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // drop the watcher left over from the previous binding of this recycled holder before its text is set
        if (viewHolder.textWatcher_soluong != null) {
            viewHolder.edTienDuPhong.removeTextChangedListener(viewHolder.textWatcher_soluong);
        }
        // Commas are stripped before parsing, so a stored value in either form works. Example:
        // "1234567" and "1,234,567" both display as "1,234,567".
        if (phamViBaoHiemLH.getReserveAmount() != null) {
            long tienChi = 0;
            try {
                tienChi = Long.parseLong(phamViBaoHiemLH.getReserveAmount().replaceAll(",", ""));
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                formatter.applyPattern("#,###,###,###");
                String soDau = formatter.format(tienChi);
                viewHolder.edTienDuPhong.setText(soDau);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else {
            viewHolder.edTienDuPhong.setText("");
        }

        try {
            viewHolder.cbPhamVi.setChecked(phamViBaoHiemLH.isSelectedScope());
            Log.e("CHECKED", String.valueOf(phamViBaoHiemLH.isSelectedScope()));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // A new watcher is made on every bind, so it closes over this row's item and holder.
        viewHolder.textWatcher_soluong = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher detaches itself before its own setText, which would otherwise call
                // onTextChanged again without end, and it reattaches at the end.
                viewHolder.edTienDuPhong.removeTextChangedListener(viewHolder.textWatcher_soluong);

                String text = "";
                try {
                    text = s.toString();
                    if (text.contains(",")) {
                        text = text.replaceAll(",", "");
                    }

                    // Empty text or a number beyond the long range throws NumberFormatException;
                    // the field is then left as typed, the model is cleared for empty text and
                    // otherwise keeps its old amount.
                    if (text.isEmpty()) {
                        phamViBaoHiemLH.setReserveAmount(null);
                    }
                    // Example: typing the digits 12345 parses to 12345, shows "12,345" with the
                    // cursor moved to the end, and stores "12345" in the item.
                    long lo = Long.parseLong(text);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String soDau = formatter.format(lo);
                    viewHolder.edTienDuPhong.setText(soDau);
                    viewHolder.edTienDuPhong.setSelection(viewHolder.edTienDuPhong.getText().length());

                    try {
                        phamViBaoHiemLH.setReserveAmount(soDau.replaceAll(",", ""));
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                viewHolder.edTienDuPhong.addTextChangedListener(viewHolder.textWatcher_soluong);
            }

            ;

            @Override
            public void afterTextChanged(Editable s) {
            }

            ;
        };
        viewHolder.edTienDuPhong.addTextChangedListener(viewHolder.textWatcher_soluong);
    }

    @Override
    public int getItemCount() {
        return listBaoHiem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPhamViBaoHiem;
        CheckBox cbPhamVi;
        EditText edTienDuPhong;
        /**
         * Holds the watcher attached by the last bind, so the next bind can remove it.
         */
        TextWatcher textWatcher_soluong;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPhamViBaoHiem = itemView.findViewById(R.id.tvPhamViBaoHiem);
            cbPhamVi = itemView.findViewById(R.id.cbPhamVi);
            edTienDuPhong = itemView.findViewById(R.id.edTienDuPhong);
        }
    }
}
