/*
 * Holds one received upstream record: controller address, receive time, and a payload of any type.
 */
package com.dy.common.mw.protocol.p206V1;

import lombok.Data;

import java.io.Serializable;

/**
 * 上行数据
*/
@Data
public class DataV1 implements Serializable{
	
	private static final long serialVersionUID=202211271110001L;
	
	/** 控制器地址 */
	public String rtuAddr;
	/** 终端数据 */
	public Object subData;
	/** 接收数据时间 */
	public String dt;
	
	@Override
	public String toString(){
		StringBuffer sb=new StringBuffer();
		sb.append("   控制器地址 : "+(rtuAddr==null?"":rtuAddr)+"\n");
		sb.append("   接收数据时间 : "+(dt==null?"":dt)+"\n");
		sb.append("   终端数据:\n");
		// The payload is printed through its own toString with no label, so its format decides the
		// rest of the output.
		if(subData!=null){
			sb.append(subData.toString());
		}
		return sb.toString();
	}
	
}
