package com.peltedor.bvgi.eclaim.object;

import java.util.List;

/**
 * One document of an offline document group (for example "Giấy phép lái xe" inside group 17),
 * with the photos taken for it. It is stored inside ClaimOffline as JSON, so the field names are
 * the JSON keys.
 */
public class DocumentOffline {
    private Long id;
    private String name;
    private List<ImageOffline> imageOfflines;

    public DocumentOffline() {
    }

    /**
     * The list is kept as passed, so screens that add or remove images in it change this document
     * too; ClaimOfflineService then saves the whole claim.
     */
    public DocumentOffline(Long id, String name, List<ImageOffline> imageOfflines) {
        this.id = id;
        this.name = name;
        this.imageOfflines = imageOfflines;
    }

    /**
     * The document type id sent as documentListId when the photos are synced.
     */
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * May start with the "PLUS" tile that AdapterChungTuOfflineChiTiet puts at index 0; that entry
     * is not a photo.
     */
    public List<ImageOffline> getImageOfflines() {
        return imageOfflines;
    }

    public void setImageOfflines(List<ImageOffline> imageOfflines) {
        this.imageOfflines = imageOfflines;
    }
}
