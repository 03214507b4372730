package com.dy.common.multiDataSource;

import com.dy.common.contant.Constant;
import com.dy.common.springUtil.SpringContextUtil;
import com.mysql.cj.util.StringUtils;

import java.lang.reflect.Method;
import java.util.Objects;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 切换数据源拦截器
 */
@Aspect
@Order(Constant.AspectOrderDataSource)
@Component
public class DataSourceSingleAspect {
    final private static Logger log = LoggerFactory.getLogger(DataSourceSingleAspect.class);
    /**
     * 切点:标注该注解的方法
     */
    @Pointcut("@annotation(com.dy.common.multiDataSource.DataSourceSingle)")
    public void dataSourceSinglePointCut() {}

    /**
     * Sets the routing key for the annotated call and always restores the enclosing key (or clears
     * it) afterwards, even when the call throws.
     */
    @Around("dataSourceSinglePointCut()")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        MethodSignature signature = (MethodSignature) point.getSignature();
        Method method = signature.getMethod();
        DataSourceSingle dataSource = method.getAnnotation(DataSourceSingle.class);
        String previousKey = DataSourceContext.get();
        // The annotation value wins; otherwise the whole spring.datasource.names string is used as
        // the key.
        if (Objects.nonNull(dataSource) && !StringUtils.isNullOrEmpty(dataSource.value())) {
            DataSourceContext.set(dataSource.value());
        }else {
            // With several names, e.g. "a,b", the key becomes "a,b" rather than one entry of the
            // list.
            String datasourceName = SpringContextUtil.getApplicationContext().getEnvironment().
                    getProperty("spring.datasource.names");
            if(!StringUtils.isNullOrEmpty(datasourceName)){
                DataSourceContext.set(datasourceName);
            }else{
                // Only logged; the call still proceeds with no key set.
                log.error("数据源未指定");
            }
        }
        try {
            return point.proceed();
        } finally {
            // Restoring in finally gives an enclosing call its key back, and removal keeps a pooled
            // thread from carrying this key into the next request.
            if (previousKey != null) {
                DataSourceContext.set(previousKey);
            } else {
                DataSourceContext.remove();
            }
        }
    }
}
