package net.daltaren.ivnwebcrawler.crawler;

import static org.junit.Assert.assertTrue;

import com.googlecode.flaxcrawler.model.CrawlerTask;

import net.daltaren.ivnwebcrawler.model.DictionaryPage;
import net.daltaren.ivnwebcrawler.parser.CambridgeDictionaryParserTest;

import org.junit.Test;

/**
 * The crawler's error path for an entry page from which no word is parsed.
 */
public class CambridgeDictionaryCrawlerTest {
    @Test
    public void flagsEntryPageWithoutWord() throws Exception {
        DictionaryPage page = CambridgeDictionaryParserTest.parse("<html><body><p>No entry</p></body></html>");
        new CambridgeDictionaryCrawler().afterCrawl(new CrawlerTask(page.getUrl().toString(), 1), page);
        assertTrue(page.isHasError());
    }
}
