/*
 * Holds one address-book user entry, made of five wide strings and two binary values, and moves it
 * to and from an XDR stream. Both xdrEncode and xdrDecode walk the seven fields in one fixed
 * order, so the two methods must always change together.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class ABUSERDATA implements XdrAble {
	public LPWSTR pwszId, pwszDisplay, pwszAdrType, pwszSmtpAdr, pwszIntAdr;
	public SBinary eid, searchKey;

	public ABUSERDATA() {
	}

	public ABUSERDATA(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		xdrDecode(xdr);
	}

	/**
	 * Every field is dereferenced here, so all seven must be set before encoding; an instance made
	 * by the no-argument constructor has none of them set.
	 */
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		pwszId.xdrEncode(xdr);
		pwszDisplay.xdrEncode(xdr);
		pwszAdrType.xdrEncode(xdr);
		pwszSmtpAdr.xdrEncode(xdr);
		pwszIntAdr.xdrEncode(xdr);
		eid.xdrEncode(xdr);
		searchKey.xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		pwszId = new LPWSTR(xdr);
		pwszDisplay = new LPWSTR(xdr);
		pwszAdrType = new LPWSTR(xdr);
		pwszSmtpAdr = new LPWSTR(xdr);
		pwszIntAdr = new LPWSTR(xdr);
		eid = new SBinary(xdr);
		searchKey = new SBinary(xdr);
	}
}
