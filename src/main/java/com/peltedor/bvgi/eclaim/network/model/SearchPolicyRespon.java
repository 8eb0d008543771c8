package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Local wrapper around the policies found by searchPolicy, which the server returns as a bare
 * array.
 */
public class SearchPolicyRespon {
    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private ArrayList<InforSearchPolicy> contractInsurrance;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ArrayList<InforSearchPolicy> getContractInsurrance() {
        return contractInsurrance;
    }

    public void setContractInsurrance(ArrayList<InforSearchPolicy> contractInsurrance) {
        this.contractInsurrance = contractInsurrance;
    }
}
