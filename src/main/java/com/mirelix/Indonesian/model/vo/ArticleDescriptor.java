/*
 * An immutable holder for an article's title and page list, which Article.updateWith takes over;
 * the list is stored as given, not copied.
 */
package com.mirelix.Indonesian.model.vo;

import java.io.File;
import java.util.List;

/**
 * What an article's manifest gives: its title and its page files, in reading order.
 */
public class ArticleDescriptor {
    private final String _title;
    private final List<File> _pages;

    public ArticleDescriptor(String title, List<File> pages) {
        _title = title;
        _pages = pages;
    }

    public String getTitle() {
        return _title;
    }

    public List<File> getPages() {
        return _pages;
    }
}
