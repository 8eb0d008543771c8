package com.peltedor.bvgi.eclaim.network.model;

/**
 * The garage record of a claim's garage list: the same JSON as Gara (id, nameVN, contactURN,
 * type, address, city, district, commune, postcode), plus the accessors these callers use.
 */
public class GaraNew extends Gara {

    public void setId(Integer id) {
        setId(id == null ? null : String.valueOf(id));
    }

    /**
     * The street address, read from "address" (or "streetname"), branch address first.
     */
    public String getAddress() {
        return getStreetname();
    }
}
