/*
 * Holds one daily water-use report: the observation time, the meter's net flow for the day, the
 * users' consumption and the leakage. toString prints these as an indented block headed by
 * comName. Fields are public and set by the caller after construction, and any left null prints as
 * 未知.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import lombok.Data;

@Data
public class DataCd5CVo{

    /**
     * 控制器类型
     */
    public String controllerType;

    /**
     * 项目号
     */
    public Integer projectNo;

    /**
     * 观察时间
     */
    public String dt;

    /**
     * 当日水表净流量
     */
    public Double meterAmountDay;

    /**
     * 当日用户用水量
     */
    public Double farmerAmountDay;

    /**
     * 当日漏损水量
     */
    public Double lossAmountDay;

    // -------------- 额外定义的信息 ---------------
    public String comName;


    public DataCd5CVo(String comName){
        this.comName = comName;
    }




    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("      " + this.comName + " : \n");
        sb.append("      控制器类型 : ");
        // The controller type, null included, goes straight to CommonV202404.ctrlDevType, so its
        // printed label depends on that method.
        sb.append(CommonV202404.ctrlDevType(this.controllerType));
        sb.append("\n");
        sb.append("      项目编号 : "); sb.append(this.projectNo == null ?"未知":this.projectNo); sb.append("\n");
        sb.append("      观察时间 : "); sb.append(this.dt == null ?"未知":this.dt); sb.append("\n");
        // The three daily amounts are printed as stored, and nothing here checks how they relate
        // to each other.
        sb.append("      当日水表净流量 : "); sb.append(this.meterAmountDay == null ?"未知":this.meterAmountDay); sb.append("\n");
        sb.append("      当日用户用水量 : "); sb.append(this.farmerAmountDay == null ?"未知":this.farmerAmountDay); sb.append("\n");
        sb.append("      当日漏损水量 : "); sb.append(this.lossAmountDay == null ?"未知":this.lossAmountDay); sb.append("\n");
       


        return sb.toString();
    }

    


}
