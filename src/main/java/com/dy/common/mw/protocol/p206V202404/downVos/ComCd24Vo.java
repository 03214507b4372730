/*
 * Holds three values, the controller type, project number and register code, as public fields that
 * can be set directly or through plain getters and setters. No setter checks length, format or
 * null, so whatever a caller stores is exactly what equals, hashCode and toString later read.
 * Equality and hashing both cover all three fields through the getters, so two instances that
 * match field by field behave as the same key in a HashMap or HashSet.
 */
package com.dy.common.mw.protocol.p206V202404.downVos;

/**
 * 读注册码响应
 */
public class ComCd24Vo {

    //控制器类型
    public String controllerType;

    //项目编号
    public Integer projectNo;

    /**
     * 默认注册码
     * 长度：10B
     * 当读取默认注册码时，本条去掉即可
     */
    public String registerNo;

    public String getControllerType() {
        return controllerType;
    }

    public Integer getProjectNo() {
        return projectNo;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    public void setProjectNo(Integer projectNo) {
        this.projectNo = projectNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    /**
     * Returns true only when the other object is a ComCd24Vo that also accepts this one through
     * canEqual and every field matches, with two nulls counting as a match. The check stops at the
     * first differing field, in the order projectNo, controllerType, registerNo.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ComCd24Vo)) return false;
        final ComCd24Vo other = (ComCd24Vo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo)) return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        final Object this$registerNo = this.getRegisterNo();
        final Object other$registerNo = other.getRegisterNo();
        if (this$registerNo == null ? other$registerNo != null : !this$registerNo.equals(other$registerNo))
            return false;
        return true;
    }

    /**
     * A subclass that overrides this to reject plain ComCd24Vo instances keeps equals symmetric,
     * because the instanceof test alone would still pass for subclass objects.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ComCd24Vo;
    }

    /**
     * Each field is folded in as result * 59 + hash, with 43 standing in for null. With all three
     * fields null this gives ((1*59+43)*59+43)*59+43 = 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        final Object $registerNo = this.getRegisterNo();
        result = result * PRIME + ($registerNo == null ? 43 : $registerNo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ComCd24Vo(controllerType=" + this.getControllerType() + ", projectNo=" + this.getProjectNo() + ", registerNo=" + this.getRegisterNo() + ")";
    }
}
