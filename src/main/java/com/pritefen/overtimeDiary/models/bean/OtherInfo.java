/*
 * Holds hour totals for morning, noon and night as doubles, plus a list of leave types that each
 * carry a type code, display text and hours. The nested LeavesTypesBean is static, so its
 * instances exist without an OtherInfo and serialize on their own.
 */
package com.pritefen.overtimeDiary.models.bean;

import java.io.Serializable;
import java.util.List;

public class OtherInfo implements Serializable {
    private double morningHours;
    private double noonHours;
    private double nightHours;
    /**
     * The list reference is stored and returned as is and stays null until setLeavesTypes is
     * called.
     */
    private List<LeavesTypesBean> leavesTypes;

    public double getMorningHours() {
        return morningHours;
    }

    public void setMorningHours(double morningHours) {
        this.morningHours = morningHours;
    }

    public double getNoonHours() {
        return noonHours;
    }

    public void setNoonHours(double noonHours) {
        this.noonHours = noonHours;
    }

    public double getNightHours() {
        return nightHours;
    }

    public void setNightHours(double nightHours) {
        this.nightHours = nightHours;
    }

    public List<LeavesTypesBean> getLeavesTypes() {
        return leavesTypes;
    }

    public void setLeavesTypes(List<LeavesTypesBean> leavesTypes) {
        this.leavesTypes = leavesTypes;
    }

    public static class LeavesTypesBean implements Serializable {
        private String type;
        private String typeTxt;
        private double hours;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeTxt() {
            return typeTxt;
        }

        public void setTypeTxt(String typeTxt) {
            this.typeTxt = typeTxt;
        }

        public double getHours() {
            return hours;
        }

        public void setHours(double hours) {
            this.hours = hours;
        }
    }
}
