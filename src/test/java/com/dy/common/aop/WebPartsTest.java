/*
 * Runs the library's single sign-on and power aspects, per-method data source switching,
 * MyBatis-Plus auto-filled insert fields and the exception advice inside a Spring context built
 * from the library's own configuration classes. Each context test calls start to build a fresh
 * context over two in-memory H2 databases, binds a MockRestServiceServer to the context's
 * RestTemplate so replies to the sign-on check are scripted, and takes the proxied Service bean.
 * token puts a request with a token header on the current thread before a guarded call. close runs
 * after each test and clears that request and the context. The exception test uses standalone
 * MockMvc and no context.
 */
package com.dy.common.aop;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dy.common.contant.Constant;
import com.dy.common.multiDataSource.DataSourceContext;
import com.dy.common.multiDataSource.DataSourceSingle;
import com.dy.common.multiDataSource.DataSourceSingleAspect;
import com.dy.common.springUtil.RestTemplateConfiguration;
import com.dy.common.springUtil.SpringContextUtil;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.GlException;
import com.dy.common.webUtil.GlExceptionHandler;
import com.dy.common.webUtil.ResultCodeMsg;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.config.GlobalConfig;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.spring.MybatisSqlSessionFactoryBean;
import com.dy.common.multiDataSource.EnableMultiDataSource;
import com.dy.common.multiDataSource.MetaObjectHandler;
import com.dy.common.multiDataSource.MultiDataSourceTransactionFactory;
import com.dy.common.mybatis.MyBatisConfig;
import com.dy.common.po.BasePo;
import com.dy.common.webUtil.WebUtil;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.annotation.MapperScan;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.MapPropertySource;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 单点登录与权限切面、数据源路由、异常响应，在由本库的类组成的Spring上下文中运行
 */
class WebPartsTest {

    /**
     * Its methods are called through the proxy taken from the context, so their annotations take
     * effect; the fields are set by Config.service, not by injection annotations.
     */
    public static class Service {
        JdbcTemplate jdbc;
        RowMapper mapper;

        @SsoAop
        public Object list() {
            // Returns the name of the database the chosen connection points at; H2 reports it in
            // upper case, e.g. "DB2" for mem:db2.
            return BaseResponseUtils.buildSuccess(jdbc.queryForObject("select database()", String.class));
        }

        @SsoPowerAop(power = "10")
        public Object add() {
            // Reports the source name that the power aspect placed in DataSourceContext for the
            // duration of the call.
            return BaseResponseUtils.buildSuccess(DataSourceContext.get());
        }

        @DataSourceSingle("db2")
        public String single() {
            return jdbc.queryForObject("select database()", String.class);
        }

        @DataSourceSingle("db1")
        public String db1() {
            return jdbc.queryForObject("select database()", String.class);
        }

        /** 经代理调用另一个@DataSourceSingle方法之后，仍在db2上查询 */
        @DataSourceSingle("db2")
        public String afterInner(Service proxy) {
            // db1 is called on the proxy so its own aspect switches to db1; the following query
            // must then run on db2 again, giving "DB1,DB2". A plain this.db1() call would not go
            // through the aspect.
            return proxy.db1() + "," + jdbc.queryForObject("select database()", String.class);
        }

        @DataSourceSingle("db2")
        public Row insert(String name) {
            // row_t exists only in db2, because this statement runs there; the mapper insert below
            // can only succeed if its SQL goes to the same source.
            jdbc.execute("create table if not exists row_t(id bigint primary key, name varchar(20), create_dt timestamp, update_dt timestamp, creator_id bigint, updater_id bigint, deleted tinyint default 0)");
            Row row = new Row();
            row.name = name;
            mapper.insert(row);
            // Reads the row back from the table, so the checks apply to the stored values and not
            // only to the object in memory.
            return mapper.selectById(row.id);
        }
    }

    @TableName("row_t")
    public static class Row extends BasePo {
        public String name;

        /** AutoGenerateIdInterceptor通过setId为新行设置id */
        public void setId(Long id) {
            this.id = id;
        }
    }

    public interface RowMapper extends BaseMapper<Row> {
    }

