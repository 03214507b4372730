/*
 * Carries one record of a pump or valve being opened: controller type, project number, IC card
 * number, order number, opening time, how it was opened and whether it succeeded, plus a display
 * name given at construction. toString renders these as an indented multi-line block and turns the
 * two Byte codes into words. equals and hashCode cover all eight fields through the getters.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;

/**
 * 开启泵/阀记录
 */
public class DataCd92_A2Vo {
    /**
     * 控制器类型
     */
    public String controllerType;
    /**
     * 项目编号
     */
    public Integer projectNo;
    /**
     * IC卡编号
     */
    public String icCardNo;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 开泵/阀时间
     */
    public String opDt;
    /**
     * 开启泵/阀类型
     * 1：平台指令开启泵/阀
     * 其他：用户操作开启泵/阀
     */
    public Byte opType;
    /**
     * 开启泵/阀结果
     * 1：成功
     * 其他：失败
     */
    public Byte opResult;
    /**
     * 名称
     */
    public String comName;

    /**
     * Only the name is set; every record field stays null, and toString shows unknown for each
     * until it is filled.
     */
    public DataCd92_A2Vo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("      " + this.comName + " : \n");
        sb.append("      控制器类型 : ");
        sb.append(CommonV202404.ctrlDevType(this.controllerType));
        sb.append("\n");
        sb.append("      项目编号 : ");
        sb.append(this.projectNo == null ? "未知" : this.projectNo);
        sb.append("\n");
        sb.append("      IC卡编号 : ");
        sb.append(this.icCardNo == null ? "未知" : this.icCardNo);
        sb.append("\n");
        sb.append("      订单号 : ");
        sb.append(this.orderNo == null ? "未知" : this.orderNo);
        sb.append("\n");
        sb.append("      开泵/阀时间 : ");
        // The opening time is kept as a String and printed verbatim, so no date parsing or
        // validation happens here.
        sb.append(this.opDt == null ? "未知" : this.opDt);
        sb.append("\n");
        sb.append("      开启泵/阀类型 : ");
        // A null type prints unknown; otherwise the Byte is unboxed and compared with 1, so 1
        // prints the platform label and any other value, such as 0 or 2, prints the user label.
        sb.append(this.opType == null ? "未知" : this.opType == 1 ? "平台" : "用户");
        sb.append("\n");
        sb.append("      开启泵/阀结果 : ");
        // Same three-way choice for the result: null gives unknown, 1 gives success, and every
        // other code, for example 0 or -1, gives failure.
        sb.append(this.opResult == null ? "未知" : this.opResult == 1 ? "成功" : "失败");
        sb.append("\n");
        return sb.toString();
    }

    public String getControllerType() {
        return this.controllerType;
    }

    public Integer getProjectNo() {
        return this.projectNo;
    }

    public String getIcCardNo() {
        return this.icCardNo;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getOpDt() {
        return this.opDt;
    }

    public Byte getOpType() {
        return this.opType;
    }

    public Byte getOpResult() {
        return this.opResult;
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

    public void setIcCardNo(final String icCardNo) {
        this.icCardNo = icCardNo;
    }

    public void setOrderNo(final String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOpDt(final String opDt) {
        this.opDt = opDt;
    }

    public void setOpType(final Byte opType) {
        this.opType = opType;
    }

    public void setOpResult(final Byte opResult) {
        this.opResult = opResult;
    }

    public void setComName(final String comName) {
        this.comName = comName;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity, type and canEqual checks come first; then the numeric codes and strings are
        // compared null-safely, returning false at the first difference.
        if (o == this) return true;
        if (!(o instanceof DataCd92_A2Vo)) return false;
        final DataCd92_A2Vo other = (DataCd92_A2Vo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo))
            return false;
        final Object this$opType = this.getOpType();
        final Object other$opType = other.getOpType();
        // The record type and result take part in equality, so a failed and a successful record
        // for the same order are distinct objects.
        if (this$opType == null ? other$opType != null : !this$opType.equals(other$opType)) return false;
        final Object this$opResult = this.getOpResult();
        final Object other$opResult = other.getOpResult();
        if (this$opResult == null ? other$opResult != null : !this$opResult.equals(other$opResult)) return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        final Object this$icCardNo = this.getIcCardNo();
        final Object other$icCardNo = other.getIcCardNo();
        if (this$icCardNo == null ? other$icCardNo != null : !this$icCardNo.equals(other$icCardNo)) return false;
        final Object this$orderNo = this.getOrderNo();
        final Object other$orderNo = other.getOrderNo();
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo)) return false;
        final Object this$opDt = this.getOpDt();
        final Object other$opDt = other.getOpDt();
        if (this$opDt == null ? other$opDt != null : !this$opDt.equals(other$opDt)) return false;
        final Object this$comName = this.getComName();
        final Object other$comName = other.getComName();
        if (this$comName == null ? other$comName != null : !this$comName.equals(other$comName)) return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass; equals calls it on the other object so both
     * sides must agree.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DataCd92_A2Vo;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1 and for each field multiplies by 59, then adds the field's hash or
        // 43 if null; with projectNo 5 and the rest null, step one gives 1*59+5 = 64 and step two
        // gives 64*59+43 = 3819.
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $opType = this.getOpType();
        // Byte.hashCode is the byte value itself, so an opType of 1 adds 1 at this step.
        result = result * PRIME + ($opType == null ? 43 : $opType.hashCode());
        final Object $opResult = this.getOpResult();
        result = result * PRIME + ($opResult == null ? 43 : $opResult.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        final Object $icCardNo = this.getIcCardNo();
        result = result * PRIME + ($icCardNo == null ? 43 : $icCardNo.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $opDt = this.getOpDt();
        result = result * PRIME + ($opDt == null ? 43 : $opDt.hashCode());
        final Object $comName = this.getComName();
        result = result * PRIME + ($comName == null ? 43 : $comName.hashCode());
        // The int arithmetic can overflow and wrap to negative values, which still yields a usable
        // hash.
        return result;
    }
}
