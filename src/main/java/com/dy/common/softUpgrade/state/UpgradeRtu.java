/*
 * Records one controller's progress through an upgrade: its state code, total and sent package
 * counts, memory address, last send time, retry count and whether it is over. Lombok generates
 * accessors such as getRtuAddr, which UpgradeInfo uses to pick an entry for its log. getStateName
 * turns the int state into a readable label for toString.
 */
package com.dy.common.softUpgrade.state;

import com.alibaba.fastjson2.annotation.JSONField;
import com.dy.common.mw.protocol.Command;
import com.dy.common.util.Callback;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The STATE_* codes run from -2 to 7, with the failure variants from 3 upward. They and the
 * address step are marked so that fastjson2 leaves them out of serialization, so only the progress
 * fields are written.
 */
@Data
@EqualsAndHashCode()
public class UpgradeRtu {

    // 各个阶段的状态
    @JSONField(serialize = false)
    public final static int STATE_OPEN = -2;
    // 标记不在线,==-1
    @JSONField(serialize = false)
    public final static int STATE_OFFLINE = -1;
    // 未开始升级的状态,==0
    @JSONField(serialize = false)
    public final static int STATE_UNSTART = 0;
    // 升级中
    @JSONField(serialize = false)
    public final static int STATE_RUNNING = 1;
    // 升级成功
    @JSONField(serialize = false)
    public final static int STATE_SUCCESS = 2;
    // 失败：一包死
    @JSONField(serialize = false)
    public final static int STATE_FAILONE = 3;
    // 失败：多包死
    @JSONField(serialize = false)
    public final static int STATE_FAIL = 4;
    // 升级失败：仍离线
    @JSONField(serialize = false)
    public final static int STATE_FAILOFFLINE = 5;
    // 升级失败：阀开失败
    @JSONField(serialize = false)
    public final static int STATE_FAILOPEN = 6;
    // 升级失败：RTU失败
    @JSONField(serialize = false)
    public final static int STATE_FAILRTU = 7;

    // 内存存储地址的步进值
    @JSONField(serialize = false)
    public final static int RAMADDRADD = 512;

    // 当前控制器的rtuAddr
    public String rtuAddr;

    // 当前控制器的升级状态，取值见上面的STATE_*常量
    public int state ;
    //当前控制器需要升级的软件的数据包总数量
    public  int totalPackage  ;
    //当前控制器已经升级的软件数据包的序号
    public  int currentPackage  ;

    // 当前放到哪个内存地址
    public int currentRamAddr ;
    //本次下发交互的信息时间
    public  String lastDownDt  ;
    //本次下发交互的信息时间--毫秒数
    public  Long lastDownDtAt  ;
    //重试了多少次
    public  int reTryTimes  ;
    // 升级过程是否结束
    public  boolean  isOver;

    /**
     * Lists every progress field on its own line, showing state as a label through getStateName.
     * Because string concatenation prints a null lastDownDt as "null", an entry before its first
     * send shows that text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RTU（"+this.rtuAddr+"）升级状态：");
        sb.append( "  \n当  前  状  态："+getStateName(this.state));
        sb.append( "  \n需下发数据包总数："+this.totalPackage);
        sb.append( "  \n当前下发升级包数："+this.currentPackage);
        sb.append( "  \n当前下发存储地址："+this.currentRamAddr);
        sb.append( "  \n当前下发数据时间："+lastDownDt);
        sb.append( "  \n升级失败重试次数："+this.reTryTimes);
        // The boolean is printed as yes/no characters instead of true/false.
        sb.append( "  \n升级过程是否结束："+(this.isOver?"是":"否"));
        return sb.toString();
    }

    /**
     * Matches the code against each STATE_* constant. Any value outside -2..7, for example 8 or
     * -3, falls to default and yields the unknown label rather than failing.
     */
    public static String getStateName(int state) {
        switch (state) {
            case STATE_OPEN:
                return "阀开";
            case STATE_OFFLINE:
                return "离线";
            case STATE_UNSTART:
                return "未开始";
            case STATE_RUNNING:
                return "升级中";
            case STATE_SUCCESS:
                return "升级成功";
            case STATE_FAILONE:
                return "一包死";
            case STATE_FAIL:
                return "多包死";
            case STATE_FAILOFFLINE:
                return "离线失败";
            case STATE_FAILOPEN:
                return "阀开失败";
            case STATE_FAILRTU:
                return "RTU失败";
            default:
                return "未知";
        }
    }

    public  void  trigger(String code, String protocolName, Short protocolVersion ,byte[][] softData,
                              Callback callbackCom, Object... objects){

    }


    public  Command createCommand1601(String protocolName, Short protocolVersion){
        return null;
    }
    public  Command createCommand1602(String protocolName, Short protocolVersion,int currentPackage, Integer ramAddr,byte[][] softData){
        return  null;
    }

    public Command createCommand1603(String protocolName, Short protocolVersion){
        return  null;
    }
    public Command createCommand1600(String protocolName, Short protocolVersion){
        return  null;
    }


}
