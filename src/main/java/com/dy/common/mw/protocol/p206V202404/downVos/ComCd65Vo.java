/*
 * Holds a controller type, a project number and a page number as public nullable fields with plain
 * accessors. The setters store values without checks, and the getters return them unchanged.
 * Equality and hashing cover all three fields, so instances with the same values collapse to one
 * entry in a hash-based collection.
 */
package com.dy.common.mw.protocol.p206V202404.downVos;

/**
 * 卡基本参数查询响应
 */
public class ComCd65Vo {

    //控制器类型
    public String controllerType;

    //项目编号
    public Integer projectNo;

    //页码
    public Integer page;

    public String getControllerType() {
        return controllerType;
    }

    public Integer getProjectNo() {
        return projectNo;
    }

    /**
     * Returns null when the page was never set. The field is public, so it can also be changed
     * without going through the setter.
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
     * Returns false at the first field that differs, checking projectNo, then page, then
     * controllerType. Two nulls in the same field count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ComCd65Vo)) return false;
        final ComCd65Vo other = (ComCd65Vo) o;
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
     * Overriding this in a subclass lets that subclass refuse to equal a plain ComCd65Vo.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ComCd65Vo;
    }

    /**
     * Uses 43 for a null field and the value itself for an Integer. With projectNo=null, page=2
     * and controllerType=null the result is 1*59+43 = 102, then 102*59+2 = 6020, then 6020*59+43 =
     * 355223.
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
        return "ComCd65Vo(controllerType=" + this.getControllerType() + ", projectNo=" + this.getProjectNo() + ", page=" + this.getPage() + ")";
    }
}
