package com.dy.common.po;

import java.io.Serializable;

/**
 * 持久化对象标识
 *
 */
public interface BaseEntity extends Serializable {
}
