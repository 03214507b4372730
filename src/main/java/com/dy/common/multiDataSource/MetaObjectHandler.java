/*
 * MyBatis-Plus audit-field filler: on insert it sets createDt to now and creatorId to
 * WebUtil.getLoginUserId(); on update it fills updateDt with now and updaterId with the same user
 * ID.
 */
package com.dy.common.multiDataSource;

import com.dy.common.webUtil.WebUtil;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;

/**
 * 字段自动填充
 */
public class MetaObjectHandler implements com.baomidou.mybatisplus.core.handlers.MetaObjectHandler {
    @Override
    public void insertFill(MetaObject metaObject) {
        // 入参顺序,字段名，及真实数据
        this.setFieldValByName("createDt", new Date(), metaObject);
        this.setFieldValByName("creatorId", WebUtil.getLoginUserId(), metaObject);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        // 入参顺序,字段名，字段类型，真实数据
        this.strictUpdateFill(metaObject,"updateDt",Date.class,new Date());
        this.setFieldValByName("updaterId",WebUtil.getLoginUserId(),metaObject);
    }
}
