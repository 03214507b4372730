/*
 * Constants for protocol p206V202404: its name, its version (0x00C9, i.e. 201), its parse
 * priority, its minimum lengths, and fixed byte offsets into up frames and into confirmation
 * frames, whose names start with UG_. The name, version, priority and minimum lengths feed the
 * annotation and fields of PrefixedDataAvailableV202404. Offsets are zero-based and written as
 * binary literals.
 */
package com.dy.common.mw.protocol.p206V202404;

/**
 * <p>
 * <b>协议基本信息 </b>
 * 版本协议：《IC卡控制管理系统通信协议(D0206)》
 * 支持多种通信码版本
 * 上下行相对于主站
 * 
 */
public class ProtocolConstantV206V202404 {

	/*
	 * 协议版本相关
	 * 
	 */
	
	/**
	 * 协议名称
	 */
	public static final String protocolName = "p206V202404";
	
	/** 版本 */
	public static final short  protocolVer = 0x00C9; // 0000 0000 1100 1001

	/**
	 * 解析优先级别，数值越大优先级别越高
	 * 
	 * <p>
	 * 用于服务端接收到TCP数据，可以判定出该数据与哪一个协议相关时，
	 * 将会根据解析优先级别逐一解析所收到的数据。
	 * 此数值必须为大于0。
	 * 此优先级别主要用于规定根据解析数据中指定的协议名称及版本，而
	 * 不需根据数据内容进行判定时。
	 * 
	 */
	public static final int priority = 1;
	
	/**
	 * 头部最少长度
	 * 此协议的数据分为上行和下行两类
	 * 
	 */
	public static final int onLineDataMinLength = 13;
	
	/**
	 * Equals lenHead2ctrl and ctrlIndex (3): the bytes before the control code.
	 */
	public static final int headMinLength = 3;
	
	
	/**
	 * 数据类型之固定开始值
	 */
	public final static byte P_Head_Byte = 0x69;
	
	/**
	 * 数据类型之固定结束值
	 */
	public final static byte P_Tail_Byte = 0x16;
	
	/**
	 * 数据类型之默认校验模式
	 */
	public final static byte P_Default_mode = 0x00;
	
	/**
	 * 数据类型之固定开始值(十六进制字符串格式) 
	 */
	public final static String P_Head_Hex = "69";
	
	/**
	 * 数据类型之固定结束值(十六进制字符串格式) 
	 */
	public final static String P_Tail_Hex = "16";
	
	
	/**
	 * 数据类型之头部至[控制码]之字节数，多个协议版本均相同
	 */
	public final static byte lenHead2ctrl = 0b11;
	/**
	 * 数据类型之头部至[代码码]之字节数，多个协议版本均相同
	 */
	public final static byte lenHead2Code = 0b1101;
	
	/**
	 * 尾部的长度字节数
	 * [校验码]+1[结束码] 
	 */
	public final static byte lenTail = 0b10;
	
	/*
	 * GW(上行)中相关变量
	 * 针对上行数据
	 */
	public final static int dataLenIndex = 0b1;
	/**
	 * ctrlIndex 3 sits right after the head bytes counted by lenHead2ctrl.
	 */
	public final static int ctrlIndex = 0b11;
	/**
	 * 公共地址(源)1
	 */
	public final static int rtuAddr1Index_start = 0b100;
	/**
	 * Address 1 spans offsets 4 to 9 inclusive, six bytes.
	 */
	public final static int rtuAddr1Index_end = 0b1001;
	/**
	 * 公共地址(源)2
	 */
	public final static int rtuAddr2Index_start = 0b1010;
	/**
	 * Address 2 spans offsets 10 and 11 inclusive.
	 */
	public final static int rtuAddr2Index_end = 0b1011;
	/**
	 * [功能码]位置
	 */
	public final static int codeIndex = 0b1100;
	/**
	 * Data starts at 13, the same value as lenHead2Code and onLineDataMinLength.
	 */
	public final static int dataIndex = 0b01101;
	/**
	 * 虚拟卡的卡号
	 */
	public final static String vsCardAddr = "00000000";
	
	
	/*
	 * 以下用于确认中的常量
	 * 
	 */
	
	/**
	 * 确认固定开始值
	 */
	public final static byte UG_P_Head_Byte = (byte) 0xAA;
	
	/**
	 * 确认固定结束值
	 */
	public final static byte UG_P_Tail_Byte = (byte) 0x16;
	
	/**
	 * [功能码]位置
	 */
	public final static int UG_codeIndex = 0b100;
	/**
	 * Confirmation data starts at 12, right after the address ending at 11.
	 */
	public final static int UG_dataIndex = 0b1100;
	public final static int UG_dataLenIndex_start = 0b1;
	/**
	 * The confirmation length spans offsets 1 and 2 inclusive, two bytes.
	 */
	public final static int UG_dataLenIndex_end = 0b10;
	public final static int UG_rtuAddrIndex_start = 0b110;
	/**
	 * The address spans offsets 6 to 11 inclusive, six bytes, matching UG_lenRtuAddr.
	 */
	public final static int UG_rtuAddrIndex_end = 0b1011;
	
	/**
	 * 指令信息（项目）长度
	 */
	public final static byte UG_lenCmd = 0b10;
	/**
	 * RTU地址长度
	 */
	public final static byte UG_lenRtuAddr = 0b110;
	/**
	 * 代码码
	 */
	public final static byte UG_lenHead2Cmd = 0b100;
	/**
	 * 尾部字节数
	 */
	public final static byte UG_lenTail = 0b11;
	
	/**
	 * Equals UG_dataIndex (12), one past UG_rtuAddrIndex_end.
	 */
	public final static byte UG_lenHead2RtuAddr = 0b1100;

}
