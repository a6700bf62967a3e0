/*
 * Stand-in for the maker's core module (cool.mtc.core), which cannot be had here:
 * only what this library calls.
 */
package cool.mtc.core.util;

/**
 * 字符串工具 <br/>
 */
public abstract class StringUtil {

    /**
     * 为 null 时返回空字符串，否则返回其字符串形式
     */
    public static String ifNull(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
