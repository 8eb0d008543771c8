/*
 * Click handler that keeps seven EditText fields and a Dialog given at construction and, on each
 * click, passes them with the clicked view to a handler method of the given
 * GiayToXeCuaBenMuaBaohiemFragment; it holds no logic of its own.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class EditGiayPhepLaiXeOnClickListener implements View.OnClickListener {
    public final GiayToXeCuaBenMuaBaohiemFragment fragment;
    public final EditText editText1;
    public final EditText editText2;
    public final EditText editText3;
    public final EditText editText4;
    public final EditText editText5;
    public final EditText editText6;
    public final EditText editText7;
    public final Dialog dialog;

    /**
     * All nine references are stored as given; none is checked for null.
     */
    public EditGiayPhepLaiXeOnClickListener(GiayToXeCuaBenMuaBaohiemFragment giayToXeCuaBenMuaBaohiemFragment, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, EditText editText7, Dialog dialog) {
        this.fragment = giayToXeCuaBenMuaBaohiemFragment;
        this.editText1 = editText;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.editText6 = editText6;
        this.editText7 = editText7;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Arguments keep the constructor's order: editText1 through editText7, then the dialog,
        // then the clicked view.
        this.fragment._lambda$editGiayPhepLaiXe$29$com_peltedor_bvgi_eclaim_fragment_GiayToXeCuaBenMuaBaohiemFragment(this.editText1, this.editText2, this.editText3, this.editText4, this.editText5, this.editText6, this.editText7, this.dialog, view);
    }
}
