/*
 * Serves the /error path that the servlet container forwards to when a request fails before
 * reaching a Controller, and turns that failure into a BaseResponse built by buildFail. Because it
 * is an ErrorController bean, Spring Boot's built-in error controller is not set up alongside it.
 */
package com.dy.common.webUtil;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.boot.web.servlet.error.ErrorController;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 全局出错处理
 * http请求发生的错误或异常，在进入Controller之前遇到的问题，都由此类处理，
 *   Controller中抛出的GlException由@see GlExceptionHandler处理。
 */
@Hidden
@Tag(name = "全局出错处理", description = "web请求进入Controller之前发生的错误及异常都由此类处理")
@ApiResponses(@ApiResponse(responseCode = "1003", description = "返回出错信息"))
@RestController
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class GlErrorCtrl implements ErrorController {

    @RequestMapping(value = "/error", method = {RequestMethod.GET})
    public BaseResponse error(HttpServletRequest request){
        // Standard servlet error attribute, set during the error dispatch; it is null when /error
        // is requested directly.
        Object code=request.getAttribute("jakarta.servlet.error.status_code");
        // The text goes into content with code "1002"; for example, status 404 gives content
        // ending in "，错误码：404".
        return BaseResponseUtils.buildFail("进入Controller之前发生错误"+(code==null?"":"，错误码：" +code.toString()));
    }
}
