/*
 * An Operation that loads one article's metadata. It reads Folio.xml from the article's extracted
 * root folder, parses it with the XML reader, and applies the resulting descriptor to the article.
 * A missing manifest or a parse failure each sends an event to the logging service, writes a debug
 * log and rethrows, so the operation still fails. The injected fields must be filled by the
 * members injector before doWork runs.
 */
package com.mirelix.Indonesian.library.operation;

import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.foliomodel.parser.FolioReaderException;
import com.mirelix.Indonesian.foliomodel.parser.FolioXmlReader;
import com.mirelix.Indonesian.logging.LoggingService;
import com.mirelix.Indonesian.model.Article;
import com.mirelix.Indonesian.model.vo.ArticleDescriptor;
import com.mirelix.Indonesian.persistence.PersistenceManager;
import com.mirelix.Indonesian.utils.FileUtils;
import com.mirelix.Indonesian.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

public class ArticleParse extends Operation<Void>
{
	@Inject FileUtils _fileUtils;
	@Inject FolioXmlReader _folioXmlReader;
	@Inject StreamFactory _streamFactory;
	@Inject PersistenceManager _persistenceManager;
	@Inject LoggingService _loggingService;
	
	/**
	 * The article whose root folder supplies Folio.xml and which receives the parsed descriptor.
	 */
	private Article _article;
	
	/**
	 * Passed unchanged to the XML reader for each parse.
	 */
	boolean _isRightBinding = false;

	public ArticleParse(Article article, boolean isRightBinding){
	    super(true);
		_article = article;
		_isRightBinding = isRightBinding;
		// Makes the parsed article the operation's owner.
		setOwner(article);
	}
	
	@Override
	public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable{
		// Declared outside the try block so the not-found handler can put the path in its log
		// message.
		String folioManifestFilePath = null;
		try{
			File extractedFolder = _article.getRoot();
			folioManifestFilePath = extractedFolder.getAbsolutePath() + File.separatorChar + "Folio.xml";
			
			File folioManifestFile= _fileUtils.createFile(folioManifestFilePath);
			// try-with-resources closes the stream even when the reader throws.
			try (InputStream is = _streamFactory.createFileInputStream(folioManifestFile)) {
			
				ArticleDescriptor articleDescriptor = _folioXmlReader.readArticleFolioXml(is, extractedFolder, _isRightBinding);
			
				// Passes the operation key inherited from Operation along with the descriptor.
				_article.updateWith(_key, articleDescriptor);
			}
		}catch(final FileNotFoundException e){
			// A missing manifest is reported as MISSING_DATA with the folio and article ids.
			// Exceptions other than the two caught types propagate without these log events.
			_loggingService.createLogBuilder()
				.setIssueId(_article.getFolio().getId())
				.setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
				.setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
				.setArticleId(_article.getId())
				.setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
				.send();
			DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", folioManifestFilePath);
			// Rethrown so the operation still records the failure after it is logged.
			throw e;
		}catch(final FolioReaderException e){
			// Same event as the not-found case, but the XML_PARSE error type lets the two causes
			// be told apart.
			_loggingService.createLogBuilder()
				.setIssueId(_article.getFolio().getId())
				.setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
				.setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
				.setArticleId(_article.getId())
				.setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
				.send();
			DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
			throw e;
		}
	}
}
