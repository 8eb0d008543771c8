package com.peltedor.bvgi.eclaim.object;

/**
 * Holds a loss date and a loss amount, both as unparsed strings.
 */
public class TonThat {
	private String ngayTonThat;
	private String soTienTonThat;

	public String getNgayTonThat() {
		return ngayTonThat;
	}

	public void setNgayTonThat(String ngayTonThat) {
		this.ngayTonThat = ngayTonThat;
	}

	public String getSoTienTonThat() {
		return soTienTonThat;
	}

	public void setSoTienTonThat(String soTienTonThat) {
		this.soTienTonThat = soTienTonThat;
	}
}
