package com.dy.common.mw.protocol.p206V2.downVos;

import lombok.Data;

/**
 * 描述: 常用的相应参数存放对象
 */
@Data
public class ComXyVo {
    /**
     * 命令编码
     */
    public String commandCode;
}
