// Stand-in for flaxcrawler's DefaultDownloader, which no registry here serves: only the members this project calls.
package com.googlecode.flaxcrawler.download;

import com.googlecode.flaxcrawler.model.Page;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Downloads one URL over HttpURLConnection, so the JVM's proxy settings apply. It follows no
 * redirect: a 3xx answer comes back as a page whose redirect URL is set, whatever its type.
 */
public class DefaultDownloader {
    private boolean headRequest;
    private String userAgent;
    /**
     * Null allows any content type.
     */
    private String[] allowedContentTypes = {"text/html"};

    public void setHeadRequest(boolean headRequest) {
        this.headRequest = headRequest;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAllowedContentTypes(String[] allowedContentTypes) {
        this.allowedContentTypes = allowedContentTypes;
    }

    public Page download(URL url) throws DownloadException {
        long start = System.currentTimeMillis();
        try {
            if (headRequest) {
                check(url, open(url, "HEAD"));
            }
            HttpURLConnection connection = open(url, "GET");
            check(url, connection);
            byte[] content;
            try (InputStream in = connection.getInputStream()) {
                content = in.readAllBytes();
            }
            Map<String, String> headers = new HashMap<String, String>();
            for (String name : connection.getHeaderFields().keySet()) {
                if (name != null) {
                    headers.put(name, connection.getHeaderField(name));
                }
            }
            String charset = StringUtils.substringAfter(connection.getContentType(), "charset=");
            return createPage(url, headers, connection.getResponseCode(), StringUtils.defaultIfEmpty(charset, "UTF-8"),
                    System.currentTimeMillis() - start, content);
        } catch (IOException e) {
            throw new DownloadException("Can't download " + url, e);
        }
    }

    protected Page createPage(URL url, Map<String, String> headers, int responseCode, String charset, long responseTime, byte[] content) {
        return new Page(url, headers, responseCode, charset, responseTime, content);
    }

    private HttpURLConnection open(URL url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setInstanceFollowRedirects(false);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        return connection;
    }

    /**
     * Refuses an error status, and a content type that is not allowed unless the answer is a
     * redirect.
     */
    private void check(URL url, HttpURLConnection connection) throws IOException, DownloadException {
        int code = connection.getResponseCode();
        if (code >= 400) {
            throw new DownloadException(url + " answered " + code, null);
        }
        String type = StringUtils.substringBefore(connection.getContentType(), ";");
        if (code / 100 != 3 && allowedContentTypes != null && !ArrayUtils.contains(allowedContentTypes, StringUtils.trim(type))) {
            throw new DownloadException(url + " has content type " + type + ", which is not allowed", null);
        }
    }
}
