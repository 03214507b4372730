/*
 * Holds the latest known state of one terminal as public fields, which Lombok's @Data also exposes
 * through accessors. Each method overwrites one group of fields and stamps it with the current
 * time as a formatted string from DateTime. The valve methods change state only on a real
 * transition, so repeated identical reports keep the first time. Fields marked serialize=false,
 * such as the raw codes and the valve timestamp, are left out of fastjson2 output, while the names
 * and times are kept.
 */
package com.dy.common.mw.protocol.rtuState;

import com.alibaba.fastjson2.annotation.JSONField;
import com.dy.common.util.DateTime;
import lombok.Data;

/**
 * 单个终端状态信息
 */
@Data
public class RtuStatus {
    //终端地址
    public String rtuAddr;
    //上次成功通讯ip
    public String ip;
    //上次成功通讯port
    public Integer port;
    //上次上线时间
    public String onLineDt;
    //上次掉线时间
    public String offLineDt;

    //协议簇
    public String protocolName;
    //协议簇版本号
    public Short protocolVersion;

    //阀门状态，true打开，false关闭，null未知
    public Boolean valveOpenTrueCloseFalse;
    //阀门状态最近一次打开时间
    public String valveOpenLastDt;
    //阀门状态最近一次关闭时间
    public String valveCloseLastDt;
    //阀门状态变化时间
    @JSONField(serialize = false)
    public Long valveStatusLastTimeStamp;

    //最新上行校验通过的命令代码
    @JSONField(serialize = false)
    public String lastUpCode;
    //最新上行校验通过的命令名
    public String lastUpCodeName;
    //最新上行校验通过时间
    public String lastUpDt;

    //最新下行命令代码
    @JSONField(serialize = false)
    public String lastDownCode;
    //最新下行命令名
    public String lastDownCodeName;
    //最新下行时间
    public String lastDownDt;

    //最新返回成功的下行命令代码
    @JSONField(serialize = false)
    public String lastSuccessCommandCode;
    //最新返回成功的下行命令名
    public String lastSuccessCommandCodeName;
    //最新返回成功的下行命令时间
    public String lastSuccessCommandDt;

    //最新返回失败的下行命令代码
    @JSONField(serialize = false)
    public String lastFailureCommandCode;
    //最新返回失败的下行命令名
    public String lastFailureCommandCodeName;
    //最新返回失败的下行命令时间
    public String lastFailureCommandDt;

    //终端上线
    public void onLine(String rtuAddr, String ip, Integer port, String protocolName, Short protocolVersion) {
        this.rtuAddr = rtuAddr;
        this.ip = ip;
        this.port = port;
        // Set on every call. offLineDt is not cleared, so after a reconnect both times hold values
        // and the later one shows the current state.
        this.onLineDt = DateTime.yyyy_MM_dd_HH_mm_ss();
        this.protocolName = protocolName;
        this.protocolVersion = protocolVersion;
    }

    //终端离线
    public void offLine() {
        // Only the offline time changes; address, ip, port and protocol keep their last online
        // values.
        this.offLineDt = DateTime.yyyy_MM_dd_HH_mm_ss();
    }

    //上传数据
    public void upData(String code, String codeName, Integer bufferLen) {
        this.lastUpCode = code;
        this.lastUpCodeName = codeName;
        // Overwritten on each call, so only the most recent upstream command is kept.
        this.lastUpDt = DateTime.yyyy_MM_dd_HH_mm_ss();
    }

    //下发数据
    public void downData(String code, String codeName, Integer bufferLen) {
        this.lastDownCode = code;
        this.lastDownCodeName = codeName;
        this.lastDownDt = DateTime.yyyy_MM_dd_HH_mm_ss();
    }

    //执行成功
    public void commandSuccess(String code, String codeName) {
        this.lastSuccessCommandCode = code;
        this.lastSuccessCommandCodeName = codeName;
        this.lastSuccessCommandDt = DateTime.yyyy_MM_dd_HH_mm_ss();
    }

    //执行失败
    public void commandFailure(String code, String codeName) {
        this.lastFailureCommandCode = code;
        this.lastFailureCommandCodeName = codeName;
        this.lastFailureCommandDt = DateTime.yyyy_MM_dd_HH_mm_ss();
    }

    //阀门打开
    public void valveOpen() {
        // A null state counts as not open, so the first open report always records. A second open
        // while already open changes nothing and keeps the earlier open time.
        if (this.valveOpenTrueCloseFalse == null || !this.valveOpenTrueCloseFalse) {
            this.valveOpenTrueCloseFalse = true;
            this.valveOpenLastDt = DateTime.yyyy_MM_dd_HH_mm_ss();
            // The close time is dropped so that, while the valve is open, only the open time is
            // set.
            this.valveCloseLastDt = null;
            // Epoch milliseconds of the last transition, kept next to the string times and not
            // serialized.
            this.valveStatusLastTimeStamp = System.currentTimeMillis();
        }
    }

    //阀门关闭
    public void valveClose() {
        // Null or open triggers the change. valveOpenLastDt is left as it was.
        if (this.valveOpenTrueCloseFalse == null || this.valveOpenTrueCloseFalse) {
            this.valveOpenTrueCloseFalse = false;
            this.valveCloseLastDt = DateTime.yyyy_MM_dd_HH_mm_ss();
            this.valveStatusLastTimeStamp = System.currentTimeMillis();
        }
    }
}
