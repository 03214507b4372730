/*
 * Reads the token header from the servlet request that Spring has bound to the current thread.
 */
package com.dy.common.webFilter;

import com.dy.common.contant.Constant;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求的用户token，取自请求头Constant.UserTokenKeyInHeader
 */
public class UserTokenContext {

    /**
     * 当前请求的用户token，不在请求中或请求头没有token时返回null
     */
    public static String get() {
        RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
        // Outside a request, getRequestAttributes gives null and the instanceof test fails, so
        // this returns null instead of throwing; non-servlet request attributes also give null.
        if (attrs instanceof ServletRequestAttributes sra) {
            return sra.getRequest().getHeader(Constant.UserTokenKeyInHeader);
        }
        return null;
    }
}
