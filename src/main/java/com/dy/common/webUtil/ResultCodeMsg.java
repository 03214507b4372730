/*
 * Holds the string codes and default messages used in BaseResponse. BaseResponseUtils pairs each
 * code with its message and compares codes with equals, so leading zeros count: "0001" means
 * success, while "1" does not.
 */
package com.dy.common.webUtil;

/**
 * 返回结果中的code及其msg说明
 */
public class ResultCodeMsg {


    /**
     * This inner class is not static, yet its static constants are read as ResultCodeMsg.RsCode.X
     * without any instance. The codes are "0000" for login and "0001" for success, with the other
     * outcomes in the 1000 range.
     */
    public final class RsCode {
        /**
         * 需要登录
         */
        public static final String TOLOGIN_CODE = "0000";
        /**
         * 请求成功
         */
        public static final String SUCCESS_CODE = "0001";
        /**
         * 无权限
         */
        public static final String NOPOWER_CODE = "1000";
        /**
         * 请求失败
         */
        public static final String FAIL_CODE = "1002";
        /**
         * 请求出错
         */
        public static final String ERROR_CODE = "1003";
        /**
         * 请求异常
         */
        public static final String EXCEPTION_CODE = "1004";
        /**
         * 查无此资源
         */
        public static final String NON_EXISTENT_CODE = "1001";
    }

    /**
     * 返回结果中的msg说明
     */
    public final class RsMsg {
        /**
         * 需要登录
         */
        public static final String TOLOGIN_MESSAGE = "请登录";
        /**
         * 请求成功
         */
        public static final String SUCCESS_MESSAGE = "请求成功";
        /**
         * 无权限
         */
        public static final String NOPOWER_MESSAGE = "无权操作";
        /**
         * 请求失败
         */
        public static final String FAIL_MESSAGE = "请求失败";
        /**
         * 请求出错
         */
        public static final String ERROR_MESSAGE = "请求出错";
        /**
         * 请求异常
         */
        public static final String EXCEPTION_MESSAGE = "请求异常";
        /**
         * 代码中抛出的参数错误
         */
        public static final String ERROR_PARAM = "请求参数有误";
        /**
         * 查无此资源
         */
        public static final String NON_EXISTENT_MESSAGE = "数据不存在";
    }
}
