/*
 * Carries one downloaded dictionary page together with what the parser and crawler extract from
 * it. CambridgeDictionaryParser fills the word, its forms, definitions, phonetics, word types,
 * voice URLs and countability. CambridgeDictionaryCrawler adds the downloaded sound bytes and sets
 * the not-found and error flags. The list fields start empty, so callers can add to them without
 * null checks unless a setter has replaced them.
 */
package net.daltaren.ivnwebcrawler.model;

import com.googlecode.flaxcrawler.model.Page;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DictionaryPage extends Page {
    private String word;
    private String wordPastSimple;
    private String wordPastParticiple;
    /**
     * Set only when the page lists three inflections and the first contains "ing".
     */
    private String wordVing;
    /**
     * Set to the text of the sole definition when the first sense carries a usage label.
     */
    private String wordInfinitive;
    /**
     * True for countable, false for uncountable, null when the page marks both or when
     * countability was never set.
     */
    private Boolean isCountableNoun;
    /**
     * Set by the crawler when the search redirected outside the dictionary's entry path.
     */
    private boolean isNotFound;
    private boolean isHasError;

    /**
     * Sound file contents, added in voiceUrls order with failed downloads skipped.
     */
    private List<byte[]> voices = new ArrayList<byte[]>();
    private List<String> voiceUrls = new ArrayList<String>();
    private List<String> definitions = new ArrayList<String>();
    private List<String> phonetics = new ArrayList<String>();
    private List<String> wordType = new ArrayList<String>();

    public DictionaryPage(URL url, Map<String, String> headers, int responseCode, String charset, long responseTime, byte[] content) {
        super(url, headers, responseCode, charset, responseTime, content);
    }

    public List<String> getVoiceUrls() {
        return voiceUrls;
    }

    public List<String> getDefinitions() {
        return definitions;
    }

    public List<String> getPhonetics() {
        return phonetics;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<String> getWordType() {
        return wordType;
    }

    public void setWordType(List<String> wordType) {
        this.wordType = wordType;
    }

    public String getWordPastSimple() {
        return wordPastSimple;
    }

    public void setWordPastSimple(String wordPastSimple) {
        this.wordPastSimple = wordPastSimple;
    }

    public String getWordPastParticiple() {
        return wordPastParticiple;
    }

    public void setWordPastParticiple(String wordPastParticiple) {
        this.wordPastParticiple = wordPastParticiple;
    }

    public String getWordVing() {
        return wordVing;
    }

    public void setWordVing(String wordVing) {
        this.wordVing = wordVing;
    }

    public Boolean getCountableNoun() {
        return isCountableNoun;
    }

    public void setCountableNoun(Boolean countableNoun) {
        isCountableNoun = countableNoun;
    }

    public String getWordInfinitive() {
        return wordInfinitive;
    }

    public void setWordInfinitive(String wordInfinitive) {
        this.wordInfinitive = wordInfinitive;
    }

    public List<byte[]> getVoices() {
        return voices;
    }

    public void setVoices(List<byte[]> voices) {
        this.voices = voices;
    }

    public boolean isNotFound() {
        return isNotFound;
    }

    public void setNotFound(boolean notFound) {
        isNotFound = notFound;
    }

    public boolean isHasError() {
        return isHasError;
    }

    public void setHasError(boolean hasError) {
        isHasError = hasError;
    }
}