    @Configuration
    @EnableAspectJAutoProxy
    @EnableMultiDataSource
    @MapperScan(basePackageClasses = WebPartsTest.class, markerInterface = BaseMapper.class)
    @Import({SsoAspect.class, SsoPowerAspect.class, DataSourceSingleAspect.class, SpringContextUtil.class, RestTemplateConfiguration.class, MyBatisConfig.class})
    static class Config {
        @Bean
        SqlSessionFactory sqlSessionFactory(DataSource dataSource) throws Exception {
            MybatisSqlSessionFactoryBean factory = new MybatisSqlSessionFactoryBean();
            factory.setDataSource(dataSource);
            // Lets the mapper's statements in insert run on the source chosen by
            // @DataSourceSingle, where jdbc created row_t.
            factory.setTransactionFactory(new MultiDataSourceTransactionFactory());
            // The handler fills the creation fields on insert, which
            // insertedBasePoRowGetsGeneratedIdAndCreateFields checks.
            factory.setGlobalConfig(new GlobalConfig().setMetaObjectHandler(new MetaObjectHandler()));
            return factory.getObject();
        }

        @Bean
        Service service(DataSource ds, RowMapper mapper) {
            Service s = new Service();
            // Built over the routed DataSource, so each query uses the source that is current when
            // it runs, not when the bean was made.
            s.jdbc = new JdbcTemplate(ds);
            s.mapper = mapper;
            return s;
        }
    }

    AnnotationConfigApplicationContext ctx;
    MockRestServiceServer sso;
    Service service;

