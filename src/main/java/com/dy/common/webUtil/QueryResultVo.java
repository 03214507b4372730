/*
 * Carries one page of query results along with its paging numbers, and turns a requested page and
 * page size into the row offset and count that a query needs. The caller sets pageSize and
 * pageCurr, then calls calculateAndSet with the total row count.
 */
package com.dy.common.webUtil;

import com.alibaba.fastjson2.annotation.JSONField;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

/**
 * 查询返回结果
 * @param <T> 数据类型
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "查询结果基类")
public class QueryResultVo<T> {

    @Schema(description = "每页记录数")
    public Integer pageSize;
    @Schema(description = "记录总数")
    public Long itemTotal;
    @Schema(description = "当前页")
    public Integer pageCurr;
    @Schema(description = "总页数")
    public Integer pageTotal;
    @Schema(description = "数据")
    public T obj;
    /**
     * Paging inputs for the query, kept out of fastjson output and hidden from the API schema.
     */
    @Schema(hidden = true)
    @JSONField(serialize = false)
    public Integer queryStart;
    @Schema(hidden = true)
    @JSONField(serialize = false)
    public Integer queryCount;

    /**
     * For example, itemTotal 45, pageSize 20 and pageCurr 5 give pageTotal 3, then pageCurr is
     * clamped to 3, queryStart 40 and queryCount 20. A null or zero total forces pageSize 10,
     * pageTotal 1 and start 0.
     */
    public void calculateAndSet(final Long itemTotal, Map<String, Object> params) {
        this.itemTotal = itemTotal;
        if (this.itemTotal == null) {
            this.itemTotal = 0L;
        }
        if (this.itemTotal == 0L) {
            pageSize = 10;
        }
        if (pageSize == null || pageSize <= 0) {
            pageSize = 10;
        }
        // Reads the parameter rather than the field, which is why it needs its own null check.
        pageTotal = (int)Math.ceil((itemTotal == null?0:itemTotal) / (double)pageSize);
        if (pageTotal == 0) {
            pageTotal = 1;
        }
        if (pageCurr == null || pageCurr < 1) {
            pageCurr = 1;
        }
        if (pageCurr > pageTotal) {
            pageCurr = pageTotal;
        }
        queryStart = (pageCurr - 1) * pageSize;
        queryCount = this.pageSize;
        if(params!=null){
            params.put("start", queryStart);
            params.put("count", queryCount);
        }
    }
}
