/*
 * Carries a controller type, a project number, a longitude and latitude and three version numbers,
 * plus a display name given at construction, and formats them as an indented multi-line text
 * block. Every value field is a wrapper type left null until set, and each null prints as unknown
 * instead of a number. equals and hashCode cover all eight fields through the getters, so they
 * stay consistent with each other as long as both visit the same fields.
 */
package com.dy.common.mw.protocol.p206V202404.upVos;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;

/**
 * 经度、纬度、软件版本号、硬件版本号、协议版本号
 */
public class DataCd8AVo {
    /**
     * 控制器类型
     */
    public String controllerType;
    /**
     * 项目编号
     */
    public Integer projectNo;
    /**
     * 经度
     */
    public Double lng;
    /**
     * 纬度
     */
    public Double lat;
    /**
     * 软件版本号
     */
    public Float softVersion;
    /**
     * 硬件版本号
     */
    public Float hardVersion;
    /**
     * 协议版本号
     */
    public Float protocolVersion;
    /**
     * 名称
     */
    public String comName;

    /**
     * Only the name is set; coordinates and versions remain null, so a fresh instance prints
     * unknown for each of them.
     */
    public DataCd8AVo(String comName) {
        this.comName = comName;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Every line carries six leading spaces and a trailing newline, with the name and a colon
        // as the first line.
        sb.append("      " + this.comName + " : \n");
        sb.append("      控制器类型 : ");
        // Unlike the other fields there is no null check here; whatever CommonV202404.ctrlDevType
        // returns for the raw type is appended.
        sb.append(CommonV202404.ctrlDevType(this.controllerType));
        sb.append("\n");
        sb.append("      项目编号 : ");
        sb.append(this.projectNo == null ? "未知" : this.projectNo);
        sb.append("\n");
        sb.append("      经度 : ");
        // A Double is appended in Java's default decimal form, for example 116.4, with no fixed
        // number of places.
        sb.append(this.lng == null ? "未知" : this.lng);
        sb.append("\n");
        sb.append("      纬度 : ");
        sb.append(this.lat == null ? "未知" : this.lat);
        sb.append("\n");
        sb.append("      软件版本号 : ");
        // Versions are Float values appended in default form, so 2.0 prints as 2.0 and the
        // trailing zero is kept.
        sb.append(this.softVersion == null ? "未知" : this.softVersion);
        sb.append("\n");
        sb.append("      硬件版本号 : ");
        sb.append(this.hardVersion == null ? "未知" : this.hardVersion);
        sb.append("\n");
        sb.append("      协议版本号 : ");
        sb.append(this.protocolVersion == null ? "未知" : this.protocolVersion);
        sb.append("\n");
        return sb.toString();
    }

    public String getControllerType() {
        return this.controllerType;
    }

    public Integer getProjectNo() {
        return this.projectNo;
    }

    public Double getLng() {
        return this.lng;
    }

    public Double getLat() {
        return this.lat;
    }

    public Float getSoftVersion() {
        return this.softVersion;
    }

    public Float getHardVersion() {
        return this.hardVersion;
    }

    public Float getProtocolVersion() {
        return this.protocolVersion;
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

    public void setLng(final Double lng) {
        this.lng = lng;
    }

    public void setLat(final Double lat) {
        this.lat = lat;
    }

    public void setSoftVersion(final Float softVersion) {
        this.softVersion = softVersion;
    }

    public void setHardVersion(final Float hardVersion) {
        this.hardVersion = hardVersion;
    }

    public void setProtocolVersion(final Float protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setComName(final String comName) {
        this.comName = comName;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once; after the type and canEqual checks, fields are
        // compared one by one and the first mismatch returns false.
        if (o == this) return true;
        if (!(o instanceof DataCd8AVo)) return false;
        final DataCd8AVo other = (DataCd8AVo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectNo = this.getProjectNo();
        final Object other$projectNo = other.getProjectNo();
        if (this$projectNo == null ? other$projectNo != null : !this$projectNo.equals(other$projectNo))
            return false;
        final Object this$lng = this.getLng();
        final Object other$lng = other.getLng();
        // Double.equals compares bit patterns, so two NaN coordinates count as equal while 0.0 and
        // -0.0 do not; the Float version fields behave the same way.
        if (this$lng == null ? other$lng != null : !this$lng.equals(other$lng)) return false;
        final Object this$lat = this.getLat();
        final Object other$lat = other.getLat();
        if (this$lat == null ? other$lat != null : !this$lat.equals(other$lat)) return false;
        final Object this$softVersion = this.getSoftVersion();
        final Object other$softVersion = other.getSoftVersion();
        if (this$softVersion == null ? other$softVersion != null : !this$softVersion.equals(other$softVersion))
            return false;
        final Object this$hardVersion = this.getHardVersion();
        final Object other$hardVersion = other.getHardVersion();
        if (this$hardVersion == null ? other$hardVersion != null : !this$hardVersion.equals(other$hardVersion))
            return false;
        final Object this$protocolVersion = this.getProtocolVersion();
        final Object other$protocolVersion = other.getProtocolVersion();
        if (this$protocolVersion == null ? other$protocolVersion != null : !this$protocolVersion.equals(other$protocolVersion))
            return false;
        final Object this$controllerType = this.getControllerType();
        final Object other$controllerType = other.getControllerType();
        if (this$controllerType == null ? other$controllerType != null : !this$controllerType.equals(other$controllerType))
            return false;
        final Object this$comName = this.getComName();
        final Object other$comName = other.getComName();
        if (this$comName == null ? other$comName != null : !this$comName.equals(other$comName)) return false;
        return true;
    }

    /**
     * Returns true for this class and its subclasses; equals asks the other side, so both objects
     * must accept each other.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DataCd8AVo;
    }

    @Override
    public int hashCode() {
        // Folds the fields in a fixed order, multiplying by 59 and adding each hash or 43 for
        // null; reordering these lines changes the values produced but not which objects are
        // equal, and int overflow just wraps.
        final int PRIME = 59;
        int result = 1;
        final Object $projectNo = this.getProjectNo();
        result = result * PRIME + ($projectNo == null ? 43 : $projectNo.hashCode());
        final Object $lng = this.getLng();
        // Double.hashCode mixes the high and low halves of the bit pattern, matching the bitwise
        // equality used in equals.
        result = result * PRIME + ($lng == null ? 43 : $lng.hashCode());
        final Object $lat = this.getLat();
        result = result * PRIME + ($lat == null ? 43 : $lat.hashCode());
        final Object $softVersion = this.getSoftVersion();
        result = result * PRIME + ($softVersion == null ? 43 : $softVersion.hashCode());
        final Object $hardVersion = this.getHardVersion();
        result = result * PRIME + ($hardVersion == null ? 43 : $hardVersion.hashCode());
        final Object $protocolVersion = this.getProtocolVersion();
        result = result * PRIME + ($protocolVersion == null ? 43 : $protocolVersion.hashCode());
        final Object $controllerType = this.getControllerType();
        result = result * PRIME + ($controllerType == null ? 43 : $controllerType.hashCode());
        final Object $comName = this.getComName();
        result = result * PRIME + ($comName == null ? 43 : $comName.hashCode());
        return result;
    }
}
