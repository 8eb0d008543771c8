package com.peltedor.bvgi.eclaim.network.model.offline;

/**
 * A status filter of the job list (all, online, offline): the same text and id pair as LoaiGD,
 * shown by its text.
 */
public class SearchStatus extends LoaiGD {

    public SearchStatus(String name, int status) {
        super(name, status);
    }

    public Integer getStatus() {
        return getiDLoai();
    }
}
