/*
 * Holds the fixed URLs of each supported dictionary; CAMBRIDGE is the only constant.
 */
package net.daltaren.ivnwebcrawler.model;

public enum DictionaryEnum {

    CAMBRIDGE(
            "http://dictionary.cambridge.org/search/british/direct/",
            "http://dictionary.cambridge.org/spellcheck/british/",
            "http://dictionary.cambridge.org/dictionary/british/",
            "?q="
    );

    private String searchUrl;
    private String spellCheckUrl;
    /**
     * Used as the text a redirect must contain to count as an entry page, and as the source of the
     * parser's domain key.
     */
    private String dictionaryUrl;
    /**
     * Appended to searchUrl, followed by the encoded query.
     */
    private String paramQuery;

    DictionaryEnum(String searchUrl, String spellCheckUrl, String dictionaryUrl, String paramQuery) {
        this.searchUrl = searchUrl;
        this.spellCheckUrl = spellCheckUrl;
        this.dictionaryUrl = dictionaryUrl;
        this.paramQuery = paramQuery;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getSpellCheckUrl() {
        return spellCheckUrl;
    }

    public String getDictionaryUrl() {
        return dictionaryUrl;
    }

    public String getParamQuery() {
        return paramQuery;
    }
}
