/*
 * Carries a controller type, a project number and a registration number together with a display
 * name given at construction, and renders them as an indented multi-line text block. The other
 * three fields start null and are filled through the public fields or the setters. equals and
 * hashCode both read every field through the getters, so two instances match only when all four
 * values match, nulls included.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;

/**
 * 控制器类型、项目编号、注册号
 */
public class DataCd88Vo {
    /**
     * 控制器类型
     */
    public String controllerType;
    /**
     * 项目编号
     */
    public Integer projectNo;
    /**
     * 注册号
     */
    public String registerNo;
    /**
     * 名称
     */
    public String comName;

    /**
     * Only the display name is set here; every other field stays null until assigned, and toString
     * then prints it as unknown.
     */
    public DataCd88Vo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Each line starts with six spaces and ends with a newline, and the name with a colon
        // heads the block.
        sb.append("      " + this.comName + " : \n");
        sb.append("      控制器类型 : ");
        // The raw controller type is passed to CommonV202404.ctrlDevType with no null check here,
        // and whatever that method returns is appended as is.
        sb.append(CommonV202404.ctrlDevType(this.controllerType));
        sb.append("\n");
        sb.append("      项目编号 : ");
        // A null number prints as the word for unknown instead of the text null.
        sb.append(this.projectNo == null ? "未知" : this.projectNo);
        sb.append("\n");
        sb.append("      注册号 : ");
        sb.append(this.registerNo == null ? "未知" : this.registerNo);
        sb.append("\n");
        return sb.toString();
    }

    public String getControllerType() {
        return this.controllerType;
    }

    public Integer getProjectNo() {
        return this.projectNo;
    }

    public String getRegisterNo() {
        return this.registerNo;
    }

    public String getComName() {
        return this.comName;
    }

    public void setControllerType(final String controllerType) {
        this.controllerType = controllerType;
    }

    public void setProjectNo(final Integer projectNo) {
        this.projectNo = projectNo;
    }

    public void setRegisterNo(final String registerNo) {
        this.registerNo = registerNo;
    }

    public void setComName(final String comName) {
        this.comName = comName;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DataCd88Vo)) return false;
        final DataCd88Vo other = (DataCd88Vo) o;
        // Asking the other object's canEqual keeps the test symmetric if a subclass overrides
        // canEqual to reject plain instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo))
            return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        final Object this$registerNo = this.getRegisterNo();
        final Object other$registerNo = other.getRegisterNo();
        if (this$registerNo == null ? other$registerNo != null : !this$registerNo.equals(other$registerNo))
            return false;
        final Object this$comName = this.getComName();
        final Object other$comName = other.getComName();
        if (this$comName == null ? other$comName != null : !this$comName.equals(other$comName)) return false;
        return true;
    }

    /**
     * Returns true for this class and for any subclass that does not override it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DataCd88Vo;
    }

    @Override
    public int hashCode() {
        // Starts from 1 and, for each field in order, multiplies by 59 and adds that field's hash,
        // or 43 when it is null; with all four fields null the result is
        // ((((1*59+43)*59+43)*59+43)*59+43) = 21100921.
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        final Object $registerNo = this.getRegisterNo();
        result = result * PRIME + ($registerNo == null ? 43 : $registerNo.hashCode());
        final Object $comName = this.getComName();
        result = result * PRIME + ($comName == null ? 43 : $comName.hashCode());
        return result;
    }
}
