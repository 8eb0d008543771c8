/*
 * Mutable data holder for one offline document group: a numeric id, a name string, a count, and a
 * list of DocumentOffline entries. The no-argument constructor leaves everything at defaults. The
 * three-argument constructor leaves the list null, so callers must set it before iterating.
 */
package com.peltedor.bvgi.eclaim.object;

import java.util.List;

public class ChungTuOffline {

    private long id;
    private String nameVN;
    /**
     * Boxed Integer, so unlike id it can be null, and unboxing it to int while unset throws
     * NullPointerException.
     */
    private Integer quantity;
    private List<DocumentOffline> documentOfflines;

    public ChungTuOffline() {
    }

    public ChungTuOffline(long id, String nameVN, Integer quantity) {
        this.id = id;
        this.nameVN = nameVN;
        this.quantity = quantity;
    }

    public ChungTuOffline(long id, String nameVN, Integer quantity, List<DocumentOffline> documentOfflines) {
        this.id = id;
        this.nameVN = nameVN;
        this.quantity = quantity;
        // Stores the caller's list reference itself, so later changes to that list show through
        // this object.
        this.documentOfflines = documentOfflines;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNameVN() {
        return nameVN;
    }

    public void setNameVN(String nameVN) {
        this.nameVN = nameVN;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public List<DocumentOffline> getDocumentOfflines() {
        return documentOfflines;
    }

    public void setDocumentOfflines(List<DocumentOffline> documentOfflines) {
        this.documentOfflines = documentOfflines;
    }
}
