/*
 * Serializable command record exchanged as JSON through fastjson2: toJson writes the object and
 * jsonToObject rebuilds one. Fields are public and also reachable through accessors, several of
 * which return this so calls can be chained. The two createReturn methods turn the current command
 * in place into a resultCommand whose param is a CommandBackParam holding a success flag and a
 * message.
 */
package com.dy.common.mw.protocol;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.Serializable;

/**
 * 命令
 *
 */
public class Command implements Serializable{

    /**
     * Fixed so Java serialization accepts streams written with the same number; changing it stops
     * older serialized commands from being read.
     */
    public static final long serialVersionUID = 201211292156L;

    public static final String ignoreRtuResultSendWebUrl = "http://0.0.0.0";// 回调忽略url
    
    /**
     * Id assigned by the createReturn methods when they receive a null id.
     */
    public static final String defaultId = "999999999";
    
    public String id;  // 命令唯一id

    public String protocol; // 协议名称

    public Short protocolVersion;    
    
    public String rtuAddr;  // rtu地址

    /**
     * Compared against CommandType constants; toString treats any value other than innerCommand as
     * an RTU command.
     */
    public String type;    // 指令类型 //innerCommand outerCommand resultCommand

    public String code;    // 功能码

    public String rtuResultSendWebUrl;  // 实际执行时的 rtu结果上报地址，用来即时通知此命令的执行结果

    public Object param;          // 参数 resultCommand ---> 需要回调时的返回结果
    
    public Object attachment;// 附件
    

    @Override
    public String toString() {
    	
        // Builds multi-line text in which null optional fields are left out; type must be non-null
        // because equals is called on it.
        String s = "命令id="+this.id+"\n";
        
        s = s + (this.protocol == null ? "" : "协议="+this.protocol + "\n");
        
        s = s + (this.protocolVersion == null ? "" : "协议版本号="+this.protocolVersion + "\n");
        
        s = s + (this.rtuAddr == null ? "" : "Rtu地址="+this.rtuAddr + "\n");
        
        s = s + "命令类型="+(this.type.equals(CommandType.innerCommand)? "内部命令" : "RTU命令") + "\n";
        
        s = s + (this.code == null ? "" : "功能码="+this.code + "\n");
        
        s = s + (this.rtuResultSendWebUrl == null ? "" : "回调网址="+this.rtuResultSendWebUrl + "\n");
        
        // param and attachment are appended without a trailing newline and rendered by their own
        // toString.
        if(this.param != null) s = s + "参数:" + this.param;
        
        if(this.attachment != null) s = s + "其他数据:" + this.attachment;
        
        return s;
    }

    public String toJson() throws Exception{
    	
    	try {
    		
    		// fastjson2 builds the text from the command's properties.
    		String json = JSON.toJSONString(this);
    		
			return json;
			
		} catch (Exception e) {
			// Any failure is rethrown as a plain Exception with the same message and the original
			// as its cause; jsonToObject does the same.
			throw new Exception(e.getMessage(), e);
		}
        
    }

    public static Command jsonToObject(String json) throws Exception{    	
    	try {
    		
    		JSONObject jsonObject = JSON.parseObject(json);
    		
    		// Maps the parsed JSON object onto a new Command instance.
    		Command command = jsonObject.to(Command.class);
    		
			return command;
			
		} catch (Exception e) {
			throw new Exception(e.getMessage(), e);
		}    	
    }

    /**
     * 返回一个错误的回调结果并指定id
     */
    public Command createReturnErrorCommand(String error, String id, String code){
    	
    	// A null id falls back to defaultId, so a result command always carries an id.
    	if(id == null){
    		this.setId(defaultId);
    	}else{
    		this.setId(id);
    	}
    	
    	// Overwrites code, type and param on this same object and returns it, so the caller's
    	// command is changed rather than copied.
    	this.code = code;
        this.type = CommandType.resultCommand;

        // Any earlier param is replaced by a failure record carrying the error text.
        CommandBackParam p = new CommandBackParam();
        p.setSuccess(false);
        p.setMessage(error);
        
        this.param = p;

        return this;
    }

    /**
     * 返回一个成功的回调结果并指定id
     */
    public Command createReturnSuccessCommand(String message, String id, String code){
    	
    	// Same steps as createReturnErrorCommand except that success is true and the text is a
    	// message.
    	if(id == null){
    		this.setId(defaultId);
    	}else{
    		this.setId(id);
    	}
    	
    	this.code = code;
        this.type = CommandType.resultCommand;

        CommandBackParam p = new CommandBackParam();
        p.setSuccess(true);
        p.setMessage(message);
        
        this.param = p;

        return this;
    }

    public String getId(){
        return this.id;
    }

    /**
     * Returns this for chaining; setProtocol and setRtuResultSendWebUrl return nothing, so they
     * end a chain.
     */
    public Command setId(String id){
        this.id = id;
        return this;
    }

    public String getRtuAddr(){
        return this.rtuAddr;
    }

    public Command setRtuAddr(String rtuAddr){
        this.rtuAddr = rtuAddr;
        return this;
    }

    public String getRtuResultSendWebUrl(){
        return this.rtuResultSendWebUrl;
    }

    public void setRtuResultSendWebUrl(String rtuResultSendWebUrl){
        this.rtuResultSendWebUrl = rtuResultSendWebUrl;
    }

    public String getProtocol(){
        return this.protocol;
    }

    public void setProtocol(String protocol){
        this.protocol = protocol;
    }

    public String getType() {
        return type;
    }

    public Command setType(String type) {
        this.type = type;
        return this;
    }

    public String getCode() {
        return code;
    }

    public Command setCode(String code) {
        this.code = code;
        return this;
    }

    public Object getParam() {
        return param;
    }

    public Command setParam(Object param) {
        this.param = param;
        return this;
    }

    public Object getAttachment() {
        return attachment;
    }

    public Command setAttachment(Object attachment) {
        this.attachment = attachment;
        return this;
    }

    /**
     * 回调结果命令（resultCommand）的参数：执行是否成功及说明
     */
    @lombok.Data
    public static class CommandBackParam implements Serializable {
        public Boolean success;
        public String message;
    }




}
