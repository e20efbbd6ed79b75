package net.daltaren.ivnwebcrawler.downloader;

import com.googlecode.flaxcrawler.download.DefaultDownloader;
import com.googlecode.flaxcrawler.model.Page;

import java.net.URL;
import java.util.Map;

import net.daltaren.ivnwebcrawler.model.DictionaryPage;

/**
 * Downloader whose every page is a DictionaryPage, so that CambridgeDictionaryCrawler and
 * CambridgeDictionaryParser can fill in the lookup's result on the page they are handed.
 */
public class DictionaryDownloader extends DefaultDownloader {
    @Override
    protected Page createPage(URL url, Map<String, String> headers, int responseCode, String charset, long responseTime, byte[] content) {
        return new DictionaryPage(url, headers, responseCode, charset, responseTime, content);
    }
}
