/*
 * Contract for monitoring folio downloads, trimming the download queue and being told of
 * archiving.
 */
package com.mirelix.Indonesian.library.operation;

import com.mirelix.Indonesian.model.Folio;

public interface DownloadManager {
	void monitor(BaseFolioDownload<?> operation);
	void clearDownloadQueueExceptTop();
	void informOfArchive(Folio folio);
}
