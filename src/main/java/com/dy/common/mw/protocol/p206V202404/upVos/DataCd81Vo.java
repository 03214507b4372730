/*
 * Holds one upstream record carrying a controller type, a project number and the device clock as
 * text, on top of the state inherited from AlarmVo. The constructor sets a display name. toString
 * prints this class's fields first and then appends the superclass's text.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;

public class DataCd81Vo extends AlarmVo {
    // 控制器类型
    public String  controllerType;
    // 项目编号
    public Integer projectNo;
    // 设备时钟
    public String  rtuDt;

    /**
     * Display name printed on the report's first line and included in equals and hashCode.
     */
    public String  comName;

    public DataCd81Vo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer  sb = new StringBuffer();

        // Because of concatenation, a null comName prints as null, while null data fields print
        // 未知.
        sb.append("      " + comName + " : " + "\n");
        sb.append("      控制器类型 : ");
        sb.append(CommonV202404.ctrlDevType(controllerType));
        sb.append("\n");

        sb.append("      项目编号 : ");
        sb.append( projectNo == null ? "未知" : projectNo );
        sb.append("\n");

        sb.append("      设备时钟 : ") ;
        // The device clock string is printed as stored, without parsing.
        sb.append(rtuDt == null ? "未知" : rtuDt);
        sb.append("\n") ;

        // The superclass text comes after this class's lines, so any line format the superclass
        // uses follows the device-clock line directly.
        return  sb.toString() + super.toString() ;
    }

    public String getControllerType() {
        return controllerType;
    }

    public Integer getProjectNo() {
        return projectNo;
    }

    public String getRtuDt() {
        return rtuDt;
    }

    public String getComName() {
        return comName;
    }

    public void setControllerType(final String controllerType) {
        this.controllerType = controllerType;
    }

    public void setProjectNo(final Integer projectNo) {
        this.projectNo = projectNo;
    }

    public void setRtuDt(final String rtuDt) {
        this.rtuDt = rtuDt;
    }

    public void setComName(final String comName) {
        this.comName = comName;
    }

    /**
     * Compares only the four fields declared in this class, using the null-safe rule: both null
     * match, otherwise equals decides. Nothing held in AlarmVo is consulted here or in hashCode.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DataCd81Vo)) return false;
        final DataCd81Vo other = (DataCd81Vo) o;
        // Calling canEqual on the other object lets a subclass that overrides it refuse equality
        // in both directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo))
            return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        final Object this$rtuDt = this.getRtuDt();
        final Object other$rtuDt = other.getRtuDt();
        if (this$rtuDt == null ? other$rtuDt != null : !this$rtuDt.equals(other$rtuDt)) return false;
        final Object this$comName = this.getComName();
        final Object other$comName = other.getComName();
        if (this$comName == null ? other$comName != null : !this$comName.equals(other$comName))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DataCd81Vo;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares: each step multiplies by 59 and adds the
        // field hash, or 43 for null. A null projectNo gives 102 after the first step.
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        final Object $rtuDt = this.getRtuDt();
        result = result * PRIME + ($rtuDt == null ? 43 : $rtuDt.hashCode());
        final Object $comName = this.getComName();
        result = result * PRIME + ($comName == null ? 43 : $comName.hashCode());
        return result;
    }
}
