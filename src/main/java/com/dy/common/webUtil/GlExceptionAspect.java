/*
 * Wraps a join point's call so that any Throwable it raises is logged and replaced by a buildFail
 * response, which is returned in place of the method's own result.
 */
package com.dy.common.webUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行被调用的方法，如出现异常（包含GlException），捕获后记录日志并返回标准的失败响应实体
 */

public class GlExceptionAspect {
    private static final Logger log = LoggerFactory.getLogger(GlExceptionAspect.class);

    private void traceExceptionAspect(){}

    public Object around(ProceedingJoinPoint joinPoint)  {
        Object result;
        // Built before proceeding so that it can label the log line for any failure.
        String interfaceName = String.format("%s.%s", joinPoint.getSignature().getDeclaringTypeName(),
                joinPoint.getSignature().getName());
        try{
            result = joinPoint.proceed();
        } catch (Throwable ex) {
            // A GlException supplies its own msg; other throwables use getMessage, which may be
            // null and then shows as "null" in the text.
            if(ex instanceof GlException e){
                result = BaseResponseUtils.buildFail(e.getMsg());
                log.error(String.format("调用接口%s异常，错误信息:%s", interfaceName, e.getMsg()), e);
            } else {
                result = BaseResponseUtils.buildFail("在Controller中或后产生异常："+ex.getMessage());
                log.error(String.format("调用接口%s异常，错误信息:%s", interfaceName, ex.toString()), ex);
            }
        }
        return result;
    }
}
