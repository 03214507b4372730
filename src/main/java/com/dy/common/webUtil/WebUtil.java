/*
 * Offers Controllers a login user Id lookup that returns a fixed value.
 */
package com.dy.common.webUtil;

/**
 * 一些公共的辅助方法，是在Controller中使用的，避免到处引用这些方法所在类
 */
public class WebUtil {

    /**
     * 获取登陆用户的用户Id（当前返回固定值）
     */
    public static Long getLoginUserId() {
        return 2023091314230011L;
    }

}
