/*
 * Holds one report of a controller's project number and its remaining-water and remaining-money
 * alarm values, and prints it as an indented block headed by comName, with 未知 for any null field.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import lombok.Data;

@Data
public class DataCd56Vo{

    /**
     * 控制器类型：01-测控一体阀，57-井电控制器
     */
    public String controllerType;

    /**
     * 项目号
     */
    public Integer projectNo;

    /**
     * 剩余水量报警值
     */
    public Integer waterAlarm;
    
    /**
     * 剩余金额报警值
     */
    public Integer moneyAlarm;

    // -------------- 额外定义的信息 ---------------
    public String comName;



    public DataCd56Vo(String comName){
        this.comName = comName;
    }




    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("      " + this.comName + " : \n");
        sb.append("      控制器类型 : ");
            // The label is chosen here rather than through a shared helper: "01" prints 测控一体阀,
            // "57" prints 井电控制器, and null or any other code, such as "02", prints 未知.
            sb.append(this.controllerType == null ?"未知":
                (this.controllerType.equals("01") ? "测控一体阀" :
                (this.controllerType.equals("57") ? "井电控制器" : "未知")));
        sb.append("\n");
        sb.append("      项目编号 : "); sb.append(this.projectNo == null ?"未知":this.projectNo); sb.append("\n");
        // The money alarm prints before the water alarm, the reverse of the field order.
        sb.append("      剩余金额报警值 : "); sb.append(this.moneyAlarm == null ?"未知":this.moneyAlarm); sb.append("\n");
        sb.append("      剩余水量报警值 : "); sb.append(this.waterAlarm == null ?"未知":this.waterAlarm); sb.append("\n");
       


        return sb.toString();
    }

    


}
