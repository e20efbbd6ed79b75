/*
 * Checks dictionary lookups end to end against a local HttpServer that serves the site's search,
 * entry, spellcheck and sound URLs from files in DATA. The JVM's http proxy properties send HTTP
 * connections to that server. The server and the properties are shared by all tests, set once
 * before the class and removed after it.
 */
package net.daltaren.ivnwebcrawler.crawler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import dictionarysite.DictionarySite;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import net.daltaren.ivnwebcrawler.example.Main;
import net.daltaren.ivnwebcrawler.model.DictionaryPage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One test a job of the library, through CambridgeDictionaryController and the example program,
 * with the dictionary site stand-in as the HTTP proxy.
 */
public class CambridgeDictionaryControllerTest {
    private static final File DATA = new File("stubs/dictionarysite");
    private static final String MEDIA = "http://dictionary.cambridge.org/media/";
    private static HttpServer site;

    /**
     * JUnit builds a new test object for each test method, so no controller state carries from one
     * test to the next.
     */
    private final CambridgeDictionaryController controller = new CambridgeDictionaryController();

    @BeforeClass
    public static void startSite() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        site = DictionarySite.start(0, DATA);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
    }

    @AfterClass
    public static void stopSite() {
        // The properties are cleared before the server stops, so no later connection in this JVM
        // goes to a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        site.stop(0);
    }

    @Test
    public void looksUpWord() throws Exception {
        DictionaryPage page = controller.start("hello");
        assertEquals("hello", page.getWord());
        assertEquals(Arrays.asList("exclamation", "noun"), page.getWordType());
        assertEquals(Arrays.asList("used when meeting or greeting someone",
                "something that is said at the beginning of a phone conversation"), page.getDefinitions());
        assertEquals(Arrays.asList("/helˈəʊ/", "/heˈloʊ/"), page.getPhonetics());
        assertEquals(Arrays.asList(MEDIA + "hello_uk.mp3", MEDIA + "hello_us.mp3"), page.getVoiceUrls());
        // The double space in the query is expected back as a single space in the word.
        DictionaryPage lookUp = controller.start("look  up");
        assertEquals("look up", lookUp.getWord());
        assertEquals(1, lookUp.getDefinitions().size());
    }

    @Test
    public void downloadsSounds() throws Exception {
        DictionaryPage page = controller.start("hello");
        assertEquals(2, page.getVoices().size());
        // Sounds come back in the order of the voice URLs, UK first, and each matches the bytes of
        // its file under media.
        assertArrayEquals(Files.readAllBytes(new File(DATA, "media/hello_uk.mp3").toPath()), page.getVoices().get(0));
        assertArrayEquals(Files.readAllBytes(new File(DATA, "media/hello_us.mp3").toPath()), page.getVoices().get(1));
    }

    @Test
    public void readsGrammarDetails() throws Exception {
        DictionaryPage run = controller.start("run");
        assertEquals("running", run.getWordVing());
        assertEquals("ran", run.getWordPastSimple());
        assertEquals("run", run.getWordPastParticiple());
        assertNull(run.getCountableNoun());

        DictionaryPage ran = controller.start("ran");
        assertEquals("run", ran.getWordInfinitive());
        assertEquals(Collections.singletonList("past simple of run"), ran.getDefinitions());

        assertEquals(Boolean.TRUE, controller.start("hello").getCountableNoun());
    }

    @Test
    public void flagsWordNotFound() throws Exception {
        // The site has no entry file for this query, so its search redirects to the spellcheck URL
        // instead of an entry page.
        DictionaryPage page = controller.start("qwzx");
        assertTrue(page.isNotFound());
        assertNull(page.getWord());
        assertTrue(page.getVoices().isEmpty());
    }

    @Test
    public void flagsSearchWithoutRedirect() throws Exception {
        // For an empty query the site answers the search with search.html and status 200, so there
        // is no Location to follow.
        assertTrue(controller.start("").isHasError());
    }

    @Test
    public void examplePrintsHello() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // With autoflush and UTF-8, every print reaches the buffer with the phonetic symbols
        // intact.
        System.setErr(new PrintStream(printed, true, "UTF-8"));
        try {
            Main.main(new String[0]);
        } finally {
            // Restoring in finally keeps System.err right for later tests even when main throws.
            System.setErr(err);
        }
        String output = printed.toString("UTF-8");
        // Each check passes the whole output as its message. The "\n" parts fix the line order,
        // such as the last definition directly above the first phonetic.
        assertTrue(output, output.contains(MEDIA + "hello_uk.mp3\n"));
        assertTrue(output, output.contains("phone conversation\n/helˈəʊ/"));
        assertTrue(output, output.contains("\nhello\n[exclamation, noun]"));
    }
}
