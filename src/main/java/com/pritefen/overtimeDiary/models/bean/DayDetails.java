/*
 * Holds one day's detail: its list of entries plus the day's revenue, payment and overtime totals,
 * all kept as strings. No setters exist and no code in this file writes the fields.
 */
package com.pritefen.overtimeDiary.models.bean;

import java.util.List;

/**
 * 某一天的明细：记录列表，当日收入、支出与加班时长
 */
public class DayDetails {
    /**
     * No initializer, so this is null, not empty, when the data had no entry list.
     */
    private List<Oper> operList;
    /**
     * Totals are text; a caller that needs arithmetic has to parse them.
     */
    private String revenue;
    private String payment;
    private String overworkHours;

    public List<Oper> getOperList() {
        return operList;
    }

    public String getRevenue() {
        return revenue;
    }

    public String getPayment() {
        return payment;
    }

    public String getOverworkHours() {
        return overworkHours;
    }

    /**
     * 一条记录。mainType 为 加班、请假、收入 或 支出；type、category、hours 为字典的 key，
     * content 为备注，供编辑弹窗回显。
     */
    public static class Oper {
        private String dataId;
        private String mainType;
        private String typeTxt;
        /**
         * amount and hours are both strings, and either may be null depending on the entry's
         * mainType.
         */
        private String amount;
        private String hours;
        private String imgUrl;
        private String type;
        private String category;
        private String content;

        public String getDataId() {
            return dataId;
        }

        public String getMainType() {
            return mainType;
        }

        public String getTypeTxt() {
            return typeTxt;
        }

        public String getAmount() {
            return amount;
        }

        public String getHours() {
            return hours;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getType() {
            return type;
        }

        public String getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }
    }
}
