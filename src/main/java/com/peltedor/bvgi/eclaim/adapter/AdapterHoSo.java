package com.peltedor.bvgi.eclaim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.HoSoFragment;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon.CongViecGiamDinhVien;

import java.util.ArrayList;

/**
 * Rows of the processed-claims list (HoSoFragment): claim number, inspection type, plate,
 * announcer and phone, accident place and notification time, as a basket row shows them. The row
 * holds no buttons, so a tap reaches the ListView, whose item click in HoSoFragment opens the
 * claim detail for the same position.
 */
public class AdapterHoSo extends BaseAdapter {
    private HoSoFragment fragment;
    private ArrayList<CongViecGiamDinhVien> listHoSo;

    public AdapterHoSo(HoSoFragment fragment, ArrayList<CongViecGiamDinhVien> listHoSo) {
        this.fragment = fragment;
        this.listHoSo = listHoSo != null ? listHoSo : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return listHoSo.size();
    }

    @Override
    public CongViecGiamDinhVien getItem(int i) {
        return listHoSo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        TextView tv_soHoso, job_type, tv_bienkiemsoat, tv_tennguoilap, tv_sodienthoai, tv_diachi, date_noti;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hoso, parent, false);
            holder = new ViewHolder();
            holder.tv_soHoso = convertView.findViewById(R.id.tv_soHoso);
            holder.job_type = convertView.findViewById(R.id.job_type);
            holder.tv_bienkiemsoat = convertView.findViewById(R.id.tv_bienkiemsoat);
            holder.tv_tennguoilap = convertView.findViewById(R.id.tv_tennguoilap);
            holder.tv_sodienthoai = convertView.findViewById(R.id.tv_sodienthoai);
            holder.tv_diachi = convertView.findViewById(R.id.tv_diachi);
            holder.date_noti = convertView.findViewById(R.id.date_noti);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CongViecGiamDinhVien job = listHoSo.get(position);
        holder.tv_soHoso.setText(fragment.getString(R.string.hoso_so_ho_so, nullToEmpty(job.getClaimURN())));
        holder.job_type.setText(tenLoaiGiamDinh(job.getType()));
        // The real plate is shown when known, the registered one otherwise.
        String plate = job.getPolicyInforPlateNumber();
        if (plate == null || plate.trim().isEmpty()) {
            plate = job.getRegisterNo();
        }
        holder.tv_bienkiemsoat.setText(nullToEmpty(plate));
        holder.tv_tennguoilap.setText(nullToEmpty(job.getAnnouncername()));
        holder.tv_sodienthoai.setText(fragment.getString(R.string.hoso_dien_thoai, nullToEmpty(job.getAnnouncerphone())));
        holder.tv_diachi.setText(diaChi(job));
        holder.date_noti.setText(nullToEmpty(job.getTimeofnotification()));
        return convertView;
    }

    /**
     * Inspection type "1" on site, "2" at the garage, anything else other.
     */
    private String tenLoaiGiamDinh(String type) {
        if ("1".equals(type)) {
            return fragment.getString(R.string.hien_truong);
        } else if ("2".equals(type)) {
            return fragment.getString(R.string.tai_xuong);
        }
        return fragment.getString(R.string.khac);
    }

    /**
     * The accident place as "detail, commune, district, city", leaving out empty parts.
     */
    private String diaChi(CongViecGiamDinhVien job) {
        StringBuilder address = new StringBuilder();
        String[] parts = {job.getAccidentplacedetail(), job.getAccidentPlaceCommune(),
                job.getAccidentPlaceDistrict(), job.getAccidentPlaceCity()};
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty()) {
                if (address.length() > 0) {
                    address.append(", ");
                }
                address.append(part.trim());
            }
        }
        return address.toString();
    }

    private static String nullToEmpty(String text) {
        return text != null ? text : "";
    }
}
