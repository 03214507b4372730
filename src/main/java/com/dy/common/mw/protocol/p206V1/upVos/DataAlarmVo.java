/*
 * Holds the alarm flags decoded from an uplink frame, each 1 for alarm, 0 for normal, or null when
 * not set. The check and text methods treat null like 0, and the ExcludeLoss variants ignore the
 * leak flag.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpDataVo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 报警状态信息
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DataAlarmVo implements UpDataVo{
	
	//电池电压 1：报警 0：正常 之后类推
	public Byte batteryVolt;
	//漏损
	public Byte loss; //部分调用，该属性为null
	//流量计故障
	public Byte meter;
	//阀门
	public Byte valve;
	
	/**
	 * True when any of the four flags equals 1; if every flag is null or 0 it gives false.
	 */
	public boolean hasAlarm(){
		boolean flag = false;
		if((batteryVolt!=null&&batteryVolt==1)||(loss!=null&&loss==1)
			||(meter!=null&&meter==1)||(valve!=null&&valve==1)){
			flag = true;
		}
		return flag;
	}
	
	public boolean hasAlarmExcludeLoss(){
		boolean flag = false;
		if((batteryVolt!=null&&batteryVolt==1)
			||(meter!=null&&meter==1)||(valve!=null&&valve==1)){
			flag = true;
		}
		return flag;
	}
	//报警内容
	public String alarmContent(){
		// Labels are joined with "、" in the order battery, meter, valve, leak, and the result is
		// the empty string when there is no alarm; for example, meter and valve set gives
		// "流量计故障报警、阀门故障报警".
		String txt = "";
		boolean hasTxt = false;
		if(batteryVolt!=null&&batteryVolt==1){
			txt += (hasTxt?"、":"") + "蓄电池电压报警";
			hasTxt = true;
		}
		if(meter!=null&&meter==1){
			txt += (hasTxt?"、":"") + "流量计故障报警";
			hasTxt = true;
		}
		if(valve!=null&&valve==1){
			txt += (hasTxt?"、":"") + "阀门故障报警";
			hasTxt = true;
		}
		if(loss!=null&&loss==1){
			txt += (hasTxt?"、":"") + "漏损报警";
			hasTxt = true;
		}
		return txt;
	}
	
	/**
	 * Same as alarmContent without the leak label, so a leak-only alarm yields the empty string.
	 */
	public String alarmContentExcludeLoss(){
		String txt = "";
		boolean hasTxt = false;
		if(batteryVolt!=null&&batteryVolt==1){
			txt += (hasTxt?"、":"") + "蓄电池电压报警";
			hasTxt = true;
		}
		if(meter!=null&&meter==1){
			txt += (hasTxt?"、":"") + "流量计故障报警";
			hasTxt = true;
		}
		if(valve!=null&&valve==1){
			txt += (hasTxt?"、":"") + "阀门故障报警";
			hasTxt = true;
		}
		return txt;
	}
	
	/**
	 * A null flag prints an empty value instead of a state.
	 */
	public String toString(){
		StringBuilder str = new StringBuilder();
        str.append("      报警:\n");
        str.append("         蓄电池电压："+(batteryVolt==null?"":batteryVolt==1?"报警(1)":"正常(0)")+"\n");
        str.append("         漏损：     "+(loss==null?"":loss==1?"报警(1)":"正常(0)")+"\n");
        str.append("         流量计故障："+(meter==null?"":meter==1?"报警(1)":"正常(0)")+"\n");
        str.append("         阀门：     "+(valve==null?"":valve==1?"报警(1)":"正常(0)")); //"报警(1)/正常(0)"
        return str.toString();
	}
}
