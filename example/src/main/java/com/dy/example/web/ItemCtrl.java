package com.dy.example.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dy.common.aop.SsoAop;
import com.dy.common.aop.SsoPowerAop;
import com.dy.common.multiDataSource.DataSourceContext;
import com.dy.common.multiDataSource.DataSourceSingle;
import com.dy.common.util.Config;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.GlException;
import com.dy.common.webUtil.QueryResultVo;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/item")
public class ItemCtrl {

    private final ItemMapper mapper;

    public ItemCtrl(ItemMapper mapper) {
        this.mapper = mapper;
    }

    /** 当前登录用户所属数据源中的一页数据 */
    @SsoAop
    @GetMapping("/some")
    public BaseResponse some(@RequestParam(defaultValue = "1") Integer pageCurr, @RequestParam(defaultValue = "10") Integer pageSize) {
        // A null wrapper selects every row. The page numbers start at 1, so pageCurr=2 with
        // pageSize=10 asks for rows 11 to 20, and the pagination interceptor fills in the total.
        Page<Item> page = mapper.selectPage(new Page<>(pageCurr, pageSize), null);
        QueryResultVo<List<Item>> vo = QueryResultVo.<List<Item>>builder().pageCurr(pageCurr).pageSize(pageSize).build();
        // The total from the page query is passed on so the result object can work out its paging
        // figures.
        vo.calculateAndSet(page.getTotal(), null);
        vo.obj = page.getRecords();
        return BaseResponseUtils.buildSuccess(vo);
    }

    /** 新增一行，需权限码10 */
    @SsoPowerAop(power = "10")
    @PostMapping("/add")
    public BaseResponse add(@RequestParam String name) {
        Item item = new Item();
        item.name = name;
        // Insert fills item.id through the id interceptor, so the id is available right after the
        // call.
        mapper.insert(item);
        // Re-reads the row so the reply shows the values as stored, including fields filled during
        // insert.
        return BaseResponseUtils.buildSuccess(mapper.selectById(item.id));
    }

    /** 固定使用数据源db2 */
    @DataSourceSingle("db2")
    @GetMapping("/db2")
    public BaseResponse db2() {
        // A null wrapper returns every row of the table in db2.
        return BaseResponseUtils.buildSuccess(mapper.selectList(null));
    }

    /** 开发阶段数据源由DevOfDataSourceNameSetFilter设置 */
    @GetMapping("/dev")
    public BaseResponse dev() {
        // If no data source was set for this thread, the prefix prints as "null".
        return BaseResponseUtils.buildSuccess(DataSourceContext.get() + "：" + mapper.selectCount(null) + "行，已加载配置文件" + Config.getInstance().docs.size() + "个");
    }

    /** 抛出GlException */
    @GetMapping("/fail")
    public BaseResponse fail() {
        throw new GlException("示例异常");
    }
}
