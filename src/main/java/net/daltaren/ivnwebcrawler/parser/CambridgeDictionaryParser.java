/*
 * Extracts a word entry from a Cambridge dictionary HTML page into the DictionaryPage it was
 * given, using Jericho to find elements by class name. parse stores the page in the dictionaryPage
 * field and continues only when a gwblock element exists. It then reads the headword, the
 * definitions of top-level senses, sound URLs, pronunciations, word types, an optional usage
 * label, verb forms and countability, logging instead of failing when a part is missing or
 * unexpected. extractVoice reads the dictionaryPage field, so it is only meaningful while parse
 * runs. A parse longer than MAX_PARSE_TIME is logged but not stopped.
 */
package net.daltaren.ivnwebcrawler.parser;

import com.googlecode.flaxcrawler.model.Page;
import com.googlecode.flaxcrawler.parse.Parser;

import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;
import net.daltaren.ivnwebcrawler.model.DictionaryPage;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This parser parse html pages from cambridge dictionary
 */
public class CambridgeDictionaryParser implements Parser {
    private static final Logger LOG = LoggerFactory.getLogger(CambridgeDictionaryParser.class);

    private static final String HTTP_PROTOCOL = "http://";

    private static final String GWBLOCK_CLASS_NAME = "gwblock";
    private static final String GWBLOCK_B_CLASS_NAME = "gwblock_b";
    private static final String GWBLOCK_H_CLASS_NAME = "gwblock_h";

    /**
     * These class names are passed to Jericho's class lookups exactly as written, including the
     * trailing space.
     */
    private static final String SENSE_CLASS_NAME = "sense ";
    private static final String WORD_ELEMENT_CLASS_NAME = "BASE ";
    private static final String DEFINITION_ELEMENT_CLASS_NAME = "def parentof__def__is__sense_b";

    private static final String SOUND_ELEMENT_CLASS_NAME = "sound";
    private static final String PRON_ELEMENT_CLASS_NAME = "pron ";
    private static final String TYPE_ELEMENT_CLASS_NAME = "pos ";
    private static final String USAGE_ELEMENT_CLASS_NAME = "usage ";
    private static final String INF_ELEMENT_CLASS_NAME = "inf ";
    private static final String GRAM_ELEMENT_CLASS_NAME = "gram ";

    private static final String ON_CLICK_ATTR_NAME = "onclick";
    private static final String TITLE_ATTR_NAME = "title";
    private static final String VING_SUFFIX = "ing";
    /**
     * Gram texts are compared whole, so only an element reading exactly "C" or "U" counts.
     */
    private static final String COUNTABLE_CHAR = "C";
    private static final String UNCOUNTABLE_CHAR = "U";

    /**
     * In milliseconds, as it is compared against the difference of two currentTimeMillis readings.
     */
    private static final long MAX_PARSE_TIME = 500;

    /**
     * Set at the start of each parse and read by extractVoice and the log calls.
     */
    private DictionaryPage dictionaryPage;

