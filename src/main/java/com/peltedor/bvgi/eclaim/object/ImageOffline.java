package com.peltedor.bvgi.eclaim.object;

/**
 * One photo taken offline: its content:// (or file) Uri as text and the time it was taken.
 * The url "PLUS" marks the add-photo tile of the grid, not a photo.
 * <p>
 * equals is Object identity (not overridden): two shots of the same Uri are still two entries,
 * and lists remove or find exactly the entry they were given.
 */
public class ImageOffline {
    private String url;
    private String createdDate;

    public ImageOffline() {
    }

    /**
     * Used for the "PLUS" tile, which has no date.
     */
    public ImageOffline(String url) {
        this.url = url;
    }

    /**
     * createdDate is shown as is, in the "dd/MM/yyyy HH:mm" form the capture screen writes.
     */
    public ImageOffline(String url, String createdDate) {
        this.url = url;
        this.createdDate = createdDate;
    }

    public String getUrl() {
        return url;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
