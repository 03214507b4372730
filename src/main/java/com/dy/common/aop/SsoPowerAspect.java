/*
 * Around advice for methods annotated with SsoPowerAop that checks a token and permission codes
 * against the configured check URL before the method runs. execute resolves the required code from
 * the annotation and reads the token from UserTokenContext. check then sends the token and codes
 * as query parameters in a GET through the injected RestTemplate. The SsoVo reply is handled as in
 * SsoAspect: a login, a permission and a data source name let the call proceed with that name in
 * DataSourceContext, and any other case returns a BaseResponseUtils result instead.
 */
package com.dy.common.aop;

import com.dy.common.multiDataSource.DataSourceContext;
import com.dy.common.webFilter.UserTokenContext;
import com.dy.common.webUtil.BaseResponseUtils;
import com.mysql.cj.util.StringUtils;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.Objects;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * 权限切面
 */
@Aspect
@Order(0)
@Component
public class SsoPowerAspect {
	private static final Logger log = LoggerFactory.getLogger(SsoPowerAspect.class);
	
	@Value("${pipIrr.global.dev}")
	public String isDevStage;
	@Value("${pipIrr.sso.checkUrl}")
	public String SsoCheckUrl;
	private RestTemplate restTemplate;
	
	@Autowired
	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	@Pointcut(value = "@annotation(com.dy.common.aop.SsoPowerAop)")   //poincut 是切点的意思 指对那些连接点进行加强，注意注解的路径
	public void ssoPowerPointCut(){
	
	}

	@Around("ssoPowerPointCut()")
	public Object execute(ProceedingJoinPoint point) throws Throwable{
		// Enforcement runs unless the dev property, trimmed, equals "true" ignoring case.
		if(null == isDevStage || isDevStage.trim().equals("") || !isDevStage.trim().equalsIgnoreCase("true")) {
			MethodSignature signature = (MethodSignature) point.getSignature();
			//获取被加强方法
			Method method = signature.getMethod();
			//获取方法的注解
			SsoPowerAop aop = method.getAnnotation(SsoPowerAop.class);
			if(Objects.isNull(aop)) {
				return BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0cDyAop\u6ce8\u89e3\u4e3anull");
			} else {
				String power = aop.value();
				// value wins when it is not blank, so @SsoPowerAop(power="x") sends "x", while
				// value="y" with power="x" sends "y".
				if(power.trim().equals("")) power = aop.power();
				// A code of "-1" skips the token check entirely, and no data source name is set
				// for the call.
				if(power.trim().equals("-1")) return point.proceed(); // 不需要权限码
				String[] allPower = aop.ifAllPower();
				String[] anyPower = aop.ifAnyPower();
				String token = UserTokenContext.get();
				Object rObj = check(token,power,allPower,anyPower);
				if(rObj != null) { // 如果已通过network检查，调用返回对象
					if(rObj instanceof SsoVo) { // 通过ws正常返回信息
						SsoVo ssoVo = (SsoVo) rObj;
						if(ssoVo.logined) {
							if(ssoVo.hasPower) {
								if(!StringUtils.isNullOrEmpty(ssoVo.dataSourceName)) {
									// Set only for this call and removed in finally, even if the
									// method throws.
									DataSourceContext.set(ssoVo.dataSourceName);
									Object obj;
									try {
										obj = point.proceed();
									} finally {
										DataSourceContext.remove();
									}
									return obj;
								} else {
									return BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0c\u672a\u5f97\u5230\u5f53\u524d\u767b\u5f55\u7528\u6237\u6240\u5c5e\u673a\u6784\u6807\u7b7e\uff08\u6570\u636e\u6e90\u540d\uff09");
								}
							} else {
								return BaseResponseUtils.buildNoPower();
							}
						} else {
							return BaseResponseUtils.buildToLogin();
						}
					} else {
						return rObj;
					}
				} else {
					// A null here comes from the service replying with an empty body, since check
					// returns getBody() as is.
					return BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0ccheck\u65b9\u6cd5\u8fd4\u56denull");
				}
			}
		} else {
			return point.proceed(); // 执行方法
		}
	}
	
	/**
	 * Each array element becomes a repeated query parameter, e.g. anyPower {"a","b"} gives
	 * anyPower=a&anyPower=b. The annotation defaults {""} still send allPower= and anyPower=, and
	 * a blank code sends power=. Only the token is a URI variable, so only it gets strict
	 * encoding.
	 */
	private Object check(String token,String power,String[] allPower,String[] anyPower) {
		if(!StringUtils.isNullOrEmpty(SsoCheckUrl)) {
			URI url = UriComponentsBuilder
					.fromUriString(SsoCheckUrl) 
					.queryParam("token","{token}")
					.queryParam("power",power)
					.queryParam("allPower",allPower)
					.queryParam("anyPower",anyPower)
					.encode().buildAndExpand(token).toUri();
			HttpHeaders headers = new HttpHeaders();
			HttpEntity<?> httpEntity;
			httpEntity = new HttpEntity<Object>(headers);
			ResponseEntity<SsoVo> dyAopVoResponse = null;
			try {
				// Exceptions from the request, including 4xx/5xx replies under RestTemplate's
				// default error handler, become the same error response.
				dyAopVoResponse = restTemplate.exchange(url, HttpMethod.GET, httpEntity, SsoVo.class);
			} catch(Exception e) {
				e.printStackTrace();
				return BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0c\u8bbf\u95ee\u5355\u70b9\u767b\u5f55\u7cfb\u7edf\u5f02\u5e38");
			}
			return dyAopVoResponse == null ? BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0c\u8bbf\u95ee\u5355\u70b9\u767b\u5f55\u7cfb\u7edf\u5f02\u5e38"): dyAopVoResponse.getBody();
		} else {
			return BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0c\u672a\u5f97\u5230SsoCheckUrl");
		}
	}
}
