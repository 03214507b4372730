/*
 * Holds one upstream record with a controller type, a project number, a yearly maximum water
 * amount for a well, and a lower water-level limit, plus a display name set at construction. The
 * fields are public and may be null. toString prints an indented report with 未知 for null values.
 * equals and hashCode cover all five fields.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;

public class DataCd68Vo {
    // 控制器类型
    public String  controllerType;
    // 项目编号
    public Integer projectNo;
    // 机井年最大用水量
    public Integer maxAmountYear ;
    // 水位下限
    public Double  limitLevel;

    /**
     * Display name printed on the report's first line. It counts toward equality and the hash like
     * the data fields.
     */
    public String  comName ;

    public DataCd68Vo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer  sb = new StringBuffer();

        // Because of concatenation, a null comName prints as null rather than 未知.
        sb.append("      " + comName + " : " + "\n");
        sb.append("      控制器类型 : ");
        // How a null controllerType appears is left to CommonV202404.ctrlDevType.
        sb.append(CommonV202404.ctrlDevType(controllerType));
        sb.append("\n");

        sb.append("      项目编号 : ");
        sb.append( projectNo == null ? "未知" : projectNo );
        sb.append("\n");

        sb.append("      机井年最大用水量 : ") ;
        sb.append( maxAmountYear == null ? "未知" : maxAmountYear);
        sb.append("\n") ;

        sb.append("      水位下限 : ") ;
        // limitLevel is a Double, so it prints through Double.toString. For example, 3.0 appears
        // as 3.0, not 3.
        sb.append( limitLevel == null ? "未知" : limitLevel) ;
        sb.append("\n") ;

        return sb.toString() ;
    }

    public String getControllerType() {
        return controllerType;
    }

    public Integer getProjectNo() {
        return projectNo;
    }

    public Integer getMaxAmountYear() {
        return maxAmountYear;
    }

    public Double getLimitLevel() {
        return limitLevel;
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

    public void setMaxAmountYear(final Integer maxAmountYear) {
        this.maxAmountYear = maxAmountYear;
    }

    public void setLimitLevel(final Double limitLevel) {
        this.limitLevel = limitLevel;
    }

    public void setComName(final String comName) {
        this.comName = comName;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DataCd68Vo)) return false;
        final DataCd68Vo other = (DataCd68Vo) o;
        // canEqual is called on the other object so a subclass overriding it can decline equality
        // symmetrically. Each field then matches when both are null or when equals holds.
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo))
            return false;
        final Object this$maxAmountYear = this.getMaxAmountYear();
        final Object other$maxAmountYear = other.getMaxAmountYear();
        if (this$maxAmountYear == null ? other$maxAmountYear != null : !this$maxAmountYear.equals(other$maxAmountYear))
            return false;
        final Object this$limitLevel = this.getLimitLevel();
        final Object other$limitLevel = other.getLimitLevel();
        if (this$limitLevel == null ? other$limitLevel != null : !this$limitLevel.equals(other$limitLevel))
            return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        final Object this$comName = this.getComName();
        final Object other$comName = other.getComName();
        if (this$comName == null ? other$comName != null : !this$comName.equals(other$comName))
            return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass unless a subclass overrides it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DataCd68Vo;
    }

    @Override
    public int hashCode() {
        // Hash is result*59 plus each field's hash, or 43 for null. With all five fields null, as
        // after new DataCd68Vo(null), the steps give 102, 6061, 357642, 21100921 and finally
        // 1244954382.
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $maxAmountYear = this.getMaxAmountYear();
        result = result * PRIME + ($maxAmountYear == null ? 43 : $maxAmountYear.hashCode());
        final Object $limitLevel = this.getLimitLevel();
        result = result * PRIME + ($limitLevel == null ? 43 : $limitLevel.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        final Object $comName = this.getComName();
        result = result * PRIME + ($comName == null ? 43 : $comName.hashCode());
        return result;
    }
}
