package com.peltedor.bvgi.eclaim.map.data;

/**
 * Values the claim creation screen carries between its steps (policy picker, garage field, the map
 * screen and back) until it sends createIncident. They live for the process and are overwritten
 * by the next choice.
 */
public class Config {
    /**
     * Validity of the chosen policy, "dd/MM/yyyy"; "" while no policy is chosen.
     */
    public static String fromDate = "";
    public static String toDate = "";

    /**
     * The chosen repair garage: its contact URN, address parts, post code, name and id.
     */
    public static String garaUrN;
    public static String garaCity;
    public static String garaDistrict;
    public static String garaCommune;
    public static String garaPostCode;
    public static String garaName;
    public static String garaId;
}
