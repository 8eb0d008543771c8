/*
 * Turns Android layout resource ids and root-view tag strings into generated data binding objects
 * for fifteen layouts, and answers the reverse lookups. getDataBinder maps the resource id to a
 * local constant from 1 to 15 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's
 * tag against the one string expected for that layout before constructing the matching
 * BindingImpl. getLayoutId goes from tag back to resource id through InnerLayoutIdLookup,
 * convertBrIdToString turns variable ids into names through InnerBrLookup, and collectDependencies
 * names the base adapters mapper as the single dependency. The tables are static, filled once in
 * static initializers and only read afterwards.
 */
package com.peltedor.bvgi.eclaim;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.databinding.ActivityTestBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.DialogCapnhatDiadiemtainanBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.DialogChinhsuathongtinGiaydkxeBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.DialogChinhsuathongtinGplxBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.DialogChinhsuathongtindangkiemBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.DialogChonPhamViBaoHiemBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.FragmentBaoGiaSuaChuaBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.FragmentBienBanGiamDinhBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.FragmentChungTuLienQuanKhacBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.FragmentChungTuPhamViBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.FragmentChungTuThietHaiVeNguoiBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.FragmentChupAnhGiamDinhHienTruongBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.FragmentChupAnhTonThatBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.FragmentChupAnhTonThatPhamViVatChatBindingImpl;
import com.peltedor.bvgi.eclaim.databinding.FragmentDanhSachBienSoXeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0 means the
   * layout is not handled here; the check in getDataBinder depends on every one of these constants
   * staying positive and distinct.
   */
  private static final int LAYOUT_ACTIVITYTEST = 1;

  private static final int LAYOUT_DIALOGCAPNHATDIADIEMTAINAN = 2;

  private static final int LAYOUT_DIALOGCHINHSUATHONGTINGIAYDKXE = 3;

  private static final int LAYOUT_DIALOGCHINHSUATHONGTINGPLX = 4;

  private static final int LAYOUT_DIALOGCHINHSUATHONGTINDANGKIEM = 5;

  private static final int LAYOUT_DIALOGCHONPHAMVIBAOHIEM = 6;

  private static final int LAYOUT_FRAGMENTBAOGIASUACHUA = 7;

  private static final int LAYOUT_FRAGMENTBIENBANGIAMDINH = 8;

  private static final int LAYOUT_FRAGMENTCHUNGTULIENQUANKHAC = 9;

  private static final int LAYOUT_FRAGMENTCHUNGTUPHAMVI = 10;

  private static final int LAYOUT_FRAGMENTCHUNGTUTHIETHAIVENGUOI = 11;

  private static final int LAYOUT_FRAGMENTCHUPANHGIAMDINHHIENTRUONG = 12;

  private static final int LAYOUT_FRAGMENTCHUPANHTONTHAT = 13;

  private static final int LAYOUT_FRAGMENTCHUPANHTONTHATPHAMVIVATCHAT = 14;

  private static final int LAYOUT_FRAGMENTDANHSACHBIENSOXE = 15;

  /**
   * Keys are R.layout ids and values are the local constants above; the capacity of 15 matches the
   * number of entries put below, and the array grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Filled in the static initializer, so the table is complete before any getDataBinder call can
    // read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_capnhat_diadiemtainan, LAYOUT_DIALOGCAPNHATDIADIEMTAINAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chinhsuathongtin_giaydkxe, LAYOUT_DIALOGCHINHSUATHONGTINGIAYDKXE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chinhsuathongtin_gplx, LAYOUT_DIALOGCHINHSUATHONGTINGPLX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chinhsuathongtindangkiem, LAYOUT_DIALOGCHINHSUATHONGTINDANGKIEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chon_pham_vi_bao_hiem, LAYOUT_DIALOGCHONPHAMVIBAOHIEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bao_gia_sua_chua, LAYOUT_FRAGMENTBAOGIASUACHUA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bien_ban_giam_dinh, LAYOUT_FRAGMENTBIENBANGIAMDINH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chung_tu_lien_quan_khac, LAYOUT_FRAGMENTCHUNGTULIENQUANKHAC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chung_tu_pham_vi, LAYOUT_FRAGMENTCHUNGTUPHAMVI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chung_tu_thiet_hai_ve_nguoi, LAYOUT_FRAGMENTCHUNGTUTHIETHAIVENGUOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chup_anh_giam_dinh_hien_truong, LAYOUT_FRAGMENTCHUPANHGIAMDINHHIENTRUONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chup_anh_ton_that, LAYOUT_FRAGMENTCHUPANHTONTHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chup_anh_ton_that_pham_vi_vat_chat, LAYOUT_FRAGMENTCHUPANHTONTHATPHAMVIVATCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_danh_sach_bien_so_xe, LAYOUT_FRAGMENTDANHSACHBIENSOXE);
  }

  /**
   * Builds the binding for a layout inflated as one root view. It returns null when layoutId is
   * not one of the fifteen layouts and throws RuntimeException when a known layout's view has no
   * tag. It throws IllegalArgumentException when the tag differs from the expected string, so a
   * mismatched view is never given a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_chup_anh_ton_that yields 13 and the switch builds
    // FragmentChupAnhTonThatBindingImpl; an id absent from the table yields 0, skips the block and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the lookup succeeds, so views of layouts this mapper does not
      // handle are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the same one keyed in InnerLayoutIdLookup; an
      // edit in one place must be mirrored in the other.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTEST: {
          // equals is called on the literal, so a tag that is not a String fails the comparison
          // and reaches the IllegalArgumentException rather than a ClassCastException.
          if("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAPNHATDIADIEMTAINAN: {
          if("layout/dialog_capnhat_diadiemtainan_0".equals(tag)) {
            return new DialogCapnhatDiadiemtainanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_capnhat_diadiemtainan is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHINHSUATHONGTINGIAYDKXE: {
          if("layout/dialog_chinhsuathongtin_giaydkxe_0".equals(tag)) {
            return new DialogChinhsuathongtinGiaydkxeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chinhsuathongtin_giaydkxe is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHINHSUATHONGTINGPLX: {
          if("layout/dialog_chinhsuathongtin_gplx_0".equals(tag)) {
            return new DialogChinhsuathongtinGplxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chinhsuathongtin_gplx is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHINHSUATHONGTINDANGKIEM: {
          if("layout/dialog_chinhsuathongtindangkiem_0".equals(tag)) {
            return new DialogChinhsuathongtindangkiemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chinhsuathongtindangkiem is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHONPHAMVIBAOHIEM: {
          if("layout/dialog_chon_pham_vi_bao_hiem_0".equals(tag)) {
            return new DialogChonPhamViBaoHiemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chon_pham_vi_bao_hiem is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBAOGIASUACHUA: {
          if("layout/fragment_bao_gia_sua_chua_0".equals(tag)) {
            return new FragmentBaoGiaSuaChuaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bao_gia_sua_chua is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIENBANGIAMDINH: {
          if("layout/fragment_bien_ban_giam_dinh_0".equals(tag)) {
            return new FragmentBienBanGiamDinhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bien_ban_giam_dinh is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHUNGTULIENQUANKHAC: {
          if("layout/fragment_chung_tu_lien_quan_khac_0".equals(tag)) {
            return new FragmentChungTuLienQuanKhacBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chung_tu_lien_quan_khac is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHUNGTUPHAMVI: {
          if("layout/fragment_chung_tu_pham_vi_0".equals(tag)) {
            return new FragmentChungTuPhamViBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chung_tu_pham_vi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHUNGTUTHIETHAIVENGUOI: {
          if("layout/fragment_chung_tu_thiet_hai_ve_nguoi_0".equals(tag)) {
            return new FragmentChungTuThietHaiVeNguoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chung_tu_thiet_hai_ve_nguoi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHUPANHGIAMDINHHIENTRUONG: {
          if("layout/fragment_chup_anh_giam_dinh_hien_truong_0".equals(tag)) {
            return new FragmentChupAnhGiamDinhHienTruongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chup_anh_giam_dinh_hien_truong is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHUPANHTONTHAT: {
          if("layout/fragment_chup_anh_ton_that_0".equals(tag)) {
            return new FragmentChupAnhTonThatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chup_anh_ton_that is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHUPANHTONTHATPHAMVIVATCHAT: {
          if("layout/fragment_chup_anh_ton_that_pham_vi_vat_chat_0".equals(tag)) {
            return new FragmentChupAnhTonThatPhamViVatChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chup_anh_ton_that_pham_vi_vat_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDANHSACHBIENSOXE: {
          if("layout/fragment_danh_sach_bien_so_xe_0".equals(tag)) {
            return new FragmentDanhSachBienSoXeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_danh_sach_bien_so_xe is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table: the switch has no default, but every positive
    // local id has a case that either returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. Null or empty input returns null, and for a
   * known layout a missing tag on the first view throws. No path here constructs a binding, so
   * whenever the method returns, the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of later views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: a null tag returns 0 before the map is touched, and a tag not in the
   * map also gives 0. For example, "layout/fragment_bao_gia_sua_chua_0" gives
   * R.layout.fragment_bao_gia_sua_chua while "layout/unknown_0" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The holder class is initialized, and its map filled, on this first access rather than when
    // DataBinderMapperImpl loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing; returning tmpVal directly for an unknown tag would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id, or null when the id is not registered, since
   * SparseArray.get yields null for a missing key; e.g. 15 gives "onClickBack" and 36 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and a new base adapters mapper are created on every call; capacity 1 fits the
    // single element.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable names: id 0 is "_all" and ids 1 to 35 are the handler names, so capacity 36
   * covers every entry. Names after "_all" sit in ASCII order, so the capital-L "onCLick" entries
   * precede the "onClick" ones.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(36);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "onCLick");
      sKeys.put(2, "onCLickAccess");
      sKeys.put(3, "onCLickBack");
      sKeys.put(4, "onCLickBackSearch");
      sKeys.put(5, "onCLickCancel");
      sKeys.put(6, "onCLickChiDuong");
      sKeys.put(7, "onCLickDirection");
      sKeys.put(8, "onCLickMic");
      sKeys.put(9, "onCLickMyLocation");
      sKeys.put(10, "onCLickSearch");
      sKeys.put(11, "onClickAdd");
      sKeys.put(12, "onClickAgree");
      sKeys.put(13, "onClickAnhKhac");
      sKeys.put(14, "onClickAnhTonThatChuaGui");
      sKeys.put(15, "onClickBack");
      sKeys.put(16, "onClickBienBao");
      sKeys.put(17, "onClickBirthday");
      sKeys.put(18, "onClickCamera");
      sKeys.put(19, "onClickChuXeBatBuoc");
      sKeys.put(20, "onClickChuXeTuNguyen");
      sKeys.put(21, "onClickChuXeVoiHangHoa");
      sKeys.put(22, "onClickChupAnhDonGian");
      sKeys.put(23, "onClickChupAnhPhucTap");
      sKeys.put(24, "onClickChupAnhTruoc");
      sKeys.put(25, "onClickDauVet");
      sKeys.put(26, "onClickDenNgay");
      sKeys.put(27, "onClickDiaDiem");
      sKeys.put(28, "onClickKhongGian");
      sKeys.put(29, "onClickLanDuong");
      sKeys.put(30, "onClickNgayDangKy");
      sKeys.put(31, "onClickPhamViTaiNanLaiXe");
      sKeys.put(32, "onClickPvBhVatChatXe");
      sKeys.put(33, "onClickSoBo");
      sKeys.put(34, "onClickTuNgay");
      sKeys.put(35, "onClickVitri");
    }
  }

  /**
   * Maps each expected root tag to its R.layout id, the opposite direction to
   * INTERNAL_LAYOUT_ID_LOOKUP; its keys must match the strings tested in getDataBinder, or
   * getLayoutId and getDataBinder disagree on which tags are valid.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_test_0", com.peltedor.bvgi.eclaim.R.layout.activity_test);
      sKeys.put("layout/dialog_capnhat_diadiemtainan_0", com.peltedor.bvgi.eclaim.R.layout.dialog_capnhat_diadiemtainan);
      sKeys.put("layout/dialog_chinhsuathongtin_giaydkxe_0", com.peltedor.bvgi.eclaim.R.layout.dialog_chinhsuathongtin_giaydkxe);
      sKeys.put("layout/dialog_chinhsuathongtin_gplx_0", com.peltedor.bvgi.eclaim.R.layout.dialog_chinhsuathongtin_gplx);
      sKeys.put("layout/dialog_chinhsuathongtindangkiem_0", com.peltedor.bvgi.eclaim.R.layout.dialog_chinhsuathongtindangkiem);
      sKeys.put("layout/dialog_chon_pham_vi_bao_hiem_0", com.peltedor.bvgi.eclaim.R.layout.dialog_chon_pham_vi_bao_hiem);
      sKeys.put("layout/fragment_bao_gia_sua_chua_0", com.peltedor.bvgi.eclaim.R.layout.fragment_bao_gia_sua_chua);
      sKeys.put("layout/fragment_bien_ban_giam_dinh_0", com.peltedor.bvgi.eclaim.R.layout.fragment_bien_ban_giam_dinh);
      sKeys.put("layout/fragment_chung_tu_lien_quan_khac_0", com.peltedor.bvgi.eclaim.R.layout.fragment_chung_tu_lien_quan_khac);
      sKeys.put("layout/fragment_chung_tu_pham_vi_0", com.peltedor.bvgi.eclaim.R.layout.fragment_chung_tu_pham_vi);
      sKeys.put("layout/fragment_chung_tu_thiet_hai_ve_nguoi_0", com.peltedor.bvgi.eclaim.R.layout.fragment_chung_tu_thiet_hai_ve_nguoi);
      sKeys.put("layout/fragment_chup_anh_giam_dinh_hien_truong_0", com.peltedor.bvgi.eclaim.R.layout.fragment_chup_anh_giam_dinh_hien_truong);
      sKeys.put("layout/fragment_chup_anh_ton_that_0", com.peltedor.bvgi.eclaim.R.layout.fragment_chup_anh_ton_that);
      sKeys.put("layout/fragment_chup_anh_ton_that_pham_vi_vat_chat_0", com.peltedor.bvgi.eclaim.R.layout.fragment_chup_anh_ton_that_pham_vi_vat_chat);
      // This is the last of fifteen entries. A new layout needs a constant, an
      // INTERNAL_LAYOUT_ID_LOOKUP put, a switch case and an entry here, all sharing the same tag
      // string.
      sKeys.put("layout/fragment_danh_sach_bien_so_xe_0", com.peltedor.bvgi.eclaim.R.layout.fragment_danh_sach_bien_so_xe);
    }
  }
}
