// Stand-in for flaxcrawler's CrawlerTask, which no registry here serves: only the members this project calls.
package com.googlecode.flaxcrawler.model;

/**
 * One URL to crawl. The crawl depth is taken but not used: this stand-in crawls one page a task.
 */
public class CrawlerTask {
    private String url;
    private boolean cancel;

    public CrawlerTask(String url, int level) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
