/*
 * Carries its text both as the exception message and through a Lombok-generated getMsg().
 */
package com.dy.common.webUtil;

import lombok.Getter;

/**
 * 业务代码中抛出的异常，由GlExceptionHandler或GlExceptionAspect捕获并返回给客户端
 */
@Getter
public class GlException extends RuntimeException {
    /** 异常信息 */
    private final String msg;

    public GlException(String msg) {
        super(msg);
        this.msg = msg;
    }
}
