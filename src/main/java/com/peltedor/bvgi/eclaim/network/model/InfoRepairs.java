/*
 * Groups a repair entry's id, plate number, quantity and list of CountImageBsx documents for Gson,
 * with plain accessors and no checks.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoRepairs {
    @SerializedName("infoRepairId")
    private Integer infoRepairId;
    @SerializedName("inforPlateNumber")
    private String inforPlateNumber;
    /**
     * quantity is set independently of documents, so nothing makes it equal the list size, and
     * either can be null when its key is absent.
     */
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("documents")
    private ArrayList<CountImageBsx> documents;

    public Integer getInfoRepairId() {
        return infoRepairId;
    }

    public void setInfoRepairId(Integer infoRepairId) {
        this.infoRepairId = infoRepairId;
    }

    public String getInforPlateNumber() {
        return inforPlateNumber;
    }

    public void setInforPlateNumber(String inforPlateNumber) {
        this.inforPlateNumber = inforPlateNumber;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public ArrayList<CountImageBsx> getDocuments() {
        return documents;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDocuments.
     */
    public void setDocuments(ArrayList<CountImageBsx> documents) {
        this.documents = documents;
    }
}
