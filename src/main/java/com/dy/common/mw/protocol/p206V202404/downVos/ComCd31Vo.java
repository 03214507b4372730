/*
 * Holds a controller type, a project number and a Boolean validity flag as public fields with
 * plain accessors. Because the flag is a Boolean object and not a primitive boolean, it has three
 * states (null, true and false), and equals and hashCode keep all three apart. Every field is read
 * through its getter for comparison, hashing and printing.
 */
package com.dy.common.mw.protocol.p206V202404.downVos;

/**
 * 信用卡状态查询响应
 */
public class ComCd31Vo {

    //控制器类型
    public String controllerType;

    //项目编号
    public Integer projectNo;

    //卡状态是否有效
    public Boolean valid;

    public String getControllerType() {
        return controllerType;
    }

    public Integer getProjectNo() {
        return projectNo;
    }

    /**
     * May return null when the field was never set. Unboxing that result into a primitive boolean
     * in calling code throws a NullPointerException.
     */
    public Boolean getValid() {
        return valid;
    }

    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    public void setProjectNo(Integer projectNo) {
        this.projectNo = projectNo;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    /**
     * A null flag does not match false. Only null matches null, and Boolean.equals matches true
     * with true and false with false. The checks run in the order projectNo, valid,
     * controllerType.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ComCd31Vo)) return false;
        final ComCd31Vo other = (ComCd31Vo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo)) return false;
        final Object this$valid = this.getValid();
        final Object other$valid = other.getValid();
        if (this$valid == null ? other$valid != null : !this$valid.equals(other$valid)) return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        return true;
    }

    /**
     * Overriding this in a subclass lets that subclass refuse equality with plain ComCd31Vo
     * objects.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ComCd31Vo;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, and 43 stands in for null. With
     * projectNo=null, valid=true and controllerType=null the result is 1*59+43 = 102, then
     * 102*59+1231 = 7249, then 7249*59+43 = 427734.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $valid = this.getValid();
        result = result * PRIME + ($valid == null ? 43 : $valid.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ComCd31Vo(controllerType=" + this.getControllerType() + ", projectNo=" + this.getProjectNo() + ", valid=" + this.getValid() + ")";
    }
}
