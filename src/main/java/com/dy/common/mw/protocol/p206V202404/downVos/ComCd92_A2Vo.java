/*
 * Holds eight values: a controller type, a project number, an IC card number, remaining water,
 * remaining money, a water price, an electricity price and an order number. They are public
 * nullable fields with plain getters and setters. The money, volume and price values are Double,
 * so they carry binary floating-point rounding, and equality compares them exactly rather than
 * within a tolerance. No setter checks the byte lengths given in the field comments or rejects
 * null. equals, hashCode and toString each read all eight fields through the getters, so changing
 * a field's type or adding a field means updating all three.
 */
package com.dy.common.mw.protocol.p206V202404.downVos;

/**
 * 机构数据上传
 */
public class ComCd92_A2Vo {

    //控制器类型
    public String controllerType;

    //项目编号
    public Integer projectNo;

    //IC卡号/ 8B
    public String icCardNo;

    //剩余水量
    public Double waterRemain;

    //剩余金额
    public Double moneyRemain;

    //水价
    public Double waterPrice;

    //电价
    public Double elePrice;

    //流水号 / 16B
    public String orderNo;

    public String getControllerType() {
        return controllerType;
    }

    public Integer getProjectNo() {
        return projectNo;
    }

    public String getIcCardNo() {
        return icCardNo;
    }

    /**
     * Returns a Double that may be null. Unboxing it to a primitive double in calling code throws
     * a NullPointerException when it is unset.
     */
    public Double getWaterRemain() {
        return waterRemain;
    }

    public Double getMoneyRemain() {
        return moneyRemain;
    }

    public Double getWaterPrice() {
        return waterPrice;
    }

    public Double getElePrice() {
        return elePrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    public void setProjectNo(Integer projectNo) {
        this.projectNo = projectNo;
    }

    /**
     * Stores the card number as given, with no check on length or format.
     */
    public void setIcCardNo(String icCardNo) {
        this.icCardNo = icCardNo;
    }

    public void setWaterRemain(Double waterRemain) {
        this.waterRemain = waterRemain;
    }

    public void setMoneyRemain(Double moneyRemain) {
        this.moneyRemain = moneyRemain;
    }

    public void setWaterPrice(Double waterPrice) {
        this.waterPrice = waterPrice;
    }

    public void setElePrice(Double elePrice) {
        this.elePrice = elePrice;
    }

    /**
     * Stores the order number as given, with no check against the 16-byte length noted on the
     * field.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Compares the fields in the order projectNo, waterRemain, moneyRemain, waterPrice, elePrice,
     * controllerType, icCardNo, orderNo and stops at the first mismatch. Double.equals compares
     * bit patterns. Because of that, NaN equals NaN, 0.0 does not equal -0.0, and 0.1+0.2 does not
     * equal 0.3, so values reached by different arithmetic can fail to match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ComCd92_A2Vo)) return false;
        final ComCd92_A2Vo other = (ComCd92_A2Vo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo)) return false;
        final Object this$waterRemain = this.getWaterRemain();
        final Object other$waterRemain = other.getWaterRemain();
        if (this$waterRemain == null ? other$waterRemain != null : !this$waterRemain.equals(other$waterRemain))
            return false;
        final Object this$moneyRemain = this.getMoneyRemain();
        final Object other$moneyRemain = other.getMoneyRemain();
        if (this$moneyRemain == null ? other$moneyRemain != null : !this$moneyRemain.equals(other$moneyRemain))
            return false;
        final Object this$waterPrice = this.getWaterPrice();
        final Object other$waterPrice = other.getWaterPrice();
        if (this$waterPrice == null ? other$waterPrice != null : !this$waterPrice.equals(other$waterPrice))
            return false;
        final Object this$elePrice = this.getElePrice();
        final Object other$elePrice = other.getElePrice();
        if (this$elePrice == null ? other$elePrice != null : !this$elePrice.equals(other$elePrice)) return false;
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
        return true;
    }

    /**
     * A subclass can override this to refuse equality with plain ComCd92_A2Vo objects, keeping
     * equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ComCd92_A2Vo;
    }

    /**
     * Each step computes result * 59 + hash, with 43 for null, and Double.hashCode is derived from
     * the value's bit pattern. This keeps hashCode consistent with the bit-based equals above.
     * With all eight fields null, the first five steps give 102, 6061, 357642, 21100921 and
     * 1244954382. The later steps exceed the int range and wrap around silently, which is harmless
     * for hashing.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $waterRemain = this.getWaterRemain();
        result = result * PRIME + ($waterRemain == null ? 43 : $waterRemain.hashCode());
        final Object $moneyRemain = this.getMoneyRemain();
        result = result * PRIME + ($moneyRemain == null ? 43 : $moneyRemain.hashCode());
        final Object $waterPrice = this.getWaterPrice();
        result = result * PRIME + ($waterPrice == null ? 43 : $waterPrice.hashCode());
        final Object $elePrice = this.getElePrice();
        result = result * PRIME + ($elePrice == null ? 43 : $elePrice.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        final Object $icCardNo = this.getIcCardNo();
        result = result * PRIME + ($icCardNo == null ? 43 : $icCardNo.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        return result;
    }

    /**
     * Doubles print in Java's default form, so 12.5 shows as 12.5 and very large or very small
     * values use exponent notation such as 1.0E7. Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "ComCd92_A2Vo(controllerType=" + this.getControllerType() + ", projectNo=" + this.getProjectNo() + ", icCardNo=" + this.getIcCardNo() + ", waterRemain=" + this.getWaterRemain() + ", moneyRemain=" + this.getMoneyRemain() + ", waterPrice=" + this.getWaterPrice() + ", elePrice=" + this.getElePrice() + ", orderNo=" + this.getOrderNo() + ")";
    }
}
