package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.Employee;

import java.util.ArrayList;

/**
 * Searchable list of employees (inspectors or zone leads) showing their full name, in the row of
 * AdapterDanhSachNhanVien; "tuan" finds "Nguyễn Văn Tuấn".
 */
public class Adapter_Employee extends NameFilterAdapter<Employee> {

    public Adapter_Employee(Context context, ArrayList<Employee> listNhanVien) {
        super(context, listNhanVien, R.layout.item_nhanvien, R.id.tv_tennhanvien);
    }

    @Override
    protected String name(Employee employee) {
        return employee.getFullName();
    }
}
