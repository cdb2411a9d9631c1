/*
 * Holds an identification string, a URL type string and an integer open type, all set together by
 * the only constructor and changeable afterwards through setters.
 */
package com.pritefen.overtimeDiary.models;

public class product {
    private String identification;
    private String urltype;

    private int openType;

    public product(String identification, String urltype, int openType) {
        this.identification = identification;
        this.urltype = urltype;
        this.openType = openType;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    /**
     * The accessors are named getUrlType and setUrlType while the field is urltype, so
     * accessor-based mapping sees the property name urlType.
     */
    public String getUrlType() {
        return urltype;
    }

    public void setUrlType(String urlType) {
        this.urltype = urlType;
    }
}
