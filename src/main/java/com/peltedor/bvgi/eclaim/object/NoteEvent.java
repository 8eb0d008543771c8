/*
 * Carries a single int notification-type code, which the constructor requires, though a setter can
 * change it later.
 */
package com.peltedor.bvgi.eclaim.object;

public class NoteEvent {
    private int loaiNoti;

    public int getLoaiNoti() {
        return loaiNoti;
    }

    public void setLoaiNoti(int loaiNoti) {
        this.loaiNoti = loaiNoti;
    }

    public NoteEvent(int loaiNoti) {
        this.loaiNoti = loaiNoti;
    }
}