    /**
     * settings are key/value pairs, e.g. start("spring.datasource.db2.maxActive", "x") adds one
     * entry; an odd count throws at settings[i + 1]. Because "test" is added first after "extra",
     * the fixed settings win on equal keys and extra only adds new ones.
     */
    void start(String... settings) {
        ctx = new AnnotationConfigApplicationContext();
        Map<String, Object> extra = new java.util.HashMap<>();
        for (int i = 0; i < settings.length; i += 2) extra.put(settings[i], settings[i + 1]);
        ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("extra", extra));
        ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", Map.of(
                "pipIrr.global.dev", "false", "pipIrr.sso.checkUrl", "http://sso.test/check",
                "mybatis-plus.configuration.print-sql", "true",
                "spring.datasource.names", "db1,db2",
                "spring.datasource.db1.url", "jdbc:h2:mem:db1;MODE=MySQL;DB_CLOSE_DELAY=-1",
                "spring.datasource.db2.url", "jdbc:h2:mem:db2;MODE=MySQL;DB_CLOSE_DELAY=-1",
                "spring.datasource.db1.driverClassName", "org.h2.Driver",
                "spring.datasource.db2.driverClassName", "org.h2.Driver")));
        // 优先级较低的配置源中的同名设置不覆盖上面的
        ctx.getEnvironment().getPropertySources().addLast(new MapPropertySource("base", Map.of(
                "spring.datasource.db2.url", "jdbc:h2:mem:base;MODE=MySQL;DB_CLOSE_DELAY=-1")));
        ctx.register(Config.class);
        // refresh creates the data sources, so a bad data source setting makes it throw here.
        ctx.refresh();
        // Bound after refresh and before any guarded call; every sign-on check the aspects make
        // through this RestTemplate must then match a queued expectation.
        sso = MockRestServiceServer.bindTo(ctx.getBean(RestTemplate.class)).build();
        service = ctx.getBean(Service.class);
    }

    void token(String token) {
        MockHttpServletRequest req = new MockHttpServletRequest();
        // A null token leaves the header out.
        if (token != null) req.addHeader(Constant.UserTokenKeyInHeader, token);
        // The aspects called next on this thread read the token from this request.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(req));
    }

    /**
     * Each call queues one expected request; they are consumed in queue order, and each reply
     * names db2 as the source.
     */
    void ssoAnswers(String url, boolean logined, boolean hasPower) {
        sso.expect(requestTo(url)).andRespond(withSuccess(
                "{\"logined\":" + logined + ",\"hasPower\":" + hasPower + ",\"dataSourceName\":\"db2\"}", MediaType.APPLICATION_JSON));
    }

    @AfterEach
    void close() {
        // Request attributes are bound to the thread, so they are cleared to keep one test's token
        // from reaching the next.
        RequestContextHolder.resetRequestAttributes();
        if (ctx != null) ctx.close();
    }

    @Test
    void ssoAopRunsAgainstTheSourceTheReplyNamesOrAnswersToLoginOrNoPower() {
        start();
        token("t1");
        // Three replies for three list() calls, in order: logged in with power, not logged in,
        // logged in without power.
        ssoAnswers("http://sso.test/check?token=t1", true, true);
        ssoAnswers("http://sso.test/check?token=t1", false, true);
        ssoAnswers("http://sso.test/check?token=t1", true, false);
        BaseResponse rs = (BaseResponse) service.list();
        assertTrue(rs.success);
        assertEquals("DB2", rs.content);
        // The aspect clears the routed source once the call returns.
        assertNull(DataSourceContext.get());

        assertEquals(ResultCodeMsg.RsCode.TOLOGIN_CODE, ((BaseResponse) service.list()).code);
        assertEquals(ResultCodeMsg.RsCode.NOPOWER_CODE, ((BaseResponse) service.list()).code);
        // Fails if any queued reply was not used.
        sso.verify();
    }

    @Test
    void ssoPowerAopSendsItsPowerCode() {
        start();
        token("t2");
        // First reply: the URL must start with the token and the query must carry power=10 from
        // @SsoPowerAop; the reply names db2.
        sso.expect(request -> assertTrue(request.getURI().toString().startsWith("http://sso.test/check?token=t2"))).andRespond(request -> {
            assertTrue(request.getURI().getQuery().contains("power=10"), request.getURI().toString());
            return withSuccess("{\"logined\":true,\"hasPower\":true,\"dataSourceName\":\"db2\"}", MediaType.APPLICATION_JSON).createResponse(request);
        });
        // token中的+、/、=原样到达单点登录服务
        sso.expect(request -> assertEquals("dA+Yi/w=", URLDecoder.decode(
                request.getURI().getRawQuery().split("&")[0].substring("token=".length()), StandardCharsets.UTF_8)))
                .andRespond(withSuccess("{\"logined\":true,\"hasPower\":true,\"dataSourceName\":\"db1\"}", MediaType.APPLICATION_JSON));
        // add returns the name from the reply, so it is lower case, unlike the database() results.
        assertEquals("db2", ((BaseResponse) service.add()).content);
        token("dA+Yi/w=");
        assertEquals("db1", ((BaseResponse) service.add()).content);
        sso.verify();
    }

    @Test
    void dataSourceSingleRoutesToItsNamedSource() {
        // 数据源设置有误时启动失败，不把发往它的调用交给默认数据源
        Throwable t = assertThrows(RuntimeException.class, () -> start("spring.datasource.db2.maxActive", "x"));
        while (t.getCause() != null && !t.getMessage().startsWith("创建数据源")) t = t.getCause();
        assertEquals("创建数据源db2异常", t.getMessage());
        // Starts again with valid settings after the failed start.
        start();
        assertEquals("DB2", service.single());
        assertEquals("DB1,DB2", service.afterInner(service));
        assertNull(DataSourceContext.get());
    }

    @Test
    void insertedBasePoRowGetsGeneratedIdAndCreateFields() {
        start();
        Row row = service.insert("a");
        assertNotNull(row.id);
        // No request is bound in this test, so creatorId must equal whatever getLoginUserId
        // returns outside a request.
        assertEquals(WebUtil.getLoginUserId(), row.creatorId);
        assertNotNull(row.createDt);
        assertEquals("a", row.name);
    }

    @RestController
    static class ThrowingCtrl {
        @GetMapping("/fail")
        public Object fail() {
            throw new GlException("出错了");
        }

        @GetMapping("/broken")
        public Object broken() {
            throw new IllegalStateException("坏了");
        }
    }

    @Test
    void thrownGlExceptionBecomesTheExceptionResponse() throws Exception {
        // The advice is registered by hand because no Spring context is used here.
        MockMvc mvc = MockMvcBuilders.standaloneSetup(new ThrowingCtrl()).setControllerAdvice(new GlExceptionHandler()).build();
        mvc.perform(get("/fail"))
                .andExpect(jsonPath("$.code").value(ResultCodeMsg.RsCode.EXCEPTION_CODE))
                .andExpect(jsonPath("$.content").value("出错了"));
        mvc.perform(get("/broken"))
                .andExpect(jsonPath("$.code").value(ResultCodeMsg.RsCode.EXCEPTION_CODE))
                .andExpect(jsonPath("$.content").value("在Controller中或后产生异常：坏了"));
        // 没有对应的Controller：仍按404交给/error（GlErrorCtrl）
        mvc.perform(get("/none")).andExpect(status().isNotFound());
    }
}
