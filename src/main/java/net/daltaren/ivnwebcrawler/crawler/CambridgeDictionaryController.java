/*
 * Builds one crawler for the Cambridge dictionary and uses it to look up single words or phrases.
 * The constructor sets up a DictionaryDownloader as the generic downloader, sending full requests
 * instead of HEAD requests and presenting a browser user agent. It also registers
 * CambridgeDictionaryParser for the dictionary's domain. start builds a search URL from the
 * keyword with buildSearchUrl and runs it as one CrawlerTask, so the crawler's beforeCrawl
 * redirect check, the parser and afterCrawl's sound download all act on that task.
 */
package net.daltaren.ivnwebcrawler.crawler;

import com.googlecode.flaxcrawler.DefaultCrawler;
import com.googlecode.flaxcrawler.download.DefaultDownloaderController;
import com.googlecode.flaxcrawler.model.CrawlerTask;
import com.googlecode.flaxcrawler.parse.DefaultParserController;
import com.googlecode.flaxcrawler.utils.UrlUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.daltaren.ivnwebcrawler.downloader.DictionaryDownloader;
import net.daltaren.ivnwebcrawler.model.DictionaryEnum;
import net.daltaren.ivnwebcrawler.model.DictionaryPage;
import net.daltaren.ivnwebcrawler.parser.CambridgeDictionaryParser;

import org.apache.commons.lang.StringUtils;

public class CambridgeDictionaryController {
    /**
     * Created once in the constructor and reused by every start call.
     */
    private DefaultCrawler cambridgeDictionaryCrawler;

    public CambridgeDictionaryController() {
        DefaultDownloaderController downloaderController = new DefaultDownloaderController();
        DictionaryDownloader dictionaryDownloader = new DictionaryDownloader();
        dictionaryDownloader.setHeadRequest(false);
        dictionaryDownloader.setUserAgent("Mozilla/5.0 (X11; Linux i686; rv:6.0) Gecko/20100101 Firefox/6.0");
        downloaderController.setGenericDownloader(dictionaryDownloader);

        DefaultParserController parserController = new DefaultParserController();
        // The key is the host of dictionaryUrl, so pages on that host, including the redirect
        // targets beforeCrawl accepts, go to this parser.
        parserController.addCustomParser(UrlUtils.getDomainName(DictionaryEnum.CAMBRIDGE.getDictionaryUrl()), CambridgeDictionaryParser.class);

        // Uses the CambridgeDictionaryCrawler subclass so its beforeCrawl and afterCrawl hooks run
        // around each crawl.
        cambridgeDictionaryCrawler = new CambridgeDictionaryCrawler();
        cambridgeDictionaryCrawler.setDownloaderController(downloaderController);
        cambridgeDictionaryCrawler.setParserController(parserController);
    }

    public DictionaryPage start(String keyWord) throws Exception {
        return (DictionaryPage) cambridgeDictionaryCrawler.crawl(new CrawlerTask(buildSearchUrl(keyWord), 1));
    }

    private String buildSearchUrl(String word) {
        // Encodes the whole trimmed word first; this value is kept only when the trimmed word
        // holds no space.
        StringBuilder queryWord = new StringBuilder(URLEncoder.encode(word.trim(), StandardCharsets.UTF_8));
        // Splits when the trimmed word holds a space. For example, "look  up" becomes "look+up",
        // and blank parts from repeated spaces are dropped.
        if (word.trim().indexOf(" ") > 0) {
            queryWord = new StringBuilder();
            for(String part : word.split(" ")) {
                if (StringUtils.isNotBlank(part)) {
                    queryWord.append(URLEncoder.encode(part, StandardCharsets.UTF_8));
                    queryWord.append("+");
                }
            }
            // Drops the trailing '+'. The trimmed word holds a space, so at least one nonblank part
            // was appended.
            queryWord.deleteCharAt(queryWord.length()-1);
        }

        // For example, "hello" gives ".../search/british/direct/?q=hello". Spaces become '+', and
        // every part is URL-encoded as UTF-8.
        return DictionaryEnum.CAMBRIDGE.getSearchUrl() + DictionaryEnum.CAMBRIDGE.getParamQuery() + queryWord;
    }
}
