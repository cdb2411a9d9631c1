/*
 * Holds the request constants for the server API: a version key, an app-name key, a signing key
 * and one endpoint URL per server operation. Each endpoint URL is built by appending a relative
 * path to BASE_URL when the class is initialised, so every endpoint shares one host. Because all
 * of these are static final fields, their values are fixed when the class is first used. A change
 * to the system property after that point has no effect on any URL here.
 */
package com.pritefen.overtimeDiary.Common;

/**
 * URL常亮类
 *
 */
public class ConstantURL {
    // 版本号
	public static final String VERSION_KEY = "1";
    // 应用名称key
    public static final String APP_NAME_KEY = "kdjb";
    /**
     * 数据加密密钥
     */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

     public static final String BASE_URL=System.getProperty("overtimeDiary.baseUrl", "http://api.service.example/");//正式地址
    
    /**
     * 获取验证码
     */
    public static final String GET_SMS = BASE_URL
            + "mobile/send/sms/vericode";

    /**
     * 注册
     */
    public static final String APP_RIGSTER = BASE_URL
            + "mobile/user/register";

    /**
     * 登陆
     */
    public static final String APP_LOGIN = BASE_URL
            + "mobile/user/login";

    /**
     * 密码恢复重置
     */
    public static final String APP_RESET_PASSWORD = BASE_URL
            + "mobile/user/password/reset";

    /**
     * 设置工作周期
     */
    public static final String SET_WORK_CYCLE = BASE_URL
            + "mobile/user/attendanceDay/update";
    /**
     * 用户个人信息
     */
    public static final String GET_USER_INFO = BASE_URL
            + "mobile/user/query";

    /**
     * 数据字典的字典详细
     */
    public static final String GET_DICTIONARY = BASE_URL
            + "mobile/dict/value";

    /**
     * 用户提交基本信息
     */
    public static final String SUB_BASIC_INFO = BASE_URL
            + "mobile/login/guide";
    /**
     * 用户基本信息修改
     */
    public static final String GET_USER_INFO_UPDATE = BASE_URL
            + "mobile/user/update";


    /**
     * 记录收入接口
     */
    public static final String RECORD_INCOME = BASE_URL
            + "mobile/user/income/save";

    /**
     * 记录加班接口
     */
    public static final String RECORD_OVERTIME = BASE_URL
            + "mobile/user/overwork/save";

    /**
     * 记录请假接口
     */
    public static final String RECORD_LEAVE = BASE_URL
            + "mobile/user/leave/save";

    /**
     * 记录支出接口
     */
    public static final String RECORD_EXPENDITURE = BASE_URL
            + "mobile/user/expenses/save";

    /**
     * 记录批量加班接口
     */
    public static final String RECORD_BATCH_OVERTIME = BASE_URL
            + "mobile/user/overwork/batch/update";

    /**
     * 查询某天详情接口,调用用于查询主页三合一接口
     */
    public static final String GET_HOME_DATA = BASE_URL
            + "mobile/user/day/accounts/query";
    /**
     * 删除账单详情
     */
    public static final String DELETE_DAY_DETAILS = BASE_URL
            + "mobile/user/oper/delete";

    /**
     * 菜单列表获取
     */
    public static final String MENU_DETAILS = BASE_URL
            + "mobile/user/menu/query";
    /**
     * 提交公积金，社保基数接口
     */
    public static final String APP_CA_SALARY = BASE_URL
            + "mobile/user/basicSalary/update";

    /**
     * 获取公积金社保基数接口
     */
    public static final String APP_EXPAND_INFO=BASE_URL
            +"mobile/user/extend/query";


    /***
     * 获取查询月账单（带加班信息）
     * */
    public static final String GET_CA_DATA = BASE_URL
            + "mobile/user/month/accounts/query";

    /***
     * 获取查询月账单人工加班接口
     * */
    public static final String GET_OVERWORK = BASE_URL
            + "mobile/user/stat/overwork/query";
    /***
     * 获取查询月账单法定加班接口
     * */
    public static final String GET_MONTH = BASE_URL
            + "mobile/user/stat/month/query";
    /***
     * 获取查询月账单其他统计接口
     * */
    public static final String GET_OTHER = BASE_URL
            + "mobile/user/stat/other/query";
    /***
     * 查询月收入概览
     * */
    public static final String NOW_MOUTH_MONEY = BASE_URL
            + "mobile/user/month/overview/query";

    /***
     * 查询广告图片接口
     * */
    public static final String LOAN_ADVERT = BASE_URL
            + "mobile/homepage/query";

    /***
     * 城市列表接口
     * */
    public static final String GET_CITY_DATA = BASE_URL
            + "mobile/city/query";

    /***
     * 意见反馈
     */
    public static final String USER_FEED_BACK = BASE_URL
            + "mobile/user/feedback/save";

    /**
     * 记录定位接口
     */
    public static final String LOCATION = BASE_URL
            + "mobile/user/location/upload";

}
