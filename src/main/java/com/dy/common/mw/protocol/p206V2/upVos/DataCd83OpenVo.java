/*
 * Holds the decoded fields of a terminal's valve-open self-report, a subset of the close report,
 * and renders them as labeled, indented text through an overriding toString.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import lombok.Data;

/**
 * @Description 终端开阀自报
 **/
@Data
public class DataCd83OpenVo implements UpDataVo {

    /**开阀类型*/
    public Byte type;
    /**当前累计流量*/
    public Double totalAmount;
    /**IC 卡编号*/
    public String icCardNo;
    /**IC 卡操作地址*/
    public String icCardAddr;
    /**剩余金额 单位：元 */
    public Double remainMoney;
    /**开阀时间*/
    public String openDt;
    /**控制器时钟*/
    public String rtuDt;


    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("   终端开阀自报:\n");
        // The open type goes through the same CommonV2 helper as the close report's type, with no
        // null check here.
        sb.append("      开阀类型："+ CommonV2.openCloseValveType(type)+"\n");
        sb.append("      累计流量："+ (totalAmount==null?"":totalAmount)+"\n");
        // Card number, card address and open time are concatenated unguarded, so a null prints as
        // null, unlike the numeric fields.
        sb.append("      IC卡编号："+ icCardNo +"\n");
        sb.append("      IC卡地址："+ icCardAddr +"\n");
        sb.append("      剩余金额（元）："+ (remainMoney==null?"":remainMoney)+"\n");
        sb.append("      开阀时间："+ openDt +"\n");
        sb.append("      控制器时钟："+ (rtuDt==null?"":rtuDt)+"\n");
        return sb.toString();
    }
}
