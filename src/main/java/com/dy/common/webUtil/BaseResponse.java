package com.dy.common.webUtil;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 请求结果返回实体，由BaseResponseUtils构建
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BaseResponse implements Serializable {
    /** 结果码，见ResultCodeMsg.RsCode */
    public String code;
    /** 结果信息 */
    public String msg;
    /** 是否成功 */
    public boolean success;
    /** 返回的数据 */
    public Object content;
}
