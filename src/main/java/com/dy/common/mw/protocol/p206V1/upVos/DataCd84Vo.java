/*
 * Holds the decoded fields of a terminal valve-opening work report (card and flow readings plus
 * optional alarm and state objects) and renders them as an indented multi-line text block. Fields
 * are public and also reachable through getters and setters. equals and hashCode read every field
 * through the getters, so two reports match only when all ten values, including the nested alarm
 * and state objects, are equal or both null. Nothing here validates or converts values: whatever
 * is stored is printed and compared as is.
 */
package com.dy.common.mw.protocol.p206V1.upVos;

import com.dy.common.mw.protocol.UpDataVo;
import com.dy.common.mw.protocol.p206V1.CommonV1;

public class DataCd84Vo implements UpDataVo
{
    /**
     * 开关阀类型
     */
    public Byte opType;
    /**
     * IC卡类型
     */
    public Byte cardType;
    /**
     * IC卡地址
     */
    public String cardAddr;
    /**
     * IC卡编号
     */
    public String cardNo;
    /**
     * 剩余金额（元）
     */
    public Double remainMoney;
    /**
     * 累计流量
     */
    public Double totalAmount;
    /**
     * 瞬时流量
     */
    public Double instantAmount;
    /**
     * 控制器时钟
     */
    public String rtuDt;

    /**
     * 阀上重要报警信息
     */
    public DataAlarmVo alarmVo;
    /**
     * 阀上重要状态信息
     */
    public DataStateVo stateVo;

    @Override
    public String toString()
    {
        // Builds one line per field in a fixed order, each ending in a newline, so the result
        // always ends with a newline.
        StringBuilder sb = new StringBuilder();
        sb.append("   终端开阀工作报:\n");
        // Both type codes go through the CommonV1 lookups only when present; a null code prints
        // the fixed unknown label and skips the lookup.
        sb.append("      开阀类型：").append(opType==null?"未知":CommonV1.openCloseValveType(opType)).append("\n");
        sb.append("      IC卡类型：").append(cardType==null?"未知": CommonV1.icCardType(cardType)).append("\n");
        // Card address and number are appended without a null check, so a missing value shows as
        // the text null rather than a blank.
        sb.append("      IC卡地址：").append(cardAddr).append("\n");
        sb.append("      IC卡编号：").append(cardNo).append("\n");
        // Numeric readings and the clock print blank when null; a value such as 12.5 is printed in
        // Double's default text form.
        sb.append("      剩余金额（元）：").append(remainMoney==null?"":remainMoney).append("\n");
        sb.append("      累计流量：").append(totalAmount==null?"":totalAmount).append("\n");
        sb.append("      瞬时流量：").append(instantAmount==null?"":instantAmount).append("\n");
        sb.append("      控制器时钟：").append(rtuDt==null?"":rtuDt).append("\n");
        // The alarm and state sections are optional. When absent they add nothing, not even an
        // empty line; when present their own toString output is appended, followed by an extra
        // newline.
        if(alarmVo != null)
        {
            sb.append(alarmVo.toString()).append("\n");
        }
        if(stateVo != null)
        {
            sb.append(stateVo.toString()).append("\n");
        }
        return sb.toString();
    }

    /**
     * The getters below are what equals and hashCode read, so overriding one in a subclass changes
     * comparison as well.
     */
    public Byte getOpType()
    {
        return opType;
    }

    public Byte getCardType()
    {
        return cardType;
    }

    public String getCardAddr()
    {
        return cardAddr;
    }

    public String getCardNo()
    {
        return cardNo;
    }

    public Double getRemainMoney()
    {
        return remainMoney;
    }

    public Double getTotalAmount()
    {
        return totalAmount;
    }

    public Double getInstantAmount()
    {
        return instantAmount;
    }

    public String getRtuDt()
    {
        return rtuDt;
    }

    public DataAlarmVo getAlarmVo()
    {
        return alarmVo;
    }

    public DataStateVo getStateVo()
    {
        return stateVo;
    }

    /**
     * Setters only store the given reference; no range or null checks are made.
     */
    public void setOpType(final Byte opType)
    {
        this.opType = opType;
    }

    public void setCardType(final Byte cardType)
    {
        this.cardType = cardType;
    }

    public void setCardAddr(final String cardAddr)
    {
        this.cardAddr = cardAddr;
    }

    public void setCardNo(final String cardNo)
    {
        this.cardNo = cardNo;
    }

    public void setRemainMoney(final Double remainMoney)
    {
        this.remainMoney = remainMoney;
    }

    public void setTotalAmount(final Double totalAmount)
    {
        this.totalAmount = totalAmount;
    }

    public void setInstantAmount(final Double instantAmount)
    {
        this.instantAmount = instantAmount;
    }

    public void setRtuDt(final String rtuDt)
    {
        this.rtuDt = rtuDt;
    }

