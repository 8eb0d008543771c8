package com.peltedor.bvgi.eclaim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet.DanhSachTrangChuChiTiet;

import java.util.ArrayList;

/**
 * Rows of the claim files of one dashboard block (DanhSach_HSBT_Fragment): claim number, plate,
 * announcer and phone, notification date, accident place and the inspector in charge. The list is
 * the fragment's own, which it extends page by page and then notifies; a tap is handled by the
 * fragment's item click, which opens the document catalogue of that claim.
 */
public class Adapter_DanhSach_HSBT extends BaseAdapter {
    private FragmentActivity activity;
    private ArrayList<DanhSachTrangChuChiTiet.Content> contentArrayList;

    public Adapter_DanhSach_HSBT(FragmentActivity activity, ArrayList<DanhSachTrangChuChiTiet.Content> contentArrayList) {
        this.activity = activity;
        this.contentArrayList = contentArrayList != null ? contentArrayList : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return contentArrayList.size();
    }

    @Override
    public DanhSachTrangChuChiTiet.Content getItem(int i) {
        return contentArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        TextView tv_stt, tv_sohoso, tv_bienso, tv_nguoithongbao, tv_ngaythongbao, tv_diadiem, tv_giamdinhvien;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_danhsach_hsbt, parent, false);
            holder = new ViewHolder();
            holder.tv_stt = convertView.findViewById(R.id.tv_stt_hsbt);
            holder.tv_sohoso = convertView.findViewById(R.id.tv_sohoso_hsbt);
            holder.tv_bienso = convertView.findViewById(R.id.tv_bienso_hsbt);
            holder.tv_nguoithongbao = convertView.findViewById(R.id.tv_nguoithongbao_hsbt);
            holder.tv_ngaythongbao = convertView.findViewById(R.id.tv_ngaythongbao_hsbt);
            holder.tv_diadiem = convertView.findViewById(R.id.tv_diadiem_hsbt);
            holder.tv_giamdinhvien = convertView.findViewById(R.id.tv_giamdinhvien_hsbt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DanhSachTrangChuChiTiet.Content content = contentArrayList.get(position);
        // Rows are numbered by their place in the loaded list, starting at 1.
        holder.tv_stt.setText(String.valueOf(position + 1));
        holder.tv_sohoso.setText(activity.getString(R.string.hsbt_so_ho_so, nullToEmpty(content.getClaimNumber())));
        holder.tv_bienso.setText(nullToEmpty(content.getRealLicensePlate()));

        String announcer = nullToEmpty(content.getAnnouncerName());
        if (content.getAnnouncerPhone() != null && !content.getAnnouncerPhone().isEmpty()) {
            announcer = announcer.isEmpty() ? content.getAnnouncerPhone() : announcer + " - " + content.getAnnouncerPhone();
        }
        holder.tv_nguoithongbao.setText(announcer);
        holder.tv_ngaythongbao.setText(activity.getString(R.string.hsbt_ngay_thong_bao, nullToEmpty(content.getNotifyDate())));
        holder.tv_diadiem.setText(nullToEmpty(content.getAccidentPlace()));
        showOrHide(holder.tv_diadiem);

        // The garage inspector is named when there is one, the on-site inspector otherwise.
        String inspector = content.getWorkSurveyorName();
        if (inspector == null || inspector.trim().isEmpty()) {
            inspector = content.getSiteSurveyorName();
        }
        holder.tv_giamdinhvien.setText(inspector == null || inspector.trim().isEmpty()
                ? "" : activity.getString(R.string.hsbt_giam_dinh_vien, inspector));
        showOrHide(holder.tv_giamdinhvien);
        return convertView;
    }

    private static void showOrHide(TextView textView) {
        textView.setVisibility(textView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    private static String nullToEmpty(String text) {
        return text != null ? text : "";
    }
}
