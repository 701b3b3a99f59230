/*
 * Parses one article's Folio.xml into an ArticleDescriptor that holds its title and its page files
 * in reading order. The stream is not closed here, so the caller owns it. Parse and read errors
 * both come back as FolioReaderException.
 */
package com.mirelix.Indonesian.foliomodel.parser;

import android.util.Xml;

import com.mirelix.Indonesian.model.vo.ArticleDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an article's Folio.xml: {@code <article title="..."><page src="1.html"/>...</article>}.
 */
public class FolioXmlReader {
    @Inject
    public FolioXmlReader() {
    }

    /**
     * Page sources are resolved against the article's folder. A right-bound article is read from
     * its last page, so its pages come in reverse.
     */
    public ArticleDescriptor readArticleFolioXml(InputStream stream, File folder, boolean isRightBinding) throws FolioReaderException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect the encoding from the XML declaration.
            parser.setInput(stream, null);
            String title = null;
            List<File> pages = new ArrayList<>();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("article")) {
                    // With several article elements the last title wins; with none, or with no
                    // title attribute, the title stays null.
                    title = parser.getAttributeValue(null, "title");
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("page")) {
                    // Pages keep document order; for example src "1.html" in folder art1 gives
                    // art1/1.html.
                    pages.add(new File(folder, parser.getAttributeValue(null, "src")));
                }
            }
            if (isRightBinding) {
                // Example: pages 1, 2, 3 become 3, 2, 1.
                Collections.reverse(pages);
            }
            return new ArticleDescriptor(title, pages);
        } catch (XmlPullParserException | IOException e) {
            // The original parse or I/O error is kept as the cause.
            throw new FolioReaderException(e);
        }
    }
}
