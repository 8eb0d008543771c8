/*
 * Holds one int type code exactly as NoteEvent does, but as its own class it is never an instance
 * of NoteEvent.
 */
package com.peltedor.bvgi.eclaim.object;

public class NoteEventMainActivity {
    private int loaiNoti;

    public int getLoaiNoti() {
        return loaiNoti;
    }

    public void setLoaiNoti(int loaiNoti) {
        this.loaiNoti = loaiNoti;
    }

    public NoteEventMainActivity(int loaiNoti) {
        this.loaiNoti = loaiNoti;
    }
}
