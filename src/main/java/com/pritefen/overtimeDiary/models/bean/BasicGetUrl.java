/*
 * Carries a group of account and startup values on top of BaseTowOutput: a result code, an update
 * flag, a base address, a session token, a user ID, a mobile number, a run mode, several links,
 * two service contacts and a user status. It only stores and returns what it is given and neither
 * checks nor derives any value.
 */
package com.pritefen.overtimeDiary.models.bean;

import com.pritefen.overtimeDiary.models.bean.output.BaseTowOutput;

public class BasicGetUrl extends BaseTowOutput {

    /**
     * The integer codes res, updateFlag, runMode and UserStatus have no meaning defined in this
     * class; each is kept exactly as set.
     */
    private int res;
    private int updateFlag;
    private String baseUrl;
    private String sessionToken;
    private int userID;
    private String mobile;
    private int runMode;
    private String newsUrl;
    private String headImg;
    private String agreementUrl;
    private String qqService;
    private String weixinService;
    /**
     * Capitalized, unlike every other field, while its accessors are getUserStatus and
     * setUserStatus. A mapper that matches fields by name therefore sees UserStatus, whereas one
     * that uses bean accessors sees userStatus.
     */
    private int UserStatus;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getRunMode() {
        return runMode;
    }

    public void setRunMode(int runMode) {
        this.runMode = runMode;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getQqService() {
        return qqService;
    }

    public void setQqService(String qqService) {
        this.qqService = qqService;
    }

    public String getWeixinService() {
        return weixinService;
    }

    public void setWeixinService(String weixinService) {
        this.weixinService = weixinService;
    }

    public int getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(int userStatus) {
        UserStatus = userStatus;
    }
}
