/*
 * Base persistent class whose public fields map to the shared columns: key, creation and update
 * times, creator and updater IDs, and a logical-delete flag. The key uses IdType.INPUT, so its
 * value has to be supplied before insert, for example by AutoGenerateIdInterceptor when the
 * concrete class has a setId(Long) method. The fill settings mark which fields are filled on
 * insert only and which on both insert and update.
 */
package com.dy.common.po;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import org.apache.ibatis.type.JdbcType;

/**
 * 通用持久化对象
 *
 */
public class BasePo implements BaseEntity {

    /**
     * Fixed serialization version, needed because BaseEntity extends Serializable.
     */
    private static final long serialVersionUID = -1l;

    /** 主键’ */
    @TableId(value = "id", type = IdType.INPUT)
    public Long id;

    /** 创建时间’ */
    @TableField(value = "create_dt", fill = FieldFill.INSERT)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public Date createDt;

    /** 更新时间’ */
    @TableField(value = "update_dt", fill = FieldFill.INSERT_UPDATE)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public Date updateDt;

    /** 创建人ID’ */
    @TableField(value = "creator_id", fill = FieldFill.INSERT, jdbcType = JdbcType.BIGINT)
    public Long creatorId;

    /** 更新人ID’ */
    @TableField(value = "updater_id", fill = FieldFill.INSERT_UPDATE, jdbcType = JdbcType.BIGINT)
    public Long updaterId;

    /** 逻辑删除 0：正常，1：删除’ */
    @TableLogic
    @TableField("deleted")
    public Boolean deleted;
}
