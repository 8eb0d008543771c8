/*
 * Holds a code, a level and a description as unchecked strings with plain accessors; with no
 * annotations, Gson binds them to keys named exactly like the fields.
 */
package com.peltedor.bvgi.eclaim.network.model;

public class HangXe {
    private String icCodeDesc;
    private String pkCode;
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

    public String getPkCode() {
        return pkCode;
    }

    public void setPkCode(String pkCode) {
        this.pkCode = pkCode;
    }

    public void setPkLevel(String pkLevel) {
        this.pkLevel = pkLevel;
    }

    /**
     * Returns only icCodeDesc, so text rendering shows just the description, or null when it is
     * unset.
     */
    @Override
    public String toString() {
        return icCodeDesc;
    }
}
