/*
 * Exposes a COM IStream as a JavaBeans Activation DataSource by copying the whole stream into a
 * TempDataSource buffer at construction. Every DataSource getter reads or writes that buffer, not
 * the IStream. Edits made through getOutputStream reach the IStream only when save is called,
 * which copies the buffer back with PutData.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class IStreamDataSource implements DataSource {

	/**
	 * Holds the buffered copy of the stream contents, filled once by the constructor and read back
	 * by save.
	 */
	private TempDataSource dsTemp;
	private IStream stream;
	
	/** wraps a COM IStream into a DataSource
	 * 
	 * @param stream
	 * @param contentType
	 * @throws MAPIException
	 */
	public IStreamDataSource(IStream stream, String contentType) throws MAPIException {
		
		this.stream = stream;
		
		// With no content type given, text streams get a UTF-8 plain text type and all others a
		// binary type.
		if (contentType == null) {
			if (stream.IsText())
				contentType = "text/plain; charset=\"utf-8\";";
			else
				contentType = "application/binary";
		}
		
		try {
			dsTemp = new TempDataSource(contentType);
			OutputStream ostream = null;
			try {
				ostream = dsTemp.getOutputStream();
				stream.GetData(ostream);
			} finally {
				// The output stream is closed even when GetData fails. Any IOException from
				// buffering or closing is rethrown as a MAPIException.
				if (ostream != null)
					ostream.close();
			}
		} catch (IOException ex) {
			throw new MAPIException(ex);
		}
	} // IStreamDataSource
	
	public IStreamDataSource(IStream stream) throws MAPIException {
		this(stream, null);
	}
	
	/**
	 * saves all changes done to this DataSource onto the COM IStream
	 * @throws MAPIException
	 */
	public void save() throws MAPIException {
		InputStream istream = null;
		try {
			try {			
				// A fresh input stream over the buffer is used, so save writes the full current
				// contents each time it is called.
				istream = dsTemp.getInputStream();
				stream.PutData(istream);
			} finally {
				if (istream != null)
					istream.close();
			}
		} catch(IOException ex) {
			throw new MAPIException(ex); 
		}
	} // save
	
	public InputStream getInputStream() throws IOException {
		return dsTemp.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return dsTemp.getOutputStream();
	}	
	public String getName() {
		return dsTemp.getName();
	}
	public String getContentType() {
		return dsTemp.getContentType();
	}
} // IStreamDataSource
