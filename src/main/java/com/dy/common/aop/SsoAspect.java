/*
 * Around advice for methods annotated with SsoAop that asks the configured check URL whether the
 * caller's token is logged in and authorised before the method runs. Unless the dev flag is
 * "true", execute reads the token from UserTokenContext, and check sends it in a GET through the
 * injected RestTemplate. The SsoVo reply then decides the outcome. Only a reply showing a login, a
 * permission and a data source name lets the method run, with that name held in DataSourceContext
 * for the call. Every other case returns a BaseResponseUtils result in place of the method's own.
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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Aspect
@Order(0)
@Component
public class SsoAspect{
	private static final Logger log = LoggerFactory.getLogger(SsoAspect.class);
	
	@Value("${pipIrr.global.dev}")
	public String isDevStage;
	@Value("${pipIrr.sso.checkUrl}")
	public String ssoCheckUrl;
	private RestTemplate restTemplate;
	
	@Autowired
	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}
	
	@Pointcut(value = "@annotation(com.dy.common.aop.SsoAop)")   //poincut 是切点的意思 指对那些连接点进行加强，注意注解的路径
	public void ssoPointCut(){
	
	}

	@Around("ssoPointCut()")
	//注意，Around 里面的文本内容并不是注解的路径，而是对应的pointcut方法的路径。
	public Object execute(ProceedingJoinPoint point) throws Throwable{
		// Any value other than "true" (trimmed, case ignored) turns the check on: "yes" or a
		// missing value enforce it, while " TRUE " lets methods run unchecked.
		if(null == isDevStage || isDevStage.trim().equals("") || !isDevStage.trim().equalsIgnoreCase("true")) {
			MethodSignature signature = (MethodSignature) point.getSignature();
			//获取被加强方法
			Method method = signature.getMethod();
			//获取方法的注解
			SsoAop aop = method.getAnnotation(SsoAop.class);
			if(Objects.isNull(aop)) {
				return BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0cDyAop\u6ce8\u89e3\u4e3anull");
			} else {
				String token = UserTokenContext.get();
				Object rObj = check(token);
				if(rObj != null) { // 如果已通过network检查，调用返回对象
					if(rObj instanceof SsoVo) { // 通过ws正常返回信息
						SsoVo ssoVo = (SsoVo) rObj;
						if(ssoVo.logined){
							if(ssoVo.hasPower) {
								if(!StringUtils.isNullOrEmpty(ssoVo.dataSourceName)) {
									// The name is set only around proceed and removed in finally,
									// so it does not stay in DataSourceContext after the call,
									// even when the method throws.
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
						// An error response built by check, because no URL is configured or the
						// request failed, is returned unchanged as the method's result.
						return rObj;
					}
				} else {
					// Reached when the service replied with an empty body, since check then
					// returns a null getBody().
					return BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0ccheck\u65b9\u6cd5\u8fd4\u56denull");
				}
			}
		} else {
			return point.proceed(); // 执行方法
		}
	}
	/**
	 * Builds the check URI with the token expanded after encode(), so reserved characters in it
	 * are percent-encoded; for token "a+b" the query becomes token=a%2Bb. Returns the SsoVo body,
	 * possibly null, or an error response.
	 */
	private Object check(String token) {
		if(!StringUtils.isNullOrEmpty(ssoCheckUrl)) {
			URI url = UriComponentsBuilder
					.fromUriString(ssoCheckUrl) 
					.queryParam("token","{token}")
					.encode().buildAndExpand(token).toUri();
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.parseMediaType(MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8"));
			HttpEntity<?> httpEntity = new HttpEntity<Object>(headers);
			ResponseEntity<SsoVo> response = null;
			try {
				// RestTemplate throws on connection failures and, with its default error handler,
				// on 4xx/5xx replies; both become the same error response.
				response = restTemplate.exchange(url, HttpMethod.GET, httpEntity, SsoVo.class);
			} catch(Exception e) {
				e.printStackTrace();
				return BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0c\u8bbf\u95ee\u5355\u70b9\u767b\u5f55\u7cfb\u7edf\u5f02\u5e38");
			}
			return response == null ? BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0c\u8bbf\u95ee\u5355\u70b9\u767b\u5f55\u7cfb\u7edf\u5f02\u5e38"): response.getBody();
		} else {
			return BaseResponseUtils.buildError("\u540e\u7aef\u7cfb\u7edf\u51fa\u9519\uff0c\u672a\u5f97\u5230SsoCheckUrl");
		}
	}
}
