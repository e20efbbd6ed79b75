// Stand-in for flaxcrawler's Page, which no registry here serves: only the members this project calls.
package com.googlecode.flaxcrawler.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * One downloaded answer: its URL, headers, status, charset and body.
 */
public class Page {
    private URL url;
    private Map<String, String> headers;
    private int responseCode;
    private String charset;
    private byte[] content;

    public Page(URL url, Map<String, String> headers, int responseCode, String charset, long responseTime, byte[] content) {
        this.url = url;
        this.headers = headers;
        this.responseCode = responseCode;
        this.charset = charset;
        this.content = content;
    }

    public URL getUrl() {
        return url;
    }

    public byte[] getContent() {
        return content;
    }

    public String getContentString() {
        return new String(content, Charset.forName(charset));
    }

    public String getDomainName() {
        return url.getHost();
    }

    /**
     * Where a 3xx answer's Location header points, resolved against this page's URL; null for any
     * other answer.
     */
    public URL getRedirectUrl() {
        if (responseCode / 100 != 3 || headers == null) {
            return null;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Location".equalsIgnoreCase(header.getKey())) {
                try {
                    return new URL(url, header.getValue());
                } catch (MalformedURLException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
