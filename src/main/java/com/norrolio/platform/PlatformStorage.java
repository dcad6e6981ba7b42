/*
 * Persistent name-to-bytes properties, plus reading files and opening a stream for a downloadable
 * file; writing and file access signal failure with IOException.
 */
package com.norrolio.platform;

import java.io.IOException;
import java.io.OutputStream;

public interface PlatformStorage {
	
	public byte[] getProperty(String propertyName);
	
	public void setProperty(String propertyName, byte[] value) throws IOException;
	
	public void removeProperty(String propertyName);
	
	public boolean propertyExists(String propertyName);
	
	public byte[] readFileBytes(String fileName) throws IOException;

	public OutputStream openDownlodableFile(String string) throws IOException;

}
