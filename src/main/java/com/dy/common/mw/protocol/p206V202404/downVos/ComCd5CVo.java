/*
 * Holds a controller type, a project number and an Integer field named page, which the field's
 * comment ties to a status of 0 or 1. The setters store any Integer, including null and values
 * other than 0 or 1, without checking. Equality, hashing and the string form read all three fields
 * through the getters.
 */
package com.dy.common.mw.protocol.p206V202404.downVos;

/**
 * 用户退费应答
 */
public class ComCd5CVo {

    //控制器类型
    public String controllerType;

    //项目编号
    public Integer projectNo;

    /**
     * 退费状态, 0-新订单
     * 1-成功完成此条记录
     */
    public Integer page;

    public String getControllerType() {
        return controllerType;
    }

    public Integer getProjectNo() {
        return projectNo;
    }

    /**
     * Returns the stored Integer unchanged, which may be null or a value outside the documented 0
     * and 1.
     */
    public Integer getPage() {
        return page;
    }

    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    public void setProjectNo(Integer projectNo) {
        this.projectNo = projectNo;
    }

    public void setPage(Integer page) {
        this.page = page;
    }


    /**
     * Matches only another ComCd5CVo whose canEqual accepts this object and whose projectNo, page
     * and controllerType are equal in that order, with null matching only null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ComCd5CVo)) return false;
        final ComCd5CVo other = (ComCd5CVo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo)) return false;
        final Object this$page = this.getPage();
        final Object other$page = other.getPage();
        if (this$page == null ? other$page != null : !this$page.equals(other$page)) return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        return true;
    }

    /**
     * A subclass can override this to refuse equality with plain ComCd5CVo objects, keeping equals
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ComCd5CVo;
    }

    /**
     * With projectNo=1, page=1 and controllerType=null the result is 1*59+1 = 60, then 60*59+1 =
     * 3541, then 3541*59+43 = 208962.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $page = this.getPage();
        result = result * PRIME + ($page == null ? 43 : $page.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ComCd5CVo(controllerType=" + this.getControllerType() + ", projectNo=" + this.getProjectNo() + ", page=" + this.getPage() + ")";
    }
}
