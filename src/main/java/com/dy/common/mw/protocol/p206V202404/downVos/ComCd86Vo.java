/*
 * Holds a controller type, a project number and a channel number as public nullable fields with
 * plain accessors. The existing comment gives channel as 1 to 4, but neither the field nor its
 * setter enforces that, so 0, 5 or null are stored as given. Equality, hashing and printing read
 * every field through the getters.
 */
package com.dy.common.mw.protocol.p206V202404.downVos;

/**
 * 控制器电源报警状态查询应答
 */
public class ComCd86Vo {

    //控制器类型
    public String controllerType;

    //项目编号
    public Integer projectNo;

    //通道
    //1-4 表示供水/电1-4的通道
    public Integer channel;

    public String getControllerType() {
        return controllerType;
    }

    public Integer getProjectNo() {
        return projectNo;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    public void setProjectNo(Integer projectNo) {
        this.projectNo = projectNo;
    }

    /**
     * Stores the value with no range check, so any channel outside 1 to 4 passes through
     * unchanged.
     */
    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    /**
     * Compares projectNo, channel and controllerType in that order. It requires the other object
     * to be a ComCd86Vo, so a ComCd87Vo with identical values is not equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ComCd86Vo)) return false;
        final ComCd86Vo other = (ComCd86Vo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo)) return false;
        final Object this$channel = this.getChannel();
        final Object other$channel = other.getChannel();
        if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel)) return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        return true;
    }

    /**
     * A subclass can override this to refuse equality with plain ComCd86Vo instances, keeping
     * equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ComCd86Vo;
    }

    /**
     * With projectNo=1, channel=3 and controllerType=null the result is 1*59+1 = 60, then 60*59+3
     * = 3543, then 3543*59+43 = 209080.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $channel = this.getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ComCd86Vo(controllerType=" + this.getControllerType() + ", projectNo=" + this.getProjectNo() + ", channel=" + this.getChannel() + ")";
    }
}
