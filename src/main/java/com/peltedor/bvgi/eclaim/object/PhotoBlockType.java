package com.peltedor.bvgi.eclaim.object;

import java.util.ArrayList;

/**
 * Holds one photo block kind: a string id, a name, a count, a permission flag and a list of extra
 * integer ids.
 */
public class PhotoBlockType {
    private String id;
    private String name;
    private ArrayList<Integer> list;
    private Integer number;
    private Boolean permission;

    public PhotoBlockType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Boolean getPermission() {
        return permission;
    }

    public void setPermission(Boolean permission) {
        this.permission = permission;
    }

    /**
     * Builds a new list on every call, so changes to the result never reach the stored list. A
     * numeric id goes first, then the stored items, with duplicates kept. For example, id "7" and
     * list [3, 4] give [7, 3, 4], while id "a" gives [3, 4].
     */
    public ArrayList<Integer> getList() {
        ArrayList<Integer> result = new ArrayList<>();
        Integer mid = null;
        try {
            mid = Integer.parseInt(id);
        }catch (Exception e){
            // id is not numeric, skip it
        }
        if(mid!=null){
            result.add(mid);
        }
        if(list != null)
            result.addAll(list);
        return result;
    }

    public void setList(ArrayList<Integer> list) {
        this.list = list;
    }
}
