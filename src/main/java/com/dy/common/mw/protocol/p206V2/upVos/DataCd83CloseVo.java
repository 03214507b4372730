/*
 * Holds the decoded fields of a terminal's valve-close self-report and renders them as labeled,
 * indented text. Lombok's @Data supplies the accessors, and the hand-written toString replaces the
 * generated one.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import lombok.Data;

/**
 * @Description 终端关阀自报
 **/
@Data
public class DataCd83CloseVo implements UpDataVo {
    /**关阀类型*/
    public Byte type;
    /**当前累计流量*/
    public Double totalAmount;
    /**IC 卡编号*/
    public String icCardNo;
    /**IC 卡操作地址*/
    public String icCardAddr;
    /**剩余金额 单位：元*/
    public Double remainMoney;
    /**开阀时间*/
    public String openDt;
    /**关阀时间*/
    public String closeDt;
    /**本次用水量*/
    public Double thisAmount;
    /**本次花费金额 单位：元*/
    public Double thisMoney;
    /**本次用水时长 单位：分钟*/
    public Integer thisTime;
    /**水价类型
     * 01-IC 卡水价
     * 02-控制器水价*/
    public Byte priceType;
    /**水价*/
    public Double price;
    /**卡类型*/
    public Byte cardType;
    /**控制器时钟*/
    public String rtuDt;


    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("   终端关阀自报:\n");
        sb.append("      关阀类型："+ CommonV2.openCloseValveType(type)+"\n");
        // Nullable numbers print as empty, but the string fields icCardNo, icCardAddr, openDt and
        // closeDt are concatenated as they are, so a null there prints as null.
        sb.append("      累计流量："+ (totalAmount==null?"":totalAmount)+"\n");
        sb.append("      IC卡编号："+ icCardNo +"\n");
        sb.append("      IC卡地址："+ icCardAddr +"\n");
        sb.append("      剩余金额（元）："+ (remainMoney==null?"":remainMoney)+"\n");
        sb.append("      开阀时间："+ openDt +"\n");
        sb.append("      关阀时间："+ closeDt +"\n");
        sb.append("      本次用水量："+ (thisAmount==null?"":thisAmount)+"\n");
        sb.append("      本次花费金额（元）："+ (thisMoney==null?"":thisMoney)+"\n");
        sb.append("      本次用水时长（分钟）："+ (thisTime==null?"":thisTime)+"\n");
        // 1 maps to IC card price, 2 to controller price, any other value to unknown, and null to
        // empty.
        sb.append("      水价类型："+ (priceType==null?"": priceType==1?"IC卡水价":
                priceType==2?"控制器水价":"未知")+"\n");
        sb.append("      水价："+ (price==null?"":price)+"\n");
        // A missing card type prints as unknown rather than empty, and only non-null values reach
        // CommonV2.icCardType.
        sb.append("      卡类型："+ (cardType==null?"未知": CommonV2.icCardType(cardType))+"\n");
        sb.append("      控制器时钟："+ (rtuDt==null?"":rtuDt)+"\n");
        return sb.toString();
    }
}
