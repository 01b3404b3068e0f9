/*
 * Reads four little-endian header words; the third picks passthrough or decompression, and the
 * second bounds the output. Compressed input is decoded entirely in the constructor into a
 * TempDataSource, and read() then serves bytes from it.
 */
package de.cyvavel.jumapi;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class RTFLZInputStream
extends InputStream
{

	private InputStream istreamz;
	private InputStream istreamu;
	private int zsize;
	private int usize;
	private	int magic;
	private	int crc32;

	private	static final	int	BLOCKSIZE	= 4096;
	private	byte[]	block;
	private	int		blockp;

	OutputStream ostream;

	private	static	int	magicz	= 0x75465a4c; // compressed
	private	static	int	magicu	= 0x414c454d; // uncompressed

	int	written;

	RTFLZInputStream(final InputStream istream)
	throws IOException
	{
		istreamz	= istream;
		try
		{
			zsize		= readu32();
			usize		= readu32();
			magic		= readu32();
			crc32		= readu32();
		}
		catch(final java.io.EOFException ex)
		{
			// no complete header: treat as uncompressed
			magic		= magicu;
		}

		if (magic == magicu)
		{
			istreamu	= istreamz;
		}
		else
		if (magic == magicz)
		{
			decompress();
		}
		else
			throw new IOException("unknown rtf magic");
	}

	private	void decompress()
	throws IOException
	{
		written	= zsize;
		written	= crc32;

		// initial dictionary of the compressed RTF format
		final byte[]	header =
		("{\\rtf1\\ansi\\mac\\deff0\\deftab720{\\fonttbl;}{\\f0\\fnil \\froman \\fswiss \\fmodern \\fscript \\fdecor MS Sans Serif"+
		"Symbol"+
		"Arial"+
		"Times New Roman"+
		"Courier"+
		"{\\colortbl\\red0\\green0\\blue0\r"+
		"\n"+
		"\\par \\pard\\plain\\f0\\fs20\\b\\i\\u\\tab\\tx").getBytes("us-ascii");
		final	TempDataSource	tempSource	= new TempDataSource();
		
		// The ring starts filled with the fixed text, and writing resumes after it, so early
		// references can copy from it.
		block	= new byte[BLOCKSIZE];
		blockp	= header.length;
		System.arraycopy(header, 0, block, 0, blockp);

		ostream	= tempSource.getOutputStream();

		written	= 0;
		int flagspos = 0;
		int flagsval = 0;
		int off;
		int len;
		while(written < usize)
		{
			// Every eighth token a new flag byte is read; its bits, lowest first, mark a literal
			// (0) or reference (1).
			flagsval	= flagspos++%8 == 0 ? readz() : flagsval >> 1;
			if((flagsval & 1) != 0)
			{
				off	= readz();
				len	= readz();
				// Bytes 0x12, 0x34 give offset 0x123 and length 4+2 = 6, copied from the ring with
				// wraparound.
				off	= (off << 4) | (len >>> 4);
				len	= (len & 0xf) + 2;
				for(int i = 0; i < len; i++)
				{
					putbyte(block[off++]);
					if(off == BLOCKSIZE)
						off = 0;
				}
			}
			else
			{
				putbyte((byte)readz());
			}
		}
		
		ostream.flush();
		ostream.close();
		ostream	= null;
		istreamu	= tempSource.getInputStream();
	}

	private	void	putbyte(final byte b)
	throws IOException
	{
		block[blockp++]	= b;
		if(blockp == BLOCKSIZE)
		{
			blockp = 0;
		}
		ostream.write(b);
		written++;
	}

	/**
	 * Lowest byte first: 01 02 00 00 yields 513.
	 */
	private int readu32()
	throws IOException
	{
		int	result	= 0;
		final	int	bytes[]	= new int[4];
		int i;
		for(i=0;i<4;i++)
		{
			bytes[i]	= readz();
		}
		for(i=0;i<4;i++)
		{
			result		= result | (bytes[i] << (8*i));
		}
		return(result);
	}

	private int readz()
	throws IOException
	{
		final	int	ret	= istreamz.read();
		if(ret == -1)
			throw new EOFException();
		return(ret);
	}

	@Override
	public int read()
	throws IOException
	{
		return istreamu.read();
	}

}
