package com.peltedor.bvgi.eclaim.service;

import android.content.Context;

import com.peltedor.bvgi.eclaim.dbhandle.LocalStorage;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stores the claims made offline on this device. The whole list is kept as one JSON array in the
 * app's private file FILE_NAME (LocalStorage), read back with ClaimOffline.parseToClaimOffline. A
 * claim is identified by its registration number (the plate), which the offline screens keep
 * unique.
 */
public class ClaimOfflineService {
    private static final String FILE_NAME = "claim_offline.json";
    /**
     * The creation time written by the offline basket, e.g. "05/03/2024 14:07".
     */
    private static final String CREATED_DATE_FORMAT = "dd/MM/yyyy HH:mm";

    /**
     * Every stored claim, in stored order. Never null: a missing, empty or unreadable file gives a
     * new empty list, which callers may change and pass to save.
     */
    public List<ClaimOffline> getClaims(Context context) {
        List<ClaimOffline> claims = null;
        if (context != null) {
            String json = LocalStorage.readFromFile(FILE_NAME, context);
            if (json != null && !json.trim().isEmpty()) {
                claims = ClaimOffline.parseToClaimOffline(json);
            }
        }
        ArrayList<ClaimOffline> result = new ArrayList<>();
        if (claims != null) {
            for (ClaimOffline claim : claims) {
                // A "null" element in the array is dropped rather than handed to the screens.
                if (claim != null) {
                    result.add(claim);
                }
            }
        }
        return result;
    }

    /**
     * Replaces the stored list with claims (a null list stores an empty one).
     */
    public void save(List<ClaimOffline> claims, Context context) {
        if (context == null) {
            return;
        }
        List<ClaimOffline> toSave = claims != null ? claims : new ArrayList<>();
        LocalStorage.writeToFile(new Gson().toJson(toSave), FILE_NAME, context);
    }

    /**
     * Returns a new list holding the claims whose registration number contains text (ignoring case
     * and spaces; empty text matches all) and whose creation day lies between from and to, both
     * days included. A null date leaves that side open; a claim whose date cannot be read only
     * passes when both dates are null.
     */
    public List<ClaimOffline> filterByRegistrationNo(List<ClaimOffline> claims, String text, Date from, Date to) {
        List<ClaimOffline> result = new ArrayList<>();
        if (claims == null) {
            return result;
        }
        String key = normalize(text);
        Date start = from != null ? startOfDay(from) : null;
        // The end day is included: everything before the start of the next day passes.
        Date end = to != null ? startOfNextDay(to) : null;
        for (ClaimOffline claim : claims) {
            if (claim == null) {
                continue;
            }
            if (!key.isEmpty()) {
                String plate = normalize(claim.getRegistrationNo());
                if (!plate.contains(key)) {
                    continue;
                }
            }
            if (start != null || end != null) {
                Date created = parseCreatedDate(claim.getCreatedDate());
                if (created == null) {
                    continue;
                }
                if (start != null && created.before(start)) {
                    continue;
                }
                if (end != null && !created.before(end)) {
                    continue;
                }
            }
            result.add(claim);
        }
        return result;
    }

    /**
     * Sorts the list in place, newest creation time first; claims whose date cannot be read go
     * last, in their stored order.
     */
    public void sortByCreatedDate(List<ClaimOffline> claims) {
        if (claims == null || claims.size() < 2) {
            return;
        }
        Collections.sort(claims, new Comparator<ClaimOffline>() {
            @Override
            public int compare(ClaimOffline o1, ClaimOffline o2) {
                Date d1 = o1 != null ? parseCreatedDate(o1.getCreatedDate()) : null;
                Date d2 = o2 != null ? parseCreatedDate(o2.getCreatedDate()) : null;
                if (d1 == null && d2 == null) {
                    return 0;
                }
                if (d1 == null) {
                    return 1;
                }
                if (d2 == null) {
                    return -1;
                }
                return d2.compareTo(d1);
            }
        });
    }

    /**
     * Writes claim over the stored claim with the same registration number, keeping its place in
     * the list; a claim not stored yet is appended. The other stored claims are kept as they are.
     */
    public void updateByRegistrationNo(ClaimOffline claim, Context context) {
        if (claim == null || context == null) {
            return;
        }
        List<ClaimOffline> claims = getClaims(context);
        int index = indexOf(claims, claim.getRegistrationNo());
        if (index >= 0) {
            claims.set(index, claim);
        } else {
            claims.add(claim);
        }
        save(claims, context);
    }

    /**
     * Deletes the stored claim with the same registration number (after its photos were synced);
     * nothing changes when none is stored.
     */
    public void remove(ClaimOffline claim, Context context) {
        if (claim == null || context == null) {
            return;
        }
        List<ClaimOffline> claims = getClaims(context);
        int index = indexOf(claims, claim.getRegistrationNo());
        if (index >= 0) {
            claims.remove(index);
            save(claims, context);
        }
    }

    /**
     * The stored claim with exactly this registration number, or null when there is none.
     */
    public ClaimOffline findByRegistrationNo(String registrationNo, Context context) {
        if (registrationNo == null) {
            return null;
        }
        List<ClaimOffline> claims = getClaims(context);
        int index = indexOf(claims, registrationNo);
        return index >= 0 ? claims.get(index) : null;
    }

    private int indexOf(List<ClaimOffline> claims, String registrationNo) {
        if (registrationNo == null) {
            return -1;
        }
        for (int i = 0; i < claims.size(); i++) {
            if (registrationNo.equals(claims.get(i).getRegistrationNo())) {
                return i;
            }
        }
        return -1;
    }

    private static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    private static Date parseCreatedDate(String createdDate) {
        if (createdDate == null || createdDate.trim().isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(CREATED_DATE_FORMAT, Locale.getDefault());
            format.setLenient(false);
            return format.parse(createdDate.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Date startOfNextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }
}
