package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.network.model.Employee;
import com.peltedor.bvgi.eclaim.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Searchable list of employees (inspectors or zone leads) showing their full name, in the row of
 * AdapterDanhSachNhanVien. The filter keeps the employees whose name contains the typed text,
 * ignoring case and Vietnamese accents ("tuan" finds "Nguyễn Văn Tuấn").
 */
public class Adapter_Employee extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Every employee given to the constructor; filtering never changes it.
     */
    private ArrayList<Employee> listNhanVien;
    /**
     * The employees shown, the whole list until a filter result is published.
     */
    private ArrayList<Employee> listNhanVienHienThi;

    public Adapter_Employee(Context context, ArrayList<Employee> listNhanVien) {
        this.context = context;
        this.listNhanVien = listNhanVien != null ? listNhanVien : new ArrayList<>();
        this.listNhanVienHienThi = new ArrayList<>(this.listNhanVien);
    }

    @Override
    public int getCount() {
        return listNhanVienHienThi.size();
    }

    /**
     * The employee at a shown position, so a click on a filtered list gets the one the row displays.
     */
    @Override
    public Employee getItem(int i) {
        return listNhanVienHienThi.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        TextView tenNhanVien;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nhanvien, parent, false);
            holder = new ViewHolder();
            holder.tenNhanVien = convertView.findViewById(R.id.tv_tennhanvien);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Employee employee = listNhanVienHienThi.get(position);
        holder.tenNhanVien.setText(employee != null && employee.getFullName() != null ? employee.getFullName() : "");
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String key = khongDau(constraint == null ? "" : constraint.toString()).trim();
                ArrayList<Employee> filterList = new ArrayList<>();
                for (Employee employee : listNhanVien) {
                    if (key.isEmpty() || (employee != null && khongDau(employee.getFullName()).contains(key))) {
                        filterList.add(employee);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filterList;
                results.count = filterList.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                listNhanVienHienThi = results.values != null ? (ArrayList<Employee>) results.values : new ArrayList<>();
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Lower case without accents; "Đ"/"đ" become "d", which Normalizer does not split.
     */
    private static String khongDau(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").replace('Đ', 'D').replace('đ', 'd').toLowerCase(Locale.ROOT);
    }
}
