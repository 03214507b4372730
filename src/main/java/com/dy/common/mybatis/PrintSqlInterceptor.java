/*
 * MyBatis plugin that logs every intercepted update and query after it succeeds, as the statement
 * id plus the SQL with each ? replaced by its value. The static sql method is shared with
 * PrintExceptionSqlInterceptor. Values are looked up per parameter mapping and formatted by text.
 */
package com.dy.common.mybatis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印执行的SQL语句（参数值已代入）
 */
@Intercepts({
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class})
})
public class PrintSqlInterceptor implements Interceptor {
    private static final Logger log = LoggerFactory.getLogger(PrintSqlInterceptor.class);

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        // 执行后再取SQL，此时主键和自动填充的字段已写入参数对象
        Object result = invocation.proceed();
        // Reached only when proceed returned normally, because a failing statement throws before
        // anything is logged.
        MappedStatement mappedStatement = (MappedStatement) invocation.getArgs()[0];
        log.info("执行SQL（{}）：{}", mappedStatement.getId(), sql(invocation));
        return result;
    }

    @Override
    public Object plugin(Object o) {
        return Plugin.wrap(o, this);
    }

    /**
     * 被拦截语句的SQL，参数值代入各个?处
     */
    static String sql(Invocation invocation) {
        Object[] args = invocation.getArgs();
        MappedStatement mappedStatement = (MappedStatement) args[0];
        Object parameter = args[1];
        // The six-argument query already carries its BoundSql, and the other signatures rebuild it
        // from the parameter object.
        BoundSql boundSql = args.length == 6 ? (BoundSql) args[5] : mappedStatement.getBoundSql(parameter);
        Configuration configuration = mappedStatement.getConfiguration();
        // Collapses runs of whitespace into one space. For example, "select *\n  from item"
        // becomes "select * from item".
        String sql = boundSql.getSql().replaceAll("\\s+", " ");
        List<ParameterMapping> mappings = boundSql.getParameterMappings();
        // With no mappings or a null parameter, the SQL is returned with its placeholders left in
        // place.
        if (mappings == null || mappings.isEmpty() || parameter == null) {
            return sql;
        }
        // MetaObject reads nested bean or map properties by the mapping's property path.
        MetaObject metaObject = configuration.newMetaObject(parameter);
        for (ParameterMapping mapping : mappings) {
            String name = mapping.getProperty();
            Object value;
            // Looks values up in a fixed order: additional parameters first, then the whole
            // parameter when it is a single value with a type handler, then a property getter, and
            // finally null.
            if (boundSql.hasAdditionalParameter(name)) {
                value = boundSql.getAdditionalParameter(name);
            } else if (configuration.getTypeHandlerRegistry().hasTypeHandler(parameter.getClass())) {
                // A single simple parameter, such as a Long id, fills every placeholder.
                value = parameter;
            } else if (metaObject.hasGetter(name)) {
                value = metaObject.getValue(name);
            } else {
                value = null;
            }
            // Mappings are in placeholder order, so each replaceFirst fills the next ? from the
            // left. quoteReplacement keeps $ and \ in values literal. For example, "where id = ?
            // and name = ?" with 5 and "a" becomes "where id = 5 and name = 'a'".
            sql = sql.replaceFirst("\\?", Matcher.quoteReplacement(text(value)));
        }
        return sql;
    }

    // Formats a value as SQL-looking text: null unquoted, strings and java.util.Date values in
    // single quotes, everything else through toString.
    private static String text(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return "'" + value + "'";
        }
        if (value instanceof Date d) {
            // A new formatter is built on each call because SimpleDateFormat must not be shared
            // across threads. A Date prints like '2020-01-02 03:04:05'.
            return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d) + "'";
        }
        return value.toString();
    }
}
