/*
 * Stand-in for the maker's core module (cool.mtc.core), which cannot be had here:
 * only the result codes this library answers with.
 */
package cool.mtc.core.result;

/**
 * 响应结果常量 <br/>
 */
public enum ResultConstant {
    /**
     * 成功
     */
    OK("00000", "OK"),
    /**
     * 访问未授权
     */
    A0301("A0301", "访问未授权");

    private final String code;
    private final String msg;

    ResultConstant(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
