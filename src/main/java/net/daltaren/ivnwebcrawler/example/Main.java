/*
 * Runs a single hard-coded lookup of the word "hello" and prints what the parser extracted to
 * standard error. It wires the same downloader, parser and crawler as
 * CambridgeDictionaryController, but names the parser's host as a literal and sets no user agent.
 */
package net.daltaren.ivnwebcrawler.example;

import com.googlecode.flaxcrawler.download.DefaultDownloaderController;
import com.googlecode.flaxcrawler.model.CrawlerTask;
import com.googlecode.flaxcrawler.parse.DefaultParserController;

import net.daltaren.ivnwebcrawler.crawler.CambridgeDictionaryCrawler;
import net.daltaren.ivnwebcrawler.downloader.DictionaryDownloader;
import net.daltaren.ivnwebcrawler.model.DictionaryPage;
import net.daltaren.ivnwebcrawler.parser.CambridgeDictionaryParser;

public class Main {
    public static void main(String args[]) throws Exception {
        DefaultDownloaderController downloaderController = new DefaultDownloaderController();
        DictionaryDownloader dictionaryDownloader = new DictionaryDownloader();
        dictionaryDownloader.setHeadRequest(false);
        downloaderController.setGenericDownloader(dictionaryDownloader);

        DefaultParserController parserController = new DefaultParserController();
        // Matches the host of the URLs in DictionaryEnum.CAMBRIDGE, so the crawled pages reach
        // this parser.
        parserController.addCustomParser("dictionary.cambridge.org", CambridgeDictionaryParser.class);

        CambridgeDictionaryCrawler cambridgeDictionaryCrawler = new CambridgeDictionaryCrawler();
        cambridgeDictionaryCrawler.setDownloaderController(downloaderController);
        cambridgeDictionaryCrawler.setParserController(parserController);

        // The URL has the same form buildSearchUrl produces for "hello".
        DictionaryPage page = (DictionaryPage) cambridgeDictionaryCrawler.crawl(new CrawlerTask("http://dictionary.cambridge.org/search/british/direct/?q=hello", 1));

        // Results are printed only when beforeCrawl did not mark the word as redirected away from
        // the dictionary.
        if (!page.isNotFound()) {
            for (String sound: page.getVoiceUrls()) {
                System.err.println(sound);
            }
            for (String definition: page.getDefinitions()) {
                System.err.println(definition);
            }
            for (String phonetic: page.getPhonetics()) {
                System.err.println(phonetic);
            }
            System.err.println(page.getWord());
            System.err.println(page.getWordType());
        }
    }
}
