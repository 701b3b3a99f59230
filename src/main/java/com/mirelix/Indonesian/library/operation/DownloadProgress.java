package com.mirelix.Indonesian.library.operation;

/**
 * Byte counters for one download. Equality and hash cover all four counters.
 */
public class DownloadProgress{
    private long _totalBytes = 0;
    private long _bytesDownloaded = 0;
    private long _bytesValidated = 0;
    private long _bytesExtracted = 0;
    
    /**
     * Instantiates a new download progress
     * @param totalBytes the total number of bytes to be downloaded
     */
    public DownloadProgress(long totalBytes){
        _totalBytes = totalBytes;
    }
    
    /**
     * Allows subclasses to update bytesDownloaded.
     * @param bytesDownloaded the number of bytes downloaded so far
     */
    protected void setBytesDownloaded(long bytesDownloaded){
        _bytesDownloaded = bytesDownloaded;
    }
    
    /**
     * How many bytes are to be downloaded in total
     * @return the totalBytes
     */
    public long getTotalBytes(){
        return _totalBytes;
    }
    /**
     * How many bytes have been downloaded.
     * @return the _bytesDownloaded
     */
    public long getBytesDownloaded(){
        return _bytesDownloaded;
    }

    /**
     * How many bytes have been validated.
     * @return the _bytesValidated
     */
    public long getBytesValidated(){
        return _bytesValidated;
    }
    
    /**
     * How many bytes have been extracted.
     * @return the _bytesExtracted
     */
    public long getBytesExtracted(){
        return _bytesExtracted;
    }
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Each long is folded into an int by XORing its high and low halves, matching equals over
        // the same four fields.
        result = prime * result + (int) (_bytesDownloaded ^ (_bytesDownloaded >>> 32));
        result = prime * result + (int) (_bytesExtracted ^ (_bytesExtracted >>> 32));
        result = prime * result + (int) (_bytesValidated ^ (_bytesValidated >>> 32));
        result = prime * result + (int) (_totalBytes ^ (_totalBytes >>> 32));
        return result;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact class, so a subclass instance never equals a base instance with the
        // same counts.
        if (getClass() != obj.getClass())
            return false;
        DownloadProgress other = (DownloadProgress) obj;
        if (_bytesDownloaded != other._bytesDownloaded)
            return false;
        if (_bytesExtracted != other._bytesExtracted)
            return false;
        if (_bytesValidated != other._bytesValidated)
            return false;
        if (_totalBytes != other._totalBytes)
            return false;
        return true;
    }
    
    /**
     * Updates (passed in as a new copy) with the values passed in or this, depending
     * on the ones passed in.
     * @param updateWith The object to update with
     * @param totalBytes Only non-null objects will be used to update. Otherwise the value from this will be used
     * @param bytesDownloaded Only non-null objects will be used to update. Otherwise the value from this will be used
     * @param bytesExtracted Only non-null objects will be used to update. Otherwise the value from this will be used
     * @param bytesValidated Only non-null objects will be used to update. Otherwise the value from this will be used 
     */
    protected void override(
            DownloadProgress updateWith, 
            Long totalBytes, 
            Long bytesDownloaded, 
            Long bytesExtracted, 
            Long bytesValidated){
        // Writes into updateWith, not this, and a null argument copies this object's value. For
        // example, if this has 100 bytes downloaded, passing null keeps 100 and passing 250 sets
        // 250.
        updateWith._totalBytes = totalBytes != null ? totalBytes.longValue(): _totalBytes;
        updateWith._bytesDownloaded = bytesDownloaded != null ? bytesDownloaded.longValue(): _bytesDownloaded;
        updateWith._bytesValidated = bytesValidated != null ? bytesValidated.longValue(): _bytesValidated;
        updateWith._bytesExtracted = bytesExtracted != null ? bytesExtracted.longValue(): _bytesExtracted;
    }
}
