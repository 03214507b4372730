/*
 * MyBatis plugin that lets each intercepted statement run and stays silent on success. On any
 * throwable it logs the statement id together with the SQL text, with parameter values filled in
 * by PrintSqlInterceptor.sql, and rethrows.
 */
package com.dy.common.mybatis;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQL执行出错时打印其SQL语句（参数值已代入），然后原样抛出异常
 */
@Intercepts({
        // Covers update and both query overloads. Only the six-argument query passes its own
        // BoundSql.
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class})
})
public class PrintExceptionSqlInterceptor implements Interceptor {
    private static final Logger log = LoggerFactory.getLogger(PrintExceptionSqlInterceptor.class);

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        try {
            return invocation.proceed();
        } catch (Throwable t) {
            // The first argument is a MappedStatement in all three signatures.
            MappedStatement mappedStatement = (MappedStatement) invocation.getArgs()[0];
            // Rebuilds the SQL from the original invocation arguments, so it matches what was
            // sent.
            log.error("执行SQL（{}）出错：{}", mappedStatement.getId(), PrintSqlInterceptor.sql(invocation));
            // Rethrows the same throwable, so callers and transactions see the original failure.
            throw t;
        }
    }

    @Override
    public Object plugin(Object o) {
        // Plugin.wrap returns a proxy only for types named in the signatures, and other objects
        // pass through unchanged.
        return Plugin.wrap(o, this);
    }
}
