/*
 * Stand-in for the maker's web module (cool.mtc.web), which cannot be had here:
 * registered as a bean through META-INF/spring.factories, as an application that has that module gets one.
 */
package cool.mtc.web.component;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 国际化处理 <br/>
 */
public class I18nHandler {

    private final MessageSource messageSource;

    public I18nHandler(MessageSource messageSource) {
        this.messageSource = messageSource;
    }

    /**
     * 当前语言下 key 对应的信息，没有时返回 key 本身
     */
    public String getMessage(String key) {
        return messageSource.getMessage(key, null, key, LocaleContextHolder.getLocale());
    }
}
