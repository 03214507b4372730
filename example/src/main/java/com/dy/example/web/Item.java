/*
 * MyBatis-Plus entity for table item, adding a name field to what BasePo supplies.
 */
package com.dy.example.web;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dy.common.po.BasePo;

/**
 * 示例实体，表item
 */
@TableName("item")
public class Item extends BasePo {

    public String name;

    /** AutoGenerateIdInterceptor通过setId为新行设置id */
    public void setId(Long id) {
        this.id = id;
    }
}
