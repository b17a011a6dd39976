/*
 * Keeps the signed-in session and the offline notification feed in one private SharedPreferences
 * file. Unset strings read "", unset ints read 0, and string lists are stored as JSON array text
 * that is read back into a new ArrayList. Every write goes through apply, so later reads see the
 * value at once while it is saved to disk in the background.
 */
package com.pelrato.success.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The stored session and the offline feed, kept in the SharedPreferences file "MyPref". Unset
 * strings read "", unset numbers 0 and unset lists empty.
 */
public class UserInfo {
    SharedPreferences pref;

    public UserInfo(Context context) {
        // Every UserInfo built from any context of the app reads and writes this same file.
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    private String get(String key) {
        return pref.getString(key, "");
    }

    private void putList(String key, ArrayList<String> list) {
        // For example, a list holding a and b is stored as the string ["a","b"].
        put(key, new JSONArray(list).toString());
    }

    private ArrayList<String> getList(String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // An unset key parses as "[]" and gives an empty list; text that is not a JSON array
            // is logged and also yields an empty list.
            JSONArray array = new JSONArray(pref.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void setmobileno(String mobileno) { put("mobileno", mobileno); }

    public String getmobileno() { return get("mobileno"); }

    public void Username(String username) { put("username", username); }

    public String Username() { return get("username"); }

    public void UserId(String userid) { put("userid", userid); }

    public String UserId() { return get("userid"); }

    /**
     * Numbers are stored with putInt, not as strings, so these keys must be read back with getInt.
     */
    public void EmpId(int empid) { pref.edit().putInt("empid", empid).apply(); }

    public int EmpId() { return pref.getInt("empid", 0); }

    public void setCompid(int compid) { pref.edit().putInt("compid", compid).apply(); }

    public int getCompid() { return pref.getInt("compid", 0); }

    public void setbranchid(int branchid) { pref.edit().putInt("branchid", branchid).apply(); }

    public void setSchoolLogo(String logo) { put("schoollogo", logo); }

    public String getSchoollogo() { return get("schoollogo"); }

    public void setsub_status(String status) { put("sub_status", status); }

    public String getsub_status() { return get("sub_status"); }

    public void setschoolname(String schoolname) { put("schoolname", schoolname); }

    public void setLogoutstate(String state) { put("logoutstate", state); }

    public String getlogoutstate() { return get("logoutstate"); }

    public void firstname(String firstname) { put("firstname", firstname); }

    public void lastname(String lastname) { put("lastname", lastname); }

    public void Deviceid(String deviceid) { put("deviceid", deviceid); }

    public void setcoinamt(int coinamt) { pref.edit().putInt("coinamt", coinamt).apply(); }

    public int getcointamt() { return pref.getInt("coinamt", 0); }

    /**
     * Returns the value it stored, so a caller can set it and use it in one expression.
     */
    public String setlat(String lat) {
        put("lat", lat);
        return lat;
    }

    public String getlat() { return get("lat"); }

    public void setlong(String lng) { put("long", lng); }

    public String getlong() { return get("long"); }

    public String getlibname() { return get("libname"); }

    /**
     * Removes every key, session and feed alike, so later reads return the defaults: "", 0 and
     * empty lists.
     */
    public void clearAll() { pref.edit().clear().apply(); }

    /**
     * Each feed setter replaces the whole stored list under its own key.
     */
    public void setfeed_entrydate(ArrayList<String> list) { putList("feed_entrydate", list); }

    public ArrayList<String> getfeed_entrydate() { return getList("feed_entrydate"); }

    public void setfeeds_heading(ArrayList<String> list) { putList("feeds_heading", list); }

    public ArrayList<String> getfeeds_heading() { return getList("feeds_heading"); }

    public void setfeeds_title(ArrayList<String> list) { putList("feeds_title", list); }

    public ArrayList<String> getfeeds_title() { return getList("feeds_title"); }

    public void setfeeds_flag(ArrayList<String> list) { putList("feeds_flag", list); }

    public ArrayList<String> getfeeds_flag() { return getList("feeds_flag"); }

    public void setfeeds_description(ArrayList<String> list) { putList("feeds_description", list); }

    public ArrayList<String> getfeeds_description() { return getList("feeds_description"); }
}
