/*
 * Turns exceptions thrown while a Controller handles a request into BaseResponse bodies with code
 * "1004", logging each one with its stack trace. Spring picks the handler whose parameter type is
 * the closest match, so a GlException goes to the first method and any other Throwable goes to the
 * second.
 */
package com.dy.common.webUtil;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.ErrorResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 全局Controller的异常处理器
 * 处理web请求时在代码中抛出的GlException，Controller之前发生的错误由GlErrorCtrl.class处理。
 */

@Hidden
@Tag(name = "全局异常处理", description = "处理在Controller中抛出的异常，在Controller之前（如Fileter）发生的错误或异常由GlErrorCtrl处理")
@ApiResponses(@ApiResponse(responseCode = "1004", description = "发生异常", content = @Content(mediaType = "application/json",
        schema = @Schema(implementation = BaseResponse.class))))
@ControllerAdvice
@ResponseBody
public class GlExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(GlExceptionHandler.class);

    /** 收集代码中抛出的GlException异常 */
    @ExceptionHandler
    public BaseResponse GlExceptionHandler(GlException e) {
        log.error("捕获到GlException：{}", e.getMsg(), e);
        // The message goes into content, while msg stays EXCEPTION_MESSAGE.
        return BaseResponseUtils.buildException(e.getMsg());
    }

    // The handled type is taken from the Throwable parameter, which makes this method the fallback
    // for anything without a closer handler.
    @ExceptionHandler
    public BaseResponse exceptionHandler(Throwable t) throws Throwable {
        // Spring's own request errors, such as no handler or a wrong method, are passed on to
        // GlErrorCtrl like other errors that come before a Controller.
        if (t instanceof ErrorResponse) throw t;
        log.error("捕获到异常：{}", t.getMessage(), t);
        return BaseResponseUtils.buildException("在Controller中或后产生异常："+t.getMessage());
    }
}
