/*
 * Feeds small hand-written entry pages straight to CambridgeDictionaryParser, with no network, and
 * checks which definitions, verb forms and countability it reads.
 */
package net.daltaren.ivnwebcrawler.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import net.daltaren.ivnwebcrawler.model.DictionaryPage;

import org.junit.Test;

/**
 * Rules of CambridgeDictionaryParser that the lookups rest on, on small entry pages.
 */
public class CambridgeDictionaryParserTest {
    private static final String DEF = "<i class=\"def parentof__def__is__sense_b\">";

    /**
     * Parses the html as an entry page of the dictionary's host.
     */
    public static DictionaryPage parse(String html) throws Exception {
        // The host is the dictionary's and the status is 200, so the page has no redirect URL and
        // decodes as UTF-8.
        DictionaryPage page = new DictionaryPage(new URL("http://dictionary.cambridge.org/dictionary/british/word"),
                null, 200, "UTF-8", 0, html.getBytes(StandardCharsets.UTF_8));
        new CambridgeDictionaryParser().parse(page);
        return page;
    }

    /**
     * Puts the header markup beside the base word "word" in the entry's header block, and the body
     * markup in its body block.
     */
    private static DictionaryPage parseEntry(String header, String body) throws Exception {
        return parse("<div class=\"gwblock\"><div class=\"gwblock_h\"><b class=\"BASE \">word</b>" + header
                + "</div><div class=\"gwblock_b\">" + body + "</div></div>");
    }

    @Test
    public void nestedSenseAddsNoDefinition() throws Exception {
        // Gives ["outer"], not ["outer", "inner"].
        DictionaryPage page = parseEntry("", "<div class=\"sense \">" + DEF + "outer</i><div class=\"sense \">" + DEF + "inner</i></div></div>");
        assertEquals(Collections.singletonList("outer"), page.getDefinitions());
    }

    @Test
    public void usageOverSeveralDefinitionsChangesNothing() throws Exception {
        // A usage note on one of two definitions sets no infinitive and drops neither definition.
        DictionaryPage page = parseEntry("", "<div class=\"sense \"><i class=\"usage \">past of</i>" + DEF + "a</i></div><div class=\"sense \">" + DEF + "b</i></div>");
        assertNull(page.getWordInfinitive());
        assertEquals(Arrays.asList("a", "b"), page.getDefinitions());
    }

    @Test
    public void readsVerbFormsOnlyInKnownOrders() throws Exception {
        // The two forms are read as past simple, then past participle.
        DictionaryPage two = parseEntry("<i class=\"inf \">saw</i><i class=\"inf \">seen</i>", "");
        assertNull(two.getWordVing());
        assertEquals("saw", two.getWordPastSimple());
        assertEquals("seen", two.getWordPastParticiple());

        // With the -ing form second, none of the three forms is taken.
        DictionaryPage noIngFirst = parseEntry("<i class=\"inf \">ran</i><i class=\"inf \">running</i><i class=\"inf \">run</i>", "");
        assertNull(noIngFirst.getWordVing());
        assertNull(noIngFirst.getWordPastSimple());
        assertNull(noIngFirst.getWordPastParticiple());
    }

    @Test
    public void readsCountabilityFromGramAlone() throws Exception {
        // U gives FALSE, while another gram letter such as T leaves countability null.
        assertEquals(Boolean.FALSE, parseEntry("<i class=\"gram \">U</i>", "").getCountableNoun());
        assertNull(parseEntry("<i class=\"gram \">T</i>", "").getCountableNoun());
    }
}
