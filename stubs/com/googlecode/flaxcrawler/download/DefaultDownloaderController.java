// Stand-in for flaxcrawler's DefaultDownloaderController, which no registry here serves: only the members this project calls.
package com.googlecode.flaxcrawler.download;

import java.net.URL;

/**
 * Hands out one generic downloader for every URL.
 */
public class DefaultDownloaderController {
    private DefaultDownloader genericDownloader;

    public void setGenericDownloader(DefaultDownloader genericDownloader) {
        this.genericDownloader = genericDownloader;
    }

    public DefaultDownloader getDownloader(URL url) {
        return genericDownloader;
    }
}
