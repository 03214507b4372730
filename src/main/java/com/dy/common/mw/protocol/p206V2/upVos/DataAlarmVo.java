/*
 * Holds the four alarm flags a device reports and turns them into a digit string, a change check,
 * an alarm test and a list of alarm text. Only a flag equal to 1 counts as an alarm, null means
 * not reported, and the ExcludeLoss variants ignore the loss flag.
 */
package com.dy.common.mw.protocol.p206V2.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import lombok.Data;

@Data
public class DataAlarmVo implements UpDataVo{
    /**
     * 蓄电池电压报警
     */
    public Byte batteryVolt;

    /**
     * 漏损
     */
    public Byte loss;

    /**
     * 流量计故障
     */
    public Byte meter;

    /**
     * 阀门故障
     */
    public Byte valve;



    /**
     * 按蓄电池电压、漏损、流量计、阀门的顺序拼接各报警标志，空值记为0
     */
    public String to1010(){
        // A null flag becomes "0" and any other value is written as its decimal digits, so
        // batteryVolt=1, loss=null, meter=0, valve=1 gives "1001".
        String s="";
        s+=String.valueOf(batteryVolt==null?"0":batteryVolt);
        s+=String.valueOf(loss==null?"0":loss);
        s+=String.valueOf(meter==null?"0":meter);
        s+=String.valueOf(valve==null?"0":valve);

        return s;
    }


    /**
     * Returns false only when all four flags equal the other report's; all eight values must be
     * non-null, since each is unboxed with byteValue().
     */
    public boolean hasDiff(DataAlarmVo oth){
        if(
            this.batteryVolt.byteValue()==oth.batteryVolt.byteValue()&&
            this.loss.byteValue()==oth.loss.byteValue()&&
            this.meter.byteValue()==oth.meter.byteValue()&&
            this.valve.byteValue()==oth.valve.byteValue()
        ){
            return false;
        }else{
            return true;
        }
    }

    /**
     * True when any flag is exactly 1; null, 0 or any other value such as 2 counts as no alarm.
     */
    public boolean hasAlarm(){
        boolean flag=false;
        if(
            (this.batteryVolt!=null&&this.batteryVolt.byteValue()==1)||
            (this.loss!=null&&this.loss.byteValue()==1)||
            (this.meter!=null&&this.meter.byteValue()==1)||
            (this.valve!=null&&this.valve.byteValue()==1)
        ){
            flag=true;
        }
        return flag;
    }

    /**
     * Same test as hasAlarm without loss, so a report with only loss=1 returns false.
     */
    public boolean hasAlarmExcludeLoss(){
        boolean flag=false;
        if(
            (this.batteryVolt!=null&&this.batteryVolt.byteValue()==1)||
            (this.meter!=null&&this.meter.byteValue()==1)||
            (this.valve!=null&&this.valve.byteValue()==1)
        ){
            flag=true;
        }
        return flag;
    }


    /**
     * Alarms are listed as battery, meter, valve, then loss, not in field order; the separator
     * goes only between entries, so meter=1 and loss=1 give "流量计故障报警、漏损报警" and no alarm gives "".
     */
    public String alarmContent(){
        String txt="";
        boolean hasTxt=false;
        if(this.batteryVolt!=null&&this.batteryVolt.byteValue()==1){
            txt+=(hasTxt?"、":"")+"蓄电池电压报警";
            hasTxt=true;
        }
        if(this.meter!=null&&this.meter.byteValue()==1){
            txt+=(hasTxt?"、":"")+"流量计故障报警";
            hasTxt=true;
        }
        if(this.valve!=null&&this.valve.byteValue()==1){
                txt+=(hasTxt?"、":"")+"阀门故障报警";
                hasTxt=true;
        }
        if(this.loss!=null&&this.loss.byteValue()==1){
            txt+=(hasTxt?"、":"")+"漏损报警";
            hasTxt=true;
        }
        return txt;
    }


    public String alarmContentExcludeLoss(){
        String txt="";
        boolean hasTxt=false;
        if(this.batteryVolt!=null&&this.batteryVolt.byteValue()==1){
            txt+=(hasTxt?"、":"")+"蓄电池电压报警";
            hasTxt=true;
        }
        if(this.meter!=null&&this.meter.byteValue()==1){
            txt+=(hasTxt?"、":"")+"流量计故障报警";
            hasTxt=true;
        }
        if(this.valve!=null&&this.valve.byteValue()==1){
            txt+=(hasTxt?"、":"")+"阀门故障报警";
            hasTxt=true;
        }
        return txt;
    }

    @Override
    public String toString() {
        // A null flag prints an empty value and 1 prints as an alarm, but any other value prints
        // as normal (0); the last line has no trailing newline.
        StringBuilder sb=new StringBuilder();
        sb.append("      报警:\n");
        sb.append("         蓄电池电压：").append(
            batteryVolt==null?"":(batteryVolt==1?"报警(1)":"正常(0)")
        ).append("\n");
        sb.append("         漏损：     ").append(
            loss==null?"":(loss==1?"报警(1)":"正常(0)")
        ).append("\n");
        sb.append("         流量计故障：").append(
            meter==null?"":(meter==1?"报警(1)":"正常(0)")
        ).append("\n");
        sb.append("         阀门：     ").append(
            valve==null?"":(valve==1?"报警(1)":"正常(0)")
        );

        return sb.toString();
    }
}
