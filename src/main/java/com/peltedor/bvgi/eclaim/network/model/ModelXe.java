/*
 * Mutable bean of string fields whose text form is its description alone.
 */
package com.peltedor.bvgi.eclaim.network.model;

public class ModelXe {
    private String pkCode;
    private String  icCodeDesc;
    private String pkLevel;

    public String getIcCodeDesc() {
        return icCodeDesc;
    }

    public void setIcCodeDesc(String icCodeDesc) {
        this.icCodeDesc = icCodeDesc;
    }

    public String getPkLevel() {
        return pkLevel;
    }

    public void setPkLevel(String pkLevel) {
        this.pkLevel = pkLevel;
    }
    @Override
    public String toString() {
        // Returns icCodeDesc only, so the text is null while that field is unset and never
        // includes pkLevel.
        return icCodeDesc;
    }
}
