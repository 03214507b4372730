/*
 * Holds a controller type, a project number and a yearly amount as public nullable fields with
 * matching getters and setters. The accessors only read or store the field, so an unset value
 * stays null and equals and hashCode treat it as an ordinary value. Equality, hashing and the
 * string form all read every field through the getters and stay in step with one another.
 */
package com.dy.common.mw.protocol.p206V202404.downVos;

/**
 * 年用量报训应答
 */
public class ComCd26Vo {

    //控制器类型
    public String controllerType;

    //项目编号
    public Integer projectNo;

    //年用量（度）
    //续条下发后，此项有效，否则无效.
    public Integer maxAmountYear;

    public String getControllerType() {
        return controllerType;
    }

    public Integer getProjectNo() {
        return projectNo;
    }

    public Integer getMaxAmountYear() {
        return maxAmountYear;
    }

    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    public void setProjectNo(Integer projectNo) {
        this.projectNo = projectNo;
    }

    public void setMaxAmountYear(Integer maxAmountYear) {
        this.maxAmountYear = maxAmountYear;
    }

    /**
     * Integer.equals compares numeric values, so two separate Integer objects that both hold 100
     * still match. A null amount equals only another null amount. The order of the checks is
     * projectNo, maxAmountYear, controllerType, and the first mismatch returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ComCd26Vo)) return false;
        final ComCd26Vo other = (ComCd26Vo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo)) return false;
        final Object this$maxAmountYear = this.getMaxAmountYear();
        final Object other$maxAmountYear = other.getMaxAmountYear();
        if (this$maxAmountYear == null ? other$maxAmountYear != null : !this$maxAmountYear.equals(other$maxAmountYear))
            return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        return true;
    }

    /**
     * Lets a subclass that overrides this refuse equality with a plain ComCd26Vo, which keeps
     * equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ComCd26Vo;
    }

    /**
     * Integer.hashCode is the value itself. With projectNo=2, maxAmountYear=100 and
     * controllerType=null the result is 1*59+2 = 61, then 61*59+100 = 3699, then 3699*59+43 =
     * 218284.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $maxAmountYear = this.getMaxAmountYear();
        result = result * PRIME + ($maxAmountYear == null ? 43 : $maxAmountYear.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        return result;
    }

    /**
     * A null field prints as the text null, so the output cannot tell a null controllerType from
     * the string "null".
     */
    @Override
    public String toString() {
        return "ComCd26Vo(controllerType=" + this.getControllerType() + ", projectNo=" + this.getProjectNo() + ", maxAmountYear=" + this.getMaxAmountYear() + ")";
    }
}
