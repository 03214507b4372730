/*
 * Intercepts MyBatis Executor.update calls and, for INSERT statements whose parameter is a
 * BaseEntity, stores a freshly generated Long key in the object before the statement runs. It
 * looks up the setters setId, setUserId and setRoleId on the parameter's runtime class by
 * reflection and calls at most one of them. Other statement types and other parameter types pass
 * through unchanged. MyBatisConfig adds a new instance of it to each SqlSessionFactory.
 */
package com.dy.common.mybatis;

import com.dy.common.po.BaseEntity;
import com.dy.common.util.IDLongGenerator;

import java.lang.reflect.Method;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;

/**
 * 拦截update操作实现主键自动生成
 *
 *    - 配置自动生成
 *      * globalConfig.setIdType(IdType.INPUT);
 *      * TableId 对应的 注解的参数是 - type = IdType.INPUT)
 */
@Intercepts({
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class})
})
public class AutoGenerateIdInterceptor implements Interceptor {
    // Positions of the statement and the parameter in the argument array of
    // update(MappedStatement, Object), matching the @Signature above.
    static int MAPPED_STATEMENT_INDEX = 0;
    static int PARAMETER_INDEX = 1;
    static String BASE_FIELD_SET_PRIMARY_KEY_FUNTION_SETID = "setId";
    static String BASE_FIELD_SET_PRIMARY_KEY_FUNTION_SETUSERID = "setUserId";
    static String BASE_FIELD_SET_PRIMARY_KEY_FUNTION_SETROLEID = "setRoleId";


    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        MappedStatement mappedStatement = (MappedStatement) invocation.getArgs()[MAPPED_STATEMENT_INDEX];
        SqlCommandType sqlCommandType = mappedStatement.getSqlCommandType();
        if(sqlCommandType.equals(SqlCommandType.INSERT)){
            Object parameter = invocation.getArgs()[PARAMETER_INDEX];
            if(parameter instanceof BaseEntity){
                Class<?> poClazz = parameter.getClass();
                Method setIdMethod = null;
                Method setUserIdMethod = null;
                Method setRoleIdMethod = null;
                // The three lookups share one try, so the first missing setter stops the rest:
                // with no setId all three stay null and no key is set; with setId but no setUserId
                // only setId is found.
                try {
                    setIdMethod = poClazz.getMethod(BASE_FIELD_SET_PRIMARY_KEY_FUNTION_SETID, Long.class);
                    setUserIdMethod = poClazz.getMethod(BASE_FIELD_SET_PRIMARY_KEY_FUNTION_SETUSERID, Long.class);
                    setRoleIdMethod = poClazz.getMethod(BASE_FIELD_SET_PRIMARY_KEY_FUNTION_SETROLEID, Long.class);
                } catch (Exception e) {}
                // A class with setUserId but no setRoleId gets the key through setUserId.
                // Otherwise setId is used whenever it was found, for example when all three
                // setters exist.
                if((setUserIdMethod != null) && (setRoleIdMethod == null)){
                    setUserIdMethod.invoke(parameter, new IDLongGenerator().generate());
                }else if(setIdMethod!=null) {
                    setIdMethod.invoke(parameter, new IDLongGenerator().generate());
                }
                // The setter changed the object in place, so the same reference goes back into the
                // argument array.
                invocation.getArgs()[PARAMETER_INDEX] = parameter;
            }
        }
        // Runs the intercepted update after the key has been set, or unchanged when no setter
        // applied.
        return invocation.proceed();
    }

    @Override
    public Object plugin(Object o) {
        return Plugin.wrap(o, this);
    }
}
