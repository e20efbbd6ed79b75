// Stand-in for flaxcrawler's DownloadException, which no registry here serves.
package com.googlecode.flaxcrawler.download;

/**
 * A download that gave no usable page: an I/O failure, an error status or a refused content type.
 */
public class DownloadException extends Exception {
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
