/*
 * Holds one terms entry's number, title and description, set and read through plain getters and
 * setters; each field is null until set.
 */
package com.pelrato.success.terms_condition;

/**
 * One terms entry: its number, title and description.
 */
public class TermsModel {
    String srno, title, discription;

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }
}
