// Stand-in for flaxcrawler's DefaultCrawler, which no registry here serves: only the members this project calls.
package com.googlecode.flaxcrawler;

import com.googlecode.flaxcrawler.download.DefaultDownloaderController;
import com.googlecode.flaxcrawler.download.DownloadException;
import com.googlecode.flaxcrawler.model.CrawlerTask;
import com.googlecode.flaxcrawler.model.Page;
import com.googlecode.flaxcrawler.parse.DefaultParserController;
import com.googlecode.flaxcrawler.parse.Parser;

import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Crawls one task: downloads its URL, parses the page with the parser for its host and hands the
 * page to afterCrawl. Subclasses may change or cancel the task in beforeCrawl.
 */
public class DefaultCrawler {
    private static final Logger LOG = LoggerFactory.getLogger(DefaultCrawler.class);

    private DefaultDownloaderController downloaderController;
    private DefaultParserController parserController;

    public DefaultDownloaderController getDownloaderController() {
        return downloaderController;
    }

    public void setDownloaderController(DefaultDownloaderController downloaderController) {
        this.downloaderController = downloaderController;
    }

    public void setParserController(DefaultParserController parserController) {
        this.parserController = parserController;
    }

    /**
     * Returns what beforeCrawl returned when it cancelled the task, else afterCrawl's result, the
     * page being null when the download failed.
     */
    public Page crawl(CrawlerTask crawlerTask) {
        Page page = beforeCrawl(crawlerTask);
        if (crawlerTask.isCancel()) {
            return page;
        }
        page = null;
        try {
            URL url = new URL(crawlerTask.getUrl());
            page = downloaderController.getDownloader(url).download(url);
        } catch (MalformedURLException e) {
            LOG.error(e.getMessage(), e);
        } catch (DownloadException e) {
            LOG.error(e.getMessage(), e);
        }
        if (page != null) {
            Parser parser = parserController.getParser(page);
            if (parser != null) {
                parser.parse(page);
            }
        }
        return afterCrawl(crawlerTask, page);
    }

    protected Page beforeCrawl(CrawlerTask crawlerTask) {
        return null;
    }

    protected Page afterCrawl(CrawlerTask crawlerTask, Page page) {
        return page;
    }
}
