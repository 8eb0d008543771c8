/*
 * Gson-mapped bean for one prediction entry read from JSON. Only description, place_id, reference,
 * has_children and display_type get concrete types; structured_formatting is kept as a raw Gson
 * JsonObject and the other nested values as plain Object, so callers must cast or inspect them.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class Predictions {
    @SerializedName("description")
    private String description;
    /**
     * Declared as Object, so Gson's default mapping fills it with an ArrayList when the JSON holds
     * an array and a LinkedTreeMap when it holds an object.
     */
    @SerializedName("matched_substrings")
    private Object matched_substrings;
    @SerializedName("place_id")
    private String place_id;
    @SerializedName("reference")
    private String reference;
    /**
     * Kept as a JsonObject tree, so nested keys are read with get calls instead of typed getters.
     */
    @SerializedName("structured_formatting")
    private JsonObject structuredFormatting;
    @SerializedName("terms")
    private Object terms;
    /**
     * Primitive, so it reads as false when the key is missing.
     */
    @SerializedName("has_children")
    private boolean has_children;
    @SerializedName("display_type")
    private String display_type;
    /**
     * A JSON number lands here as a Double under Gson's default Object mapping, so casting it to
     * Integer throws ClassCastException.
     */
    @SerializedName("score")
    private Object score;
    /**
     * Receives a map of the JSON object's keys, not a PlusCode instance, because its declared type
     * is Object.
     */
    @SerializedName("plus_code")
    private Object plusCode;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getMatched_substrings() {
        return matched_substrings;
    }

    public void setMatched_substrings(Object matched_substrings) {
        this.matched_substrings = matched_substrings;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public JsonObject getStructuredFormatting() {
        return structuredFormatting;
    }

    public void setStructuredFormatting(JsonObject structuredFormatting) {
        this.structuredFormatting = structuredFormatting;
    }

    public Object getTerms() {
        return terms;
    }

    public void setTerms(Object terms) {
        this.terms = terms;
    }

    public boolean isHas_children() {
        return has_children;
    }

    public void setHas_children(boolean has_children) {
        this.has_children = has_children;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public Object getScore() {
        return score;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public Object getPlusCode() {
        return plusCode;
    }

    public void setPlusCode(Object plusCode) {
        this.plusCode = plusCode;
    }
}
