/*
 * Moves a property's contents between a server-side stream and Java streams over RPC, in blocks of
 * at most BLOCKSIZE bytes. GetData and PutData bracket each transfer with BeginRead/EndRead or
 * BeginWrite/EndWrite, and call the end step only if the begin step succeeded. PT_UNICODE
 * properties take the string path, which swaps the two bytes of each 2-byte unit. All other types
 * are copied as raw bytes. The bRead and bWrite flags are per-instance fields shared by all
 * transfers on one IStream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.acplt.oncrpc.OncRpcException;

public class IStream extends IBase {

	/**
	 * Largest byte count requested per read, and the buffer size for writes.
	 */
	static final int BLOCKSIZE = 8192;
	IBase parent;
	int ulPropTag;
	boolean bRead;
	boolean bWrite;
	
	IStream(HOBJECT obj, IBase parent, int ulPropTag) {
		super(obj, parent.session);
		this.parent = parent;
		this.ulPropTag = ulPropTag;
	}
	
	boolean IsText() {
		// True only for PT_STRING8. A PT_UNICODE property gives false.
		if (JUMAPI.PROP_TYPE(ulPropTag) == JUMAPI.PT_STRING8) {
			return true;
		}
		return false;
	}
	
	public void GetData(OutputStream destination) throws MAPIException, IOException {
		// Cleared first so that a failing BeginRead skips EndRead in the finally block.
		bRead = false;
		try {
			BeginRead();
			bRead = true;
			if (JUMAPI.PROP_TYPE(ulPropTag) == JUMAPI.PT_UNICODE) {
				GetStringData(destination);
			} else {
				GetByteData(destination);
			}			
		}
		finally {
			if (bRead) {
				EndRead();
			}
		}
	}
	
	public void PutData(InputStream source) throws MAPIException, IOException {
		// Cleared first so that a failing BeginWrite skips EndWrite in the finally block.
		bWrite = false;
		try {
			BeginWrite();
			bWrite = true;
			if (JUMAPI.PROP_TYPE(ulPropTag) == JUMAPI.PT_UNICODE) {
				PutStringData(source);
			} else {
				PutByteData(source);
			}			
		}
		finally {
			if (bWrite) {
				EndWrite();
			}
		}		
	}
	
	void GetByteData(OutputStream dst) throws MAPIException, IOException {
		byte[] buffer;
		while (true) {
			buffer = read(BLOCKSIZE);			
			// A null block marks the end of the stream. Each earlier block is written exactly as
			// received.
			if (buffer == null) break;
			dst.write(buffer);
		}
		dst.flush();
	}
	
	void PutByteData(InputStream src) throws MAPIException, IOException {
		byte buff[] = new byte[BLOCKSIZE];  
		int len;
		while (true) {
			len = src.read(buff);
			// InputStream.read returns -1 at end of input, which stops the loop.
			if (len <= 0) break;
			if (len == buff.length) {
				write(buff);
			} else {
				// A short read, for example 5000 bytes, is copied to an exact-size array so only
				// those bytes are sent.
				byte data[] = new byte[len];
				System.arraycopy(buff, 0, data, 0, len);
				write(data);
			}
    }
	}
	
	void GetStringData(OutputStream dst) throws MAPIException, IOException {
		byte[] inp;
		while (true) {
			inp = read(BLOCKSIZE);
			if (inp == null) break;
			// swap bytes
			for (int i=0; i < inp.length; i += 2) {
				byte b = inp[i]; inp[i] = inp[i+1]; inp[i+1] = b; 
			}
			dst.write(inp);
		}
	}
	
	void PutStringData(InputStream src) throws MAPIException, IOException {
		byte buff[] = new byte[BLOCKSIZE];  
		int len, next;
		while (true) {
			len = src.read(buff);
			if (len <= 0) break;
			// an odd count takes one more byte, so no 2-byte unit is split between reads
			if ((len & 1) != 0 && (next = src.read()) >= 0) buff[len++] = (byte) next;
			// swap bytes
			for (int i=0; i + 1 < len; i += 2) {
				byte b = buff[i]; buff[i] = buff[i+1]; buff[i+1] = b; 
			}
			if (len == buff.length) {
				write(buff);
			} else {
				byte data[] = new byte[len];
				System.arraycopy(buff, 0, data, 0, len);
				write(data);
			}
    }
	}
	
	byte[] read(int len) throws MAPIException {
		SimpleStream_Read_arg arg = new SimpleStream_Read_arg();
		arg.obj = obj;
		// count is a maximum. The server may return fewer bytes.
		arg.count = len;
		SimpleStream_Read_res res;
		try {
			res = clnt().SimpleStream_Read_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
		// hr == 1 (S_FALSE) or an empty block marks the end of the stream
		if ((res.hr == 1) || (res.data.length == 0)) {
			return null;
		}
		return res.data;
	}
	
	void write(byte[] data) throws MAPIException {
		SimpleStream_Write_arg arg = new SimpleStream_Write_arg();
		arg.obj = obj;
		// The whole array is sent in one call, so the caller sizes it to the valid bytes.
		arg.data = data;
		SimpleStream_Write_res res;
		try {
			res = clnt().SimpleStream_Write_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	void BeginRead() throws MAPIException {
		SimpleStream_BeginRead_arg arg = new SimpleStream_BeginRead_arg();
		arg.obj = obj;
		SimpleStream_BeginRead_res res;
		try {
			res = clnt().SimpleStream_BeginRead_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	void EndRead() throws MAPIException {
		SimpleStream_EndRead_arg arg = new SimpleStream_EndRead_arg();
		arg.obj = obj;
		SimpleStream_EndRead_res res;
		try {
			res = clnt().SimpleStream_EndRead_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	void BeginWrite() throws MAPIException {
		SimpleStream_BeginWrite_arg arg = new SimpleStream_BeginWrite_arg();
		arg.obj = obj;
		SimpleStream_BeginWrite_res res;
		try {
			res = clnt().SimpleStream_BeginWrite_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	void EndWrite() throws MAPIException {
		SimpleStream_EndWrite_arg arg = new SimpleStream_EndWrite_arg();
		arg.obj = obj;
		SimpleStream_EndWrite_res res;
		try {
			res = clnt().SimpleStream_EndWrite_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
}
