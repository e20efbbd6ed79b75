// Stand-in for flaxcrawler's DefaultParserController, which no registry here serves: only the members this project calls.
package com.googlecode.flaxcrawler.parse;

import com.googlecode.flaxcrawler.model.Page;

import java.util.HashMap;
import java.util.Map;

/**
 * Chooses a parser by the page's host.
 */
public class DefaultParserController {
    private Map<String, Class<? extends Parser>> customParsers = new HashMap<String, Class<? extends Parser>>();

    public void addCustomParser(String host, Class<? extends Parser> parserClass) {
        customParsers.put(host, parserClass);
    }

    /**
     * A new instance of the parser registered for the page's host, or null when none is.
     */
    public Parser getParser(Page page) {
        Class<? extends Parser> parserClass = customParsers.get(page.getDomainName());
        if (parserClass == null) {
            return null;
        }
        try {
            return parserClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create parser " + parserClass.getName(), e);
        }
    }
}
