/*
 * Shared constants: aspect order values, where the lower value runs first, and a request header
 * name.
 */
package com.dy.common.contant;

public class Constant {
    /** 鉴权的切面顺序 */
    public static final int AspectOrderSsoAutho = 0;

    /** 数据源切面顺序 */
    public static final int AspectOrderDataSource = 1;

    /** 请求头中的接口权限key */
    public static final String UserTokenKeyInHeader = "Token";
}
