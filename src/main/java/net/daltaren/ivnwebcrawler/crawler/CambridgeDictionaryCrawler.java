/*
 * Adds Cambridge-specific steps around the library's crawl of one task. beforeCrawl downloads the
 * search URL itself and follows its redirect. A redirect into the dictionary's entry path becomes
 * the task URL, a redirect elsewhere marks the page not found, and no redirect marks it as an
 * error; both of the latter cancel the task. afterCrawl runs after parsing: when the parser found
 * a word it downloads every voice URL and stores the sound bytes, and when no word was found it
 * flags the page as an error.
 */
package net.daltaren.ivnwebcrawler.crawler;

import com.googlecode.flaxcrawler.DefaultCrawler;
import com.googlecode.flaxcrawler.download.DefaultDownloader;
import com.googlecode.flaxcrawler.download.DownloadException;
import com.googlecode.flaxcrawler.model.CrawlerTask;
import com.googlecode.flaxcrawler.model.Page;

import java.net.MalformedURLException;
import java.net.URL;

import net.daltaren.ivnwebcrawler.downloader.DictionaryDownloader;
import net.daltaren.ivnwebcrawler.model.DictionaryEnum;
import net.daltaren.ivnwebcrawler.model.DictionaryPage;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Crawler for cambridge dictionary
 */
public class CambridgeDictionaryCrawler extends DefaultCrawler {
    private Logger LOG = LoggerFactory.getLogger(CambridgeDictionaryCrawler.class);

    @Override
    protected Page beforeCrawl(CrawlerTask crawlerTask) {
        DictionaryPage page = null;
        try {
            URL checkUrl = new URL(crawlerTask.getUrl());
            // The cast holds only when the generic downloader is a DictionaryDownloader, as both
            // the controller and Main set it up.
            DictionaryDownloader dictionaryDownloader = (DictionaryDownloader) getDownloaderController().getDownloader(checkUrl);
            page = (DictionaryPage) dictionaryDownloader.download(checkUrl);
            if (page != null && page.getRedirectUrl() != null) {
                String url = page.getRedirectUrl().toString();
                if (url.contains(DictionaryEnum.CAMBRIDGE.getDictionaryUrl())) {
                    // Replacing the task URL makes the crawl continue on the entry page instead of
                    // the search page.
                    crawlerTask.setUrl(url);
                } else {
                    //Redirected outside the dictionary: the word has no entry
                    page.setNotFound(true);
                    crawlerTask.setCancel(true);
                }
            } else {
                //No redirect or network error
                if (page != null) {
                    page.setHasError(true);
                }
                crawlerTask.setCancel(true);
                LOG.error("Can't find dictionary url or network is error");
            }
        } catch (MalformedURLException e) {
            // On either exception the task is not cancelled and page stays null, because neither
            // the URL nor the download produced one.
            LOG.error(e.getMessage(), e);
        } catch (DownloadException e) {
            LOG.error(e.getMessage(), e);
        }
        return page;
    }

    @Override
    protected Page afterCrawl(CrawlerTask crawlerTask, Page page) {
        if (page != null) {
            DictionaryPage dictionaryPage = (DictionaryPage) page;
            // A blank word means the parser found no entry block on the page.
            if (StringUtils.isNotBlank(dictionaryPage.getWord())) {
                if (CollectionUtils.isNotEmpty(dictionaryPage.getVoiceUrls())) {
                    DefaultDownloader downloader = new DefaultDownloader();
                    downloader.setAllowedContentTypes(null);//accept sound files of any content type
                    for (String url: dictionaryPage.getVoiceUrls()) {
                        try {
                            Page voicePage = downloader.download(new URL(url));
                            // A failed download is logged and skipped, so voices can hold fewer
                            // entries than voiceUrls and their positions may not line up.
                            dictionaryPage.getVoices().add(voicePage.getContent());
                        } catch (DownloadException e) {
                            LOG.error(e.getMessage(), e);
                        } catch (MalformedURLException e) {
                            LOG.error(e.getMessage(), e);
                        }
                    }
                }
            } else {
                LOG.error("{} url has error", crawlerTask.getUrl());
                dictionaryPage.setHasError(true);
            }
        }
        return page;
    }
}
