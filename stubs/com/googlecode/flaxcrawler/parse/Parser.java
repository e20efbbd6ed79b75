// Stand-in for flaxcrawler's Parser, which no registry here serves.
package com.googlecode.flaxcrawler.parse;

import com.googlecode.flaxcrawler.model.Page;

/**
 * Reads a downloaded page and fills in what it finds.
 */
public interface Parser {
    void parse(Page page);
}
