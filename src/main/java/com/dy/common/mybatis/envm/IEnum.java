package com.dy.common.mybatis.envm;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.annotation.JSONField;

/**
 * 枚举接口
 */
public interface IEnum {
    /**
     * 获取枚举的编号
     * @return 枚举的编号
     */
    Byte getCode();

    /**
     * 获取枚举的名称
     * @return 枚举的名称
     */
    String getName();

    /**
     * 枚举转换为json数据
     * @return JSONObject
     */
    @JSONField
    default JSONObject toJson() {
        // Serialised form is an object with code and name keys instead of the bare constant.
        return JSONObject.of("code", this.getCode(), "name", this.getName());
    }
}
