/*
 * Describes an item's place in a leveled list: its level, position within that level, level size,
 * and expansion state.
 */
package com.peltedor.bvgi.eclaim.customs;

public interface ItemInfo {

    public int getIdxInLevel();

    public int getLevelSize();

    public boolean isExpandable();

    public boolean isExpanded();

    public int getLevel();
}
