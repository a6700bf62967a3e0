/*
 * Writes a JSON body of code, msg and data into the response of the request bound to the current
 * thread. The two shorter methods fill in the result and message and delegate to the
 * three-argument one.
 */
package cool.mtc.security.handler;

import com.fasterxml.jackson.databind.ObjectMapper;

import cool.mtc.core.result.ResultConstant;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 处理器支持 <br/>
 * 在当前请求的响应中写出 JSON 结果 <br/>
 */
public interface HandleSupport {

    /**
     * 响应结果常量
     */
    default void response(ResultConstant result) {
        response(result, result.getMsg(), null);
    }

    /**
     * 成功并响应数据
     */
    default void responseData(Object data) {
        response(ResultConstant.OK, ResultConstant.OK.getMsg(), data);
    }

    /**
     * 响应 {"code", "msg", "data"}
     */
    default void response(ResultConstant result, String msg, Object data) {
        // RequestContextHolder throws IllegalStateException when no request is bound to the
        // thread.
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
        assert response != null;
        // LinkedHashMap keeps the keys in code, msg, data order; response(OK) writes
        // {"code":"00000","msg":"OK","data":null}.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", result.getCode());
        body.put("msg", msg);
        body.put("data", data);
        // Set before getWriter, or the writer would not use UTF-8.
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        try {
            new ObjectMapper().writeValue(response.getWriter(), body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
