/*
 * Tests that ArticleParse reads an article's Folio.xml into its title and page files, and how it
 * fails. Each test builds an Article for fixture folio f1 over a fresh temporary folder and runs
 * the parse. It then checks the error, the article's fields and the client event logged under the
 * LoggingServer tag.
 */
package com.mirelix.Indonesian.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirelix.Indonesian.LibraryTestBase;
import com.mirelix.Indonesian.foliomodel.parser.FolioReaderException;
import com.mirelix.Indonesian.model.Article;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ArticleParseTest extends LibraryTestBase {
    private Article article(String folioXml) throws Exception {
        File folder = Files.createTempDirectory("article").toFile();
        // A null argument leaves the folder empty, which gives the missing-file case.
        if (folioXml != null) {
            Files.write(new File(folder, "Folio.xml").toPath(), folioXml.getBytes("UTF-8"));
        }
        return new Article(libraryModel().getFolios().get("f1"), "a1", folder);
    }

    /**
     * Two pages in order, so a reversal is visible.
     */
    private static final String FOLIO_XML = "<article title=\"Pagi\"><page src=\"1.html\"/><page src=\"2.html\"/></article>";

    @Test
    public void parseUpdatesTheArticleFromItsFolioXml() throws Exception {
        Article article = article(FOLIO_XML);
        assertNull(run(new ArticleParse(article, false)).getThrowable());
        assertEquals("Pagi", article.getTitle());
        // Page sources are resolved against the article's root folder.
        assertEquals(Arrays.asList(new File(article.getRoot(), "1.html"), new File(article.getRoot(), "2.html")), article.getPages());
    }

    @Test
    public void rightBindingReversesThePages() throws Exception {
        Article article = article(FOLIO_XML);
        // With the second argument true, the pages come back in reverse order.
        run(new ArticleParse(article, true));
        assertEquals(Arrays.asList(new File(article.getRoot(), "2.html"), new File(article.getRoot(), "1.html")), article.getPages());
    }

    @Test
    public void missingFolioXmlEndsWithFileNotFoundAndSendsMissingData() throws Exception {
        Article article = article(null);
        assertTrue(run(new ArticleParse(article, false)).getThrowable() instanceof FileNotFoundException);
        // get(0) takes the first LoggingServer entry. That entry names the folio and article ids
        // given in article().
        assertEquals("{issueId=f1, clientEvent=VIEWER_ARTICLE_ERROR, clientEventErrorType=MISSING_DATA, articleId=a1, "
                + "clientEventUnderlyingReason=CANNOT_LOAD_ARTICLE}", ShadowLog.getLogsForTag("LoggingServer").get(0).msg);
        // A failed parse leaves the title unset.
        assertNull(article.getTitle());
    }

    @Test
    public void malformedFolioXmlEndsWithFolioReaderExceptionAndSendsXmlParse() throws Exception {
        // The XML is cut off inside a page tag, so it cannot be parsed.
        Article article = article("<article title=\"Pagi\"><page");
        assertTrue(run(new ArticleParse(article, false)).getThrowable() instanceof FolioReaderException);
        assertTrue(ShadowLog.getLogsForTag("LoggingServer").get(0).msg.contains("clientEventErrorType=XML_PARSE"));
    }
}
