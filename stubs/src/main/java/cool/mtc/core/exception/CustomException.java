/*
 * Stand-in for the maker's core module (cool.mtc.core), which cannot be had here:
 * only what this library calls.
 */
package cool.mtc.core.exception;

/**
 * 自定义异常 <br/>
 */
public class CustomException extends RuntimeException {

    public CustomException(String message) {
        super(message);
    }
}
