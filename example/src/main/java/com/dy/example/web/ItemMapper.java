/*
 * MyBatis-Plus mapper giving ItemCtrl its CRUD and paging methods for Item.
 */
package com.dy.example.web;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ItemMapper extends BaseMapper<Item> {
}
