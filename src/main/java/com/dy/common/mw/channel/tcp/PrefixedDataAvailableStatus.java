/*
 * Result a PrefixedDataAvailableHandle returns to DataDecoder: one of four states, plus a length
 * for how many leading bytes it covers. Each setter overwrites the state and returns this, so a
 * handle can write return status.completed(len, name, ver); rubbish and breaked leave the protocol
 * fields unchanged.
 */
package com.dy.common.mw.channel.tcp;

public class PrefixedDataAvailableStatus {
	/**数据判定为垃圾*/
	public static final Integer status_rubbish=0;
	/**数据判定为不完全数据*/
	public static final Integer status_break=1;
	/**数据判定为粘包*/
	public static final Integer status_adjoin=2;
	/**数据判定为正常的可用的数据*/
	public static final Integer status_complete=3;
	
	/**
	 * Stays null until one of the four setters runs, so the isX checks need a setter call first.
	 */
	private Integer status=null;
	
	/**有效数据的长度，也就是说前面跟着的buffer长度可以直接发送出去。*/
	private Integer dataLen=null;
	
	/**有效数据是什么类型的协议包*/
	public String protocolName;
	/**有效数据是什么类型的协议包，是哪个版本*/
	public Short protocolVersion;
	
	public PrefixedDataAvailableStatus rubbish(Integer dataLen){
		this.status=status_rubbish;
		this.dataLen=dataLen;
		return this;
	}
	
	public PrefixedDataAvailableStatus breaked(){
		this.status=status_break;
		// No bytes are consumed for an incomplete frame, so the length is cleared and DataDecoder
		// returns false to wait for more data.
		this.dataLen=null;
		return this;
	}
	
	public PrefixedDataAvailableStatus adjoined(Integer dataLen,String protocolName,Short protocolVersion){
		this.status=status_adjoin;
		this.dataLen=dataLen;
		this.protocolName=protocolName;
		this.protocolVersion=protocolVersion;
		return this;
	}
	
	public PrefixedDataAvailableStatus completed(Integer dataLen,String protocolName,Short protocolVersion){
		this.status=status_complete;
		this.dataLen=dataLen;
		this.protocolName=protocolName;
		this.protocolVersion=protocolVersion;
		return this;
	}
	
	public boolean isRubbish(){return this.status.intValue()==status_rubbish.intValue();}

	public boolean isBreaked(){return this.status.intValue()==status_break.intValue();}

	public boolean isAdjoined(){return this.status.intValue()==status_adjoin.intValue();}
	
	public boolean isCompleted(){return this.status.intValue()==status_complete.intValue();}

	public Integer getDataLen() {return dataLen;}
}
