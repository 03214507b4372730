/*
 * Holds one upstream record: controller type, project number, IC card address and serial number,
 * remaining money and water, this session's electricity and water use, start and end times, and
 * the water-use mode. It also keeps a display name, which the constructor sets. All fields are
 * public and may be null, so callers can fill them directly or through the setters in any order.
 * toString builds an indented multi-line report that prints 未知 for a null field and turns the mode
 * byte into a label. equals and hashCode cover every field, including the display name.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;

public class DataCd65Vo {

    // 控制器类型
    public String   controllerType;
    // 项目编号
    public Integer  projectNo;
    // IC卡地址
    public String   icCardAddr;
    // 用户卡序列号
    public String   icCardNo;
    // 用户剩余金额
    public Double   moneyRemain;
    // 用户剩余水量
    public Double   waterRemain;
    // 本次使用电量
    public Double   thisEle;
    // 本次使用水量
    public Double   thisWater;
    // 本次开始时间
    public String   rtuStartDt;
    // 本次结束时间
    public String   rtuEndDt;
    // 用水方式
    public Byte     useWaterType;

    /**
     * Display name printed as the report's first line. It also takes part in equals and hashCode,
     * so two records holding the same data under different names are not equal.
     */
    public String   comName;

    public DataCd65Vo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer  sb = new StringBuffer();

        // The header uses string concatenation, so a null comName prints as the word null instead
        // of 未知, unlike the data fields below.
        sb.append("      " + comName + " : " + "\n");
        sb.append("      控制器类型 : ");
        // controllerType goes to CommonV202404.ctrlDevType with no null check here, so how a null
        // type appears depends on that method.
        sb.append(CommonV202404.ctrlDevType(controllerType));
        sb.append("\n");

        sb.append("      项目编号 : ");
        // The conditional mixes a String with an Integer, so it resolves to append(Object) and the
        // number is printed through its own toString.
        sb.append( projectNo == null ? "未知" : projectNo );
        sb.append("\n");

        // The mode is printed before the card fields, which differs from the order the fields are
        // declared in.
        sb.append("      用水方式 : ") ;
        // Mode byte mapping: 0 card-opened pump or valve, 1 platform remote, 2 app remote, 3 test
        // card, 4 other. Null and any other value, such as 5 or -1, print 未知.
        sb.append(useWaterType == null 				?  "未知":
                useWaterType.byteValue() == 0 	? "刷卡开泵/阀":
                        useWaterType.byteValue() == 1 	? "平台远程开泵/阀":
                                useWaterType.byteValue() == 2 	? "APP远程开泵/阀":
                                        useWaterType.byteValue() == 3 	? "测试卡开泵/阀":
                                                useWaterType.byteValue() == 4 	? "其他" : "未知");
        sb.append("\n");

        sb.append("      IC卡地址 : ") ;
        sb.append(icCardAddr == null ? "未知" : icCardAddr );
        sb.append("\n") ;

        sb.append("      用户卡序列号 : ") ;
        sb.append(icCardNo == null ? "未知" : icCardNo);
        sb.append("\n") ;

        sb.append("      用户剩余金额 : ") ;
        // Double values print through Double.toString, so 12.5 shows as 12.5, but 12345678.0 shows
        // as 1.2345678E7 because values of ten million or more switch to exponent form.
        sb.append(moneyRemain == null ? "未知" : moneyRemain );
        sb.append("\n") ;

        sb.append("      用户剩余水量 : ") ;
        sb.append(waterRemain == null ? "未知" : waterRemain );
        sb.append("\n") ;

        sb.append("      本次使用电量 : " ) ;
        sb.append(thisEle == null ? "未知" : thisEle );
        sb.append("\n") ;

        sb.append("      本次使用水量 : ") ;
        sb.append(thisWater == null ? "未知" : thisWater ) ;
        sb.append("\n") ;

        sb.append("      本次开始时间 : ") ;
        // Start and end times are printed exactly as stored, with no parsing or formatting.
        sb.append(rtuStartDt == null ? "未知" : rtuStartDt ) ;
        sb.append("\n") ;

        sb.append("      本次结束时间 : ") ;
        sb.append(rtuEndDt == null ? "未知" : rtuEndDt ) ;
        sb.append("\n") ;

        return sb.toString() ;
    }

    public String getControllerType() {
        return controllerType;
    }

    public Integer getProjectNo() {
        return projectNo;
    }

    public String getIcCardAddr() {
        return icCardAddr;
    }

    public String getIcCardNo() {
        return icCardNo;
    }

    public Double getMoneyRemain() {
        return moneyRemain;
    }

    public Double getWaterRemain() {
        return waterRemain;
    }

    public Double getThisEle() {
        return thisEle;
    }

    public Double getThisWater() {
        return thisWater;
    }

    public String getRtuStartDt() {
        return rtuStartDt;
    }

    public String getRtuEndDt() {
        return rtuEndDt;
    }

    public Byte getUseWaterType() {
        return useWaterType;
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

    public void setIcCardAddr(final String icCardAddr) {
        this.icCardAddr = icCardAddr;
    }

    public void setIcCardNo(final String icCardNo) {
        this.icCardNo = icCardNo;
    }

    public void setMoneyRemain(final Double moneyRemain) {
        this.moneyRemain = moneyRemain;
    }

    public void setWaterRemain(final Double waterRemain) {
        this.waterRemain = waterRemain;
    }

    public void setThisEle(final Double thisEle) {
        this.thisEle = thisEle;
    }

    public void setThisWater(final Double thisWater) {
        this.thisWater = thisWater;
    }

    public void setRtuStartDt(final String rtuStartDt) {
        this.rtuStartDt = rtuStartDt;
    }

    public void setRtuEndDt(final String rtuEndDt) {
        this.rtuEndDt = rtuEndDt;
    }

    public void setUseWaterType(final Byte useWaterType) {
        this.useWaterType = useWaterType;
    }

    public void setComName(final String comName) {
        this.comName = comName;
    }

    @Override
    public boolean equals(final Object o) {
        // Returns true at once for the same instance. A null argument fails the instanceof test on
        // the next line and returns false.
        if (o == this) return true;
        if (!(o instanceof DataCd65Vo)) return false;
        final DataCd65Vo other = (DataCd65Vo) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality, which keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        // Null-safe rule used for every field: both null match, exactly one null fails, otherwise
        // the values' own equals decides.
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo))
            return false;
        final Object this$moneyRemain = this.getMoneyRemain();
        final Object other$moneyRemain = other.getMoneyRemain();
        // Double.equals compares bit patterns, so NaN equals NaN here while 0.0 and -0.0 do not
        // match.
        if (this$moneyRemain == null ? other$moneyRemain != null : !this$moneyRemain.equals(other$moneyRemain))
            return false;
        final Object this$waterRemain = this.getWaterRemain();
        final Object other$waterRemain = other.getWaterRemain();
        if (this$waterRemain == null ? other$waterRemain != null : !this$waterRemain.equals(other$waterRemain))
            return false;
        final Object this$thisEle = this.getThisEle();
        final Object other$thisEle = other.getThisEle();
        if (this$thisEle == null ? other$thisEle != null : !this$thisEle.equals(other$thisEle)) return false;
        final Object this$thisWater = this.getThisWater();
        final Object other$thisWater = other.getThisWater();
        if (this$thisWater == null ? other$thisWater != null : !this$thisWater.equals(other$thisWater))
            return false;
        final Object this$useWaterType = this.getUseWaterType();
        final Object other$useWaterType = other.getUseWaterType();
        if (this$useWaterType == null ? other$useWaterType != null : !this$useWaterType.equals(other$useWaterType))
            return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        final Object this$icCardAddr = this.getIcCardAddr();
        final Object other$icCardAddr = other.getIcCardAddr();
        if (this$icCardAddr == null ? other$icCardAddr != null : !this$icCardAddr.equals(other$icCardAddr))
            return false;
        final Object this$icCardNo = this.getIcCardNo();
        final Object other$icCardNo = other.getIcCardNo();
        if (this$icCardNo == null ? other$icCardNo != null : !this$icCardNo.equals(other$icCardNo))
            return false;
        final Object this$rtuStartDt = this.getRtuStartDt();
        final Object other$rtuStartDt = other.getRtuStartDt();
        if (this$rtuStartDt == null ? other$rtuStartDt != null : !this$rtuStartDt.equals(other$rtuStartDt))
            return false;
        final Object this$rtuEndDt = this.getRtuEndDt();
        final Object other$rtuEndDt = other.getRtuEndDt();
        if (this$rtuEndDt == null ? other$rtuEndDt != null : !this$rtuEndDt.equals(other$rtuEndDt))
            return false;
        final Object this$comName = this.getComName();
        final Object other$comName = other.getComName();
        if (this$comName == null ? other$comName != null : !this$comName.equals(other$comName))
            return false;
        // Reached only after all twelve fields, comName included, have matched.
        return true;
    }

    /**
     * Subclasses that add state can override this to return false for plain DataCd65Vo instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DataCd65Vo;
    }

    @Override
    public int hashCode() {
        // Folds the same twelve fields that equals checks, so equal records always hash alike.
        // Each step is result*59 plus the field's hash, or 43 for null. For example, projectNo 7
        // turns 1 into 66, and a null projectNo gives 102. Overflow simply wraps.
        final int PRIME = 59;
        int result = 1;
        // Every field is mutable and hashed, so changing one after the record is placed in a
        // HashSet or used as a HashMap key leaves it in the wrong bucket.
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $moneyRemain = this.getMoneyRemain();
        result = result * PRIME + ($moneyRemain == null ? 43 : $moneyRemain.hashCode());
        final Object $waterRemain = this.getWaterRemain();
        result = result * PRIME + ($waterRemain == null ? 43 : $waterRemain.hashCode());
        final Object $thisEle = this.getThisEle();
        result = result * PRIME + ($thisEle == null ? 43 : $thisEle.hashCode());
        final Object $thisWater = this.getThisWater();
        result = result * PRIME + ($thisWater == null ? 43 : $thisWater.hashCode());
        final Object $useWaterType = this.getUseWaterType();
        result = result * PRIME + ($useWaterType == null ? 43 : $useWaterType.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        final Object $icCardAddr = this.getIcCardAddr();
        result = result * PRIME + ($icCardAddr == null ? 43 : $icCardAddr.hashCode());
        final Object $icCardNo = this.getIcCardNo();
        result = result * PRIME + ($icCardNo == null ? 43 : $icCardNo.hashCode());
        final Object $rtuStartDt = this.getRtuStartDt();
        result = result * PRIME + ($rtuStartDt == null ? 43 : $rtuStartDt.hashCode());
        final Object $rtuEndDt = this.getRtuEndDt();
        result = result * PRIME + ($rtuEndDt == null ? 43 : $rtuEndDt.hashCode());
        final Object $comName = this.getComName();
        result = result * PRIME + ($comName == null ? 43 : $comName.hashCode());
        return result;
    }
}