    @Override
    public void parse(Page page) {
        long parseTime = System.currentTimeMillis();
        dictionaryPage = (DictionaryPage) page;
        Source source = new Source(page.getContentString());

        Element gwBlockElement = source.getFirstElementByClass(GWBLOCK_CLASS_NAME);
        if (gwBlockElement != null) {
            // The full parse runs only once an entry block is known to exist, and before
            // getParentElement is used to pick top-level senses.
            source.fullSequentialParse();
            // Both blocks are looked up in the whole document, not inside gwBlockElement.
            Element gwBlockBElement = source.getFirstElementByClass(GWBLOCK_B_CLASS_NAME);
            Element gwBlockHElement = source.getFirstElementByClass(GWBLOCK_H_CLASS_NAME);

            //Extract word
            Element wordElement = gwBlockElement.getFirstElementByClass(WORD_ELEMENT_CLASS_NAME);
            dictionaryPage.setWord(wordElement.getTextExtractor().toString());

            //Extract definitions
            List<Element> senseElements = gwBlockBElement.getAllElementsByClass(SENSE_CLASS_NAME);
            if (CollectionUtils.isNotEmpty(senseElements)) {
                for (Element senseElement : senseElements) {
                    // Only senses directly under gwblock_b count, so nested senses add no
                    // definitions, and neither does a sense without a definition element.
                    if (senseElement.getParentElement() == gwBlockBElement) {
                        Element definitionElement = senseElement.getFirstElementByClass(DEFINITION_ELEMENT_CLASS_NAME);
                        if (definitionElement != null) {
                            dictionaryPage.getDefinitions().add(definitionElement.getTextExtractor().toString());
                        }
                    }
                }
            } else {
                LOG.error("Stranger word {} has no sense element", dictionaryPage.getWord());
            }

            //Extract sounds urls
            for (Element soundElement : gwBlockElement.getAllElementsByClass(SOUND_ELEMENT_CLASS_NAME)) {
                // Each sound element's onclick value is turned into an absolute URL by
                // extractVoice.
                dictionaryPage.getVoiceUrls().add(extractVoice(soundElement.getAttributeValue(ON_CLICK_ATTR_NAME)));
            }

            //Extract pronunciation
            for (Element pronElement : gwBlockElement.getAllElementsByClass(PRON_ELEMENT_CLASS_NAME)) {
                dictionaryPage.getPhonetics().add(pronElement.getTextExtractor().toString());
            }

            //Extract all possible word types: verb, noun, etc.
            for (Element typeElement : gwBlockElement.getAllElementsByClass(TYPE_ELEMENT_CLASS_NAME)) {
                dictionaryPage.getWordType().add(typeElement.getTextExtractor().toString());
            }

            //Extract usage
            if (CollectionUtils.isNotEmpty(senseElements)) {
                // The usage label is taken from the first sense in document order, whether or not
                // it is a top-level one.
                Element usageElement = senseElements.get(0).getFirstElementByClass(USAGE_ELEMENT_CLASS_NAME);
                // For example, a single definition "to go out" with usage "formal" becomes "formal
                // to go out", and "to go out" is stored as the infinitive. With any other count of
                // definitions they stay as they are and an error is logged.
                if (usageElement != null) {
                    //Set usage information as definition
                    if (dictionaryPage.getDefinitions().size() == 1) {
                        //Set word's metadata for infinitive verb
                        String definition = dictionaryPage.getDefinitions().get(0);
                        dictionaryPage.setWordInfinitive(definition);
                        dictionaryPage.getDefinitions().set(0, usageElement.getTextExtractor().toString() + " " + definition);
                    } else {
                        LOG.error("Stranger word '{}' is not base infinitive but it has more than one definition", dictionaryPage.getWord());
                    }
                }
            }

            //Extract word metadata
            List<Element> infElements = gwBlockElement.getAllElementsByClass(INF_ELEMENT_CLASS_NAME);
            // Three inf elements are read as v-ing, past simple and past participle, for example
            // "running", "ran", "run", and the first must contain "ing" or none is stored. Two are
            // read as past simple and past participle only, one logs an error, and any other count
            // sets nothing.
            if (infElements.size() == 3) {
                String wordVing = infElements.get(0).getTextExtractor().toString();
                if (wordVing.contains(VING_SUFFIX)) {
                    //Set word's metadata for verb
                    dictionaryPage.setWordVing(wordVing);
                    dictionaryPage.setWordPastSimple(infElements.get(1).getTextExtractor().toString());
                    dictionaryPage.setWordPastParticiple(infElements.get(2).getTextExtractor().toString());
                } else {
                    LOG.error("Stranger word '{}' is has stranger order of the v-ing word", dictionaryPage.getWord());
                }
            } else if (infElements.size() == 2) {
                //Set word's metadata for verb
                dictionaryPage.setWordPastSimple(infElements.get(0).getTextExtractor().toString());
                dictionaryPage.setWordPastParticiple(infElements.get(1).getTextExtractor().toString());
            } else if (infElements.size() == 1) {
                LOG.error("Stranger word '{}' is has only one inf element", dictionaryPage.getWord());
            }

            //Extract gram element for countable element
            List<Element> gramElements = gwBlockHElement.getAllElementsByClass(GRAM_ELEMENT_CLASS_NAME);
            // Countability comes only from gram elements in the gwblock_h block.
            if (CollectionUtils.isNotEmpty(gramElements)) {
                boolean isCountable = false;
                boolean isUnCountable = false;
                for (Element gramElement : gramElements) {
                    String text = gramElement.getTextExtractor().toString();
                    if (COUNTABLE_CHAR.equals(text)) {
                        isCountable = true;
                    }
                    if (UNCOUNTABLE_CHAR.equals(text)) {
                        isUnCountable = true;
                    }
                }
                // For example, texts "C" and "U" together give null, only "C" gives true and only
                // "U" gives false; with neither, the field keeps its value and an error is logged.
                if (isCountable || isUnCountable) {
                    //Set word's metadata for noun
                    dictionaryPage.setCountableNoun(!(isCountable && isUnCountable) ? isCountable : null);
                } else {
                    LOG.error("Stranger word '{}' can't know that is countable or not", dictionaryPage.getWord());
                }
            }
        } else {
            LOG.error("Stranger word '{}' is not has any definitions", dictionaryPage.getWord());
        }

        // The time check only logs; the results already stored on the page are kept.
        if (System.currentTimeMillis() - parseTime > MAX_PARSE_TIME) {
            LOG.error("{} took too long time to parse", dictionaryPage.getUrl());
        }
    }

    private String extractVoice(String onClickValue) {
        return HTTP_PROTOCOL + dictionaryPage.getDomainName() + onClickValue.substring(onClickValue.indexOf("'") + 1, onClickValue.lastIndexOf("'"));
    }
}
