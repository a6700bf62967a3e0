/*
 * Intermediate exception under CustomException that only carries a message for security errors.
 */
package cool.mtc.security.exception;

import cool.mtc.core.exception.CustomException;

/**
 * 自定义权限异常 <br/>
 * 嗯... 用于后续携带参数而设置产生的一个中间异常类 <br/>
 */
public class SecurityException extends CustomException {
    public SecurityException(String message) {
        super(message);
    }
}
