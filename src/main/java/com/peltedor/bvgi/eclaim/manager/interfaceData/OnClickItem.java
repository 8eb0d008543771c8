/*
 * Callback that passes a clicked item's position to its listener.
 */
package com.peltedor.bvgi.eclaim.manager.interfaceData;

public interface OnClickItem {
    public void click(int position);
}
