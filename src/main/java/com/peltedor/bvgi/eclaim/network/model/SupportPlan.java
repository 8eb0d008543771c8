package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A customer support plan, listed in a spinner by its name.
 */
public class SupportPlan {
    @SerializedName("id")
    private String id;

    /**
     * "0" or "1", the same values as the supportType the list is asked for.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    /**
     * The placeholder the spinners append as their hidden last item. It is an instance of an
     * anonymous subclass, so the callers' getClass() == SupportPlan.class checks skip it.
     */
    public static SupportPlan defaultValue() {
        SupportPlan placeholder = new SupportPlan() {
        };
        placeholder.id = "";
        placeholder.type = "";
        placeholder.name = "Chọn phương án hỗ trợ";
        return placeholder;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }
}