    public void setAlarmVo(final DataAlarmVo alarmVo)
    {
        this.alarmVo = alarmVo;
    }

    public void setStateVo(final DataStateVo stateVo)
    {
        this.stateVo = stateVo;
    }

    /**
     * Compares field by field and returns false at the first difference. Double values use
     * Double.equals, so 0.0 and -0.0 differ while two NaN values match.
     */
    @Override
    public boolean equals(final Object o)
    {
        if (o == this) return true;
        if (!(o instanceof DataCd84Vo)) return false;
        final DataCd84Vo other = (DataCd84Vo) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass narrows
        // which types it accepts.
        if (!other.canEqual(this)) return false;
        final Object this$opType = this.getOpType();
        final Object other$opType = other.getOpType();
        if (this$opType == null ? other$opType != null : !this$opType.equals(other$opType)) return false;
        final Object this$cardType = this.getCardType();
        final Object other$cardType = other.getCardType();
        if (this$cardType == null ? other$cardType != null : !this$cardType.equals(other$cardType)) return false;
        final Object this$remainMoney = this.getRemainMoney();
        final Object other$remainMoney = other.getRemainMoney();
        if (this$remainMoney == null ? other$remainMoney != null : !this$remainMoney.equals(other$remainMoney))
            return false;
        final Object this$totalAmount = this.getTotalAmount();
        final Object other$totalAmount = other.getTotalAmount();
        if (this$totalAmount == null ? other$totalAmount != null : !this$totalAmount.equals(other$totalAmount))
            return false;
        final Object this$instantAmount = this.getInstantAmount();
        final Object other$instantAmount = other.getInstantAmount();
        if (this$instantAmount == null ? other$instantAmount != null : !this$instantAmount.equals(other$instantAmount))
            return false;
        final Object this$cardAddr = this.getCardAddr();
        final Object other$cardAddr = other.getCardAddr();
        if (this$cardAddr == null ? other$cardAddr != null : !this$cardAddr.equals(other$cardAddr)) return false;
        final Object this$cardNo = this.getCardNo();
        final Object other$cardNo = other.getCardNo();
        if (this$cardNo == null ? other$cardNo != null : !this$cardNo.equals(other$cardNo)) return false;
        final Object this$rtuDt = this.getRtuDt();
        final Object other$rtuDt = other.getRtuDt();
        if (this$rtuDt == null ? other$rtuDt != null : !this$rtuDt.equals(other$rtuDt)) return false;
        final Object this$alarmVo = this.getAlarmVo();
        final Object other$alarmVo = other.getAlarmVo();
        if (this$alarmVo == null ? other$alarmVo != null : !this$alarmVo.equals(other$alarmVo)) return false;
        final Object this$stateVo = this.getStateVo();
        final Object other$stateVo = other.getStateVo();
        if (this$stateVo == null ? other$stateVo != null : !this$stateVo.equals(other$stateVo)) return false;
        return true;
    }

    /**
     * Subclasses that add fields can override this to reject plain DataCd84Vo instances.
     */
    protected boolean canEqual(final Object other)
    {
        return other instanceof DataCd84Vo;
    }

    /**
     * Folds each field into the result in a fixed order using multiplier 59, with 43 used for a
     * null field, so objects equal under equals always get the same hash.
     */
    @Override
    public int hashCode()
    {
        final int PRIME = 59;
        int result = 1;
        final Object $opType = this.getOpType();
        // Worked start: with opType 1 the result becomes 1*59+1 = 60; with opType null it becomes
        // 1*59+43 = 102.
        result = result * PRIME + ($opType == null ? 43 : $opType.hashCode());
        final Object $cardType = this.getCardType();
        result = result * PRIME + ($cardType == null ? 43 : $cardType.hashCode());
        final Object $remainMoney = this.getRemainMoney();
        result = result * PRIME + ($remainMoney == null ? 43 : $remainMoney.hashCode());
        final Object $totalAmount = this.getTotalAmount();
        result = result * PRIME + ($totalAmount == null ? 43 : $totalAmount.hashCode());
        final Object $instantAmount = this.getInstantAmount();
        result = result * PRIME + ($instantAmount == null ? 43 : $instantAmount.hashCode());
        final Object $cardAddr = this.getCardAddr();
        result = result * PRIME + ($cardAddr == null ? 43 : $cardAddr.hashCode());
        final Object $cardNo = this.getCardNo();
        result = result * PRIME + ($cardNo == null ? 43 : $cardNo.hashCode());
        final Object $rtuDt = this.getRtuDt();
        result = result * PRIME + ($rtuDt == null ? 43 : $rtuDt.hashCode());
        final Object $alarmVo = this.getAlarmVo();
        result = result * PRIME + ($alarmVo == null ? 43 : $alarmVo.hashCode());
        final Object $stateVo = this.getStateVo();
        result = result * PRIME + ($stateVo == null ? 43 : $stateVo.hashCode());
        return result;
    }
}
