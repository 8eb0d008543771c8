/*
 * Describes one dashboard block of claim counts, chosen by blockTitle. convertData turns it into
 * display form: it resolves a localized title through CODE_TO_ID and the Android string resources.
 * It copies total into number. It then builds one Detail row per status field chosen for that
 * block, reading each field's value by reflection. isDisplay and isHiddeNumber answer only from
 * blockTitle, so they work whether or not convertData has run.
 */
package com.peltedor.bvgi.eclaim.object;

import android.content.Context;

import com.peltedor.bvgi.eclaim.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class JobType {
    /**
     * Status constant values are used as CODE_TO_ID keys and are also the exact names of the
     * private String fields below. convertData looks fields up with these strings, so a status
     * constant and its field must keep identical spelling. A mismatch is swallowed and leaves that
     * row's value null. For example, ALL_RETURN is "allReturn", matching field allReturn.
     */
    public static final String TOTAL = "total";
    public static final String DOING = "doing";
    private static final String PENDING = "pending";
    private static final String TODO = "todo";

    private static final String NO_ONLINE = "no_online";
    private static final String GUARANTEE_DOING = "guarantee_doing";
    private static final String WAITING_APPROVE = "waiting_approve";
    private static final String GUARANTEE_RETURN = "guarantee_return";
    public static final String NO_ASSIGN = "no_assign";
    private static final String DONE = "done";
    private static final String DONE_CLOSE = "done_close";
    private static final String DONE_24 = "done_24";
    private static final String DONE_28 = "done_28";
    private static final String COMP_RETURN = "comp_return";
    private static final String GUAR_RETURN = "guar_return";
    private static final String COMPENSATION_RETURN = "compensation_return";
    private static final String APPROVE_RETURN = "approve_return";
    private static final String ALL_RETURN = "allReturn";

    /**
     * Block codes compared against blockTitle. Some are private and some public, but the values
     * are used the same way inside this class.
     */
    private static final String GDHT = "GDHT";
    public static final String GDCT = "GDCT";
    private static final String BT = "BT";
    public static final String PD_BT = "PD_BT";
    public static final String BL = "BL";
    public static final String HSCN_OL = "HSCN_OL";

    public String getAllReturn() {
        return allReturn;
    }

    public void setAllReturn(String allReturn) {
        this.allReturn = allReturn;
    }

    public String getApprove_return() {
        return approve_return;
    }

    public void setApprove_return(String approve_return) {
        this.approve_return = approve_return;
    }

    public String getComp_return() {
        return comp_return;
    }

    public void setComp_return(String comp_return) {
        this.comp_return = comp_return;
    }

    public String getCompensation_return() {
        return compensation_return;
    }

    public void setCompensation_return(String compensation_return) {
        this.compensation_return = compensation_return;
    }

    /**
     * Holds a count as the raw string, not a parsed number. convertData copies it unchanged into
     * Detail.value.
     */
    private String allReturn;
    private String approve_return;
    private String comp_return;
    private String compensation_return;
    private String guar_return;

    public String getGuar_return() {
        return guar_return;
    }

    public void setGuar_return(String guar_return) {
        this.guar_return = guar_return;
    }

    public String getDone_close() {
        return done_close;
    }

    public void setDone_close(String done_close) {
        this.done_close = done_close;
    }

    private String done_close;

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    private String done;

    public String getDone_24() {
        return done_24;
    }

    public void setDone_24(String done_24) {
        this.done_24 = done_24;
    }

    public String getDone_28() {
        return done_28;
    }

    public void setDone_28(String done_28) {
        this.done_28 = done_28;
    }

    private String done_24;
    private String done_28;

    /**
     * A static HashMap built by an instance initializer in an anonymous subclass. It maps each
     * code, plus two composite keys, to a string resource id. A key missing from the map yields
     * null, and unboxing that null for getString throws. getStringFromSource catches that case.
     */
    private static final HashMap<String, Integer> CODE_TO_ID = new HashMap<String, Integer>() {
        {
            put(GDHT, R.string.GDHT);
            put(GDCT, R.string.GDCT);
            put(BT, R.string.BT);
            put(HSCN_OL, R.string.HSCN_OL);
            put(PD_BT, R.string.PD_BT);
            put(BL, R.string.BL);
            put(ALL_RETURN,R.string.allReturn);
            put(APPROVE_RETURN,R.string.approve_return);
            put(COMP_RETURN,R.string.comp_return);
            put(COMPENSATION_RETURN,R.string.compensation_return);
            put(DOING,R.string.doing);
            // Composite key "GDCT" + "doing" = "GDCTdoing". It gives the doing row of the GDCT
            // block its own label, distinct from plain "doing".
            put(GDCT + DOING,R.string.GDCTdoing);
            put(DONE,R.string.done);
            put(DONE_24,R.string.done_28);
            put(DONE_28,R.string.done_24);
            put(DONE_CLOSE,R.string.done_close);
            put(GUAR_RETURN,R.string.guar_return);
            put(GUARANTEE_DOING,R.string.guarantee_doing);
            put(GUARANTEE_RETURN,R.string.guarantee_return);
            put(NO_ASSIGN,R.string.no_assign);
            // Composite key "HSCN_OLno_assign", used for the only row that convertData builds for
            // the HSCN_OL block.
            put(HSCN_OL  + NO_ASSIGN  ,R.string.HSCN_OLno_assign);
            put(NO_ONLINE,R.string.no_online);
            put(PENDING,R.string.pending);
            put(TODO,R.string.todo);
            put(TOTAL,R.string.total);
            put(WAITING_APPROVE,R.string.waiting_approve);

        }
    };
    /**
     * title, number and details are derived: each convertData call overwrites them.
     */
    private String title;
    private String number;
    private ArrayList<Detail> details;
    private String doing;
    private String pending;
    private String todo;
    private String total;
    private String blockTitle;

    /**
     * True only when blockTitle is HSCN_OL. A null or any other block title gives false.
     */
    public boolean isHiddeNumber() {
        return HSCN_OL.equals(blockTitle);
    }


    public String getNo_online() {
        return no_online;
    }

    public void setNo_online(String no_online) {
        this.no_online = no_online;
    }

    private String no_online;


    public String getGuarantee_doing() {
        return guarantee_doing;
    }

    public void setGuarantee_doing(String guarantee_doing) {
        this.guarantee_doing = guarantee_doing;
    }

    public String getNo_assign() {
        return no_assign;
    }

    public void setNo_assign(String no_assign) {
        this.no_assign = no_assign;
    }

    private String no_assign;

    public String getBlockTitle() {
        return blockTitle;
    }

    public void setBlockTitle(String blockTitle) {
        this.blockTitle = blockTitle;
    }

    public String getGuarantee_return() {

        return guarantee_return;
    }

    public void setGuarantee_return(String guarantee_return) {
        this.guarantee_return = guarantee_return;
    }

    public String getWaiting_approve() {

        return waiting_approve;
    }

    public void setWaiting_approve(String waiting_approve) {
        this.waiting_approve = waiting_approve;
    }

    private String guarantee_doing;
    private String waiting_approve;
    private String guarantee_return;

    /**
     * Returns the localized string for key when context is non-null and key is in CODE_TO_ID. On
     * any lookup failure the exception is swallowed and the initial value is returned.
     */
    public static String getStringFromSource(String key, Context context) {
        // Initial result before lookup: an empty string for a non-null key, and null for a null
        // key.
        String value = key != null ? "" : key;
        if (context != null) {
            try {
                // A null key or an unmapped code makes CODE_TO_ID.get return null. Unboxing it to
                // int throws before getString runs, and the catch below absorbs that.
                String cache = context.getString(CODE_TO_ID.get(key));
                if (cache != null) {
                    value = cache;
                }
            } catch (Exception ignored) {
            }
        }
        return value;
    }

    public String getDoing() {
        return doing;
    }

    public void setDoing(String doing) {
        this.doing = doing;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public String getTodo() {
        return todo;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Matches exactly the six block codes that convertData gives rows to. A null blockTitle
     * returns false, because equals is called on the constants.
     */
    public boolean isDisplay() {
        return GDHT.equals(blockTitle) ||
                GDCT.equals(blockTitle) ||
                BT.equals(blockTitle) ||
                HSCN_OL.equals(blockTitle) ||
                PD_BT.equals(blockTitle) ||
                BL.equals(blockTitle);
    }

    /**
     * Expects the count fields and blockTitle to be set already, since it only reads them. Calling
     * it again rebuilds details from the current values.
     */
    public void convertData(Context context) {
        this.title = getStringFromSource(blockTitle, context);
        this.number = total;
        // The order in which codes are added here is the order of the Detail rows.
        ArrayList<String> fieldShow = new ArrayList();
        if (GDHT.equals(blockTitle)) {
            fieldShow.add(TODO);
            fieldShow.add(DOING);
            fieldShow.add(DONE);
        } else if (GDCT.equals(blockTitle)) {
            fieldShow.add(TODO);
            fieldShow.add(DOING);
            fieldShow.add(ALL_RETURN);
            fieldShow.add(DONE);

        } else if (BT.equals(blockTitle)) {
            fieldShow.add(TODO);
            fieldShow.add(COMP_RETURN);
            fieldShow.add(WAITING_APPROVE);
            fieldShow.add(DONE);
            fieldShow.add(DONE_CLOSE);

        } else if (PD_BT.equals(blockTitle)) {
            fieldShow.add(TODO);
            fieldShow.add(COMP_RETURN);
            fieldShow.add(WAITING_APPROVE);
            fieldShow.add(DONE);

        } else if (BL.equals(blockTitle)) {
            fieldShow.add(TODO);
            fieldShow.add(COMP_RETURN);
            fieldShow.add(WAITING_APPROVE);
            fieldShow.add(DONE);

        } else if (HSCN_OL.equals(blockTitle)) {
            fieldShow.add(NO_ASSIGN);
        }
        details = new ArrayList<>();
        for (int i = 0; i < fieldShow.size(); i++) {
            String field = fieldShow.get(i);

            Detail detail = new Detail();
            String name = field;

            // Builds the concatenated key for this row. For blockTitle "HSCN_OL" and field
            // "no_assign", "HSCN_OLno_assign" matches, so the row name becomes that composite
            // CODE_TO_ID key. Every other pair keeps the plain field name.
            if ((HSCN_OL + NO_ASSIGN).equals(blockTitle + field)) {
                name = HSCN_OL + NO_ASSIGN;
            }
            if ((GDCT + DOING).equals(blockTitle + field)) {
                name = GDCT + DOING;
            }


            detail.setName(name);
            try {
                // convert value field bean to string and set to Detail
                String value = new String();
                // getDeclaredField searches only the fields declared by the runtime class.
                // setAccessible is needed because all these fields are private.
                Field selectedField = getClass().getDeclaredField(field);
                selectedField.setAccessible(true);
                // Reads the field's current String. An unset field gives null, which is stored as
                // the row value.
                value = (String) selectedField.get(this);
                detail.setValue(value);
            } catch (Exception ignored) {
            }
            // Runs even when the reflection above failed, so the row count always equals the
            // number of chosen fields.
            details.add(detail);
        }

    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public ArrayList<Detail> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Detail> details) {
        this.details = details;
    }

    /**
     * One display row: name is a CODE_TO_ID key, either plain or composite, and value is the raw
     * count string read from the matching field.
     */
    public static class Detail {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
