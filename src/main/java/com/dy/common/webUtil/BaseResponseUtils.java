/*
 * Builds the BaseResponse objects that controllers and the global error handlers return, each
 * carrying a code and message from ResultCodeMsg, a success flag and optional content. Every
 * builder except buildSuccess(Object) goes through buildResult, so the defaulting of empty codes
 * and messages lives in one place. In the error builders that take text, the caller's text goes
 * into content, while msg keeps the fixed message for that code.
 */
package com.dy.common.webUtil;

/**
 * 请求结果返回
 * 特别注意，此类的build方法一律不做格式转换
 */
public class BaseResponseUtils {


    /**
     * 请求成功，不需要返回对象（至于客户端是否需要Json，那是web-server的框架的事）
     */
    public static BaseResponse buildSuccess() {
        return buildSuccess(null);
    }

    /**
     * 请求成功，返回对象（至于客户端是否需要Json，那是web-server的框架的事）
     * @param data 返回的数据
     */
    public static BaseResponse buildSuccess(Object data) {
        // Builds directly instead of through buildResult, so success is set true without relying
        // on any code comparison.
        return BaseResponse.builder().code(ResultCodeMsg.RsCode.SUCCESS_CODE)
                .msg(ResultCodeMsg.RsMsg.SUCCESS_MESSAGE)
                .success(true)
                .content(data)
                .build();
    }

    /**
     * 需要登录（至于客户端是否需要Json，那是web-server的框架的事）
     */
    public static BaseResponse buildToLogin() {
        return buildResult(ResultCodeMsg.RsCode.TOLOGIN_CODE, ResultCodeMsg.RsMsg.TOLOGIN_MESSAGE, null);
    }

    /**
     * 用户无权限（至于客户端是否需要Json，那是web-server的框架的事）
     */
    public static BaseResponse buildNoPower() {
        return buildResult(ResultCodeMsg.RsCode.NOPOWER_CODE, ResultCodeMsg.RsMsg.NOPOWER_MESSAGE, null);
    }

    /**
     * 请求异常，返回对象（至于客户端是否需要Json，那是web-server的框架的事）
     * @param errMsg 异常信息
     */
    public static BaseResponse buildException(String errMsg) {
        return buildResult(ResultCodeMsg.RsCode.EXCEPTION_CODE, ResultCodeMsg.RsMsg.EXCEPTION_MESSAGE, errMsg);
    }

    /**
     * 请求失败，返回对象（至于客户端是否需要Json，那是web-server的框架的事）
     * @param errMsg 失败信息
     */
    public static BaseResponse buildFail(String errMsg) {
        return buildResult(ResultCodeMsg.RsCode.FAIL_CODE, ResultCodeMsg.RsMsg.FAIL_MESSAGE, errMsg);
    }

    /**
     * 请求错误，返回对象（至于客户端是否需要Json，那是web-server的框架的事）
     * @param errMsg 错误信息
     */
    public static BaseResponse buildError(String errMsg) {
        return buildResult(ResultCodeMsg.RsCode.ERROR_CODE, ResultCodeMsg.RsMsg.ERROR_MESSAGE, errMsg);
    }

    /**
     * Unlike buildError, the caller's text becomes msg and content stays null; a null or empty msg
     * falls back to ERROR_MESSAGE in buildResult.
     */
    public static BaseResponse buildErrorMsg(String msg) {
        return buildResult(ResultCodeMsg.RsCode.ERROR_CODE, msg, null);
    }

    public static BaseResponse buildCodeMsg(Integer code, String msg) {
        // The number is turned into text as is, so 1 becomes "1", not "0001", and success is
        // false; a null code becomes the text "null".
        return buildResult(String.valueOf(code), msg, null);
    }

    /**
     * 请求错误，返回对象（至于客户端是否需要Json，那是web-server的框架的事）
     * @param errMsg 错误信息
     */
    public static BaseResponse buildError(Object errMsg) {
        // Java picks the String overload for String arguments, so this one is reached when the
        // argument's static type is not String, and the object lands unchanged in content.
        return buildResult(ResultCodeMsg.RsCode.ERROR_CODE, ResultCodeMsg.RsMsg.ERROR_MESSAGE, errMsg);
    }

    /**
     * 查无此内容（至于客户端是否需要Json，那是web-server的框架的事）
     */
    public static BaseResponse buildNonExist() {
        return buildResult(ResultCodeMsg.RsCode.NON_EXISTENT_CODE, ResultCodeMsg.RsMsg.NON_EXISTENT_MESSAGE, null);
    }

    /**
     * 返回数据的公共方法（至于客户端是否需要Json，那是web-server的框架的事）
     * @param code 结果码，为空时按成功处理
     * @param errMsg 结果信息，为空时按结果码取默认信息
     * @param data 返回的数据
     */
    public static BaseResponse buildResult(String code, String errMsg, Object data) {
        // When msg is null or empty it falls back by code: "0001" gets SUCCESS_MESSAGE and any
        // other code gets ERROR_MESSAGE. success is true only when the passed code equals "0001".
        return BaseResponse.builder()
                .code((code == null || "".equals(code)) ?  ResultCodeMsg.RsCode.SUCCESS_CODE : code)
                .msg((errMsg == null || "".equals(errMsg)) ? (ResultCodeMsg.RsCode.SUCCESS_CODE.equals(code) ? ResultCodeMsg.RsMsg.SUCCESS_MESSAGE : ResultCodeMsg.RsMsg.ERROR_MESSAGE) : errMsg)
                .success(ResultCodeMsg.RsCode.SUCCESS_CODE.equals(code))
                .content(data)
                .build();
    }




}
