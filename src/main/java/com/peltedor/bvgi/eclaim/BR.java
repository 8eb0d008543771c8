/*
 * Holds 36 int constants: _all is 0 and each click name takes one distinct id from 1 to 35 in
 * declaration order. The names are ordered by character code, so every onCLick name (capital L)
 * comes before every onClick name, and ids rise with that order.
 */
package com.peltedor.bvgi.eclaim;

public class BR {
  public static final int _all = 0;

  /**
   * Capital L (code 76) sorts before lowercase l (code 108), so this group takes ids 1 to 10
   * before onClickAdd at 11.
   */
  public static final int onCLick = 1;

  public static final int onCLickAccess = 2;

  public static final int onCLickBack = 3;

  public static final int onCLickBackSearch = 4;

  public static final int onCLickCancel = 5;

  public static final int onCLickChiDuong = 6;

  public static final int onCLickDirection = 7;

  public static final int onCLickMic = 8;

  public static final int onCLickMyLocation = 9;

  public static final int onCLickSearch = 10;

  public static final int onClickAdd = 11;

  public static final int onClickAgree = 12;

  public static final int onClickAnhKhac = 13;

  public static final int onClickAnhTonThatChuaGui = 14;

  public static final int onClickBack = 15;

  public static final int onClickBienBao = 16;

  public static final int onClickBirthday = 17;

  public static final int onClickCamera = 18;

  public static final int onClickChuXeBatBuoc = 19;

  public static final int onClickChuXeTuNguyen = 20;

  public static final int onClickChuXeVoiHangHoa = 21;

  public static final int onClickChupAnhDonGian = 22;

  public static final int onClickChupAnhPhucTap = 23;

  public static final int onClickChupAnhTruoc = 24;

  public static final int onClickDauVet = 25;

  public static final int onClickDenNgay = 26;

  public static final int onClickDiaDiem = 27;

  public static final int onClickKhongGian = 28;

  public static final int onClickLanDuong = 29;

  public static final int onClickNgayDangKy = 30;

  public static final int onClickPhamViTaiNanLaiXe = 31;

  public static final int onClickPvBhVatChatXe = 32;

  public static final int onClickSoBo = 33;

  public static final int onClickTuNgay = 34;

  public static final int onClickVitri = 35;
}
