/*
 * Holds one recharge report (controller type, project number, card address and serial, money and
 * water charged, flow number, outcome and time) and prints it as an indented multi-line block. The
 * caller fills the public fields after construction; the constructor only stores comName, which
 * heads the printed block.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

@Data
public class DataCd55Vo{

    /**
     * 控制器类型
     */
    public String controllerType;

    /**
     * 项目号
     */
    public Integer projectNo;

    /**
     * IC卡地址
     */
    public String icCardAddr;

    /**
     * 用户卡序列号
     */
    public String icCardNo;

    /**
     * 充值的金额
     */
    public Double chargeMoney;

    /**
     * 充值水量
     */
    public Double chargeWater;

    /**
     * 流水号
     */
    public String flowNo;

    /**
     * 本次充值结果，true-成功，false-失败
     */
    public Boolean success;

    /**
     * 充值时间
     */
    public String dt;

    // -------------- 额外定义的信息 ---------------
    public String comName;


    public DataCd55Vo(String comName){
        this.comName = comName;
    }


    /**
     * Lombok skips its own toString when one is written by hand, so this text is what gets
     * printed. Each null field prints 未知, so a partly filled object still yields every line.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("      " + this.comName + " : \n");
        sb.append("      控制器类型 : ");
        // The raw code, null included, goes to CommonV202404.ctrlDevType for its label, so how
        // null prints is up to that method.
        sb.append(CommonV202404.ctrlDevType(this.controllerType));
        sb.append("\n");
        sb.append("      项目编号 : "); sb.append(this.projectNo == null ?"未知":this.projectNo); sb.append("\n");
        sb.append("      IC卡地址 : "); sb.append(this.icCardAddr == null ?"未知":this.icCardAddr); sb.append("\n");
        sb.append("      用户卡序列号 : "); sb.append(this.icCardNo == null ?"未知":this.icCardNo); sb.append("\n");
        sb.append("      充值金额 : "); sb.append(this.chargeMoney == null ?"未知":this.chargeMoney); sb.append("\n");
        sb.append("      充值水量 : "); sb.append(this.chargeWater == null ?"未知":this.chargeWater); sb.append("\n");
        sb.append("      流水号 : "); sb.append(this.flowNo == null ?"未知":this.flowNo); sb.append("\n");
        sb.append("      充值结果 : "); 
            // This is a three-way choice: null gives 未知, true gives 成功 and false gives 失败.
            sb.append(this.success == null ?"未知":(this.success?"成功":"失败"));
        sb.append("\n");

        sb.append("      充值时间 : "); sb.append(this.dt == null ?"未知":this.dt); sb.append("\n");


        return sb.toString();
    }
    


}
