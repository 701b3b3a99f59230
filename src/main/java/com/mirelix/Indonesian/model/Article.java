/*
 * Holds one article's folio, id and root folder, plus a title that starts as null and a page list
 * that starts empty. updateWith copies the title and pages from an ArticleDescriptor. As an
 * OperationOwner, an article can carry a current state-changing operation.
 */
package com.mirelix.Indonesian.model;

import com.mirelix.Indonesian.model.vo.ArticleDescriptor;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * One article of a folio, extracted into its own folder.
 */
public class Article extends OperationOwner<Article> {
    private final Folio _folio;
    private final String _id;
    private final File _root;
    private String _title = null;
    /**
     * The list starts empty, so readers get no pages rather than null before the first updateWith.
     */
    private List<File> _pages = Collections.emptyList();

    public Article(Folio folio, String id, File root) {
        _folio = folio;
        _id = id;
        _root = root;
    }

    public File getRoot() {
        return _root;
    }

    public Folio getFolio() {
        return _folio;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public List<File> getPages() {
        return _pages;
    }

    /**
     * Takes the title and pages that the article's manifest gives.
     */
    public void updateWith(String key, ArticleDescriptor descriptor) {
        // Unlike Folio.updateWith, this dispatches no property change, so listeners are not told
        // of the new title or pages.
        _title = descriptor.getTitle();
        _pages = descriptor.getPages();
    }
}
