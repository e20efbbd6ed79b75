// Stand-in for flaxcrawler's UrlUtils, which no registry here serves: only the members this project calls.
package com.googlecode.flaxcrawler.utils;

import java.net.URI;

/**
 * URL helpers.
 */
public class UrlUtils {
    public static String getDomainName(String url) {
        return URI.create(url).getHost();
    }
}
