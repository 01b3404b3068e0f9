/*
 * Wraps an array of actions for XDR as a leading int, then an element count, then each action in
 * order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class ACTIONS implements XdrAble {
	public ACTION[] value;

	public ACTIONS() {
		value = null;
	}

	public ACTIONS(ACTION[] v) {
		value = v;
	}

	/**
	 * Fills all n slots with empty actions, so each element can be set up in place before
	 * encoding.
	 */
	public ACTIONS(int n) {
		value = new ACTION[n];
		for (int i = 0; i < n; i++)
			value[i] = new ACTION();
	}

	ACTIONS(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		// A constant 1 goes ahead of the count, and xdrDecode reads and discards that int, so both
		// sides must keep it.
		xdr.xdrEncodeInt(1);
		int size = value.length;
		xdr.xdrEncodeInt(size);
		for (int i = 0; i < size; i++)
			value[i].xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		xdr.xdrDecodeInt();
		int size = xdr.xdrDecodeInt();
		value = new ACTION[size];
		for (int i = 0; i < size; i++)
			value[i] = new ACTION(xdr);
	}
}
