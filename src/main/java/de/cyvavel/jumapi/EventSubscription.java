/*
 * Records one advise registration, on either a message store or a table, with its sink and
 * connection handle. Unadvise sends the matching RPC to release it, and OnNotify hands incoming
 * notifications to the sink. Each constructor sets only one of store and table.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

class EventSubscription {
	IMsgStore					store = null;
	IMAPITable					table = null;
	IMAPIAdviseSink				sink;
	HOBJECT						obj;

	EventSubscription(IMAPITable table, IMAPIAdviseSink sink, HOBJECT obj) {
		this.table = table;
		this.sink = sink;
		this.obj = obj;
	}

	EventSubscription(IMsgStore store, IMAPIAdviseSink sink, HOBJECT obj) {
		this.store = store;
		this.sink = sink;
		this.obj = obj;
	}

	/**
	 * IO and RPC errors are wrapped in MAPIException, and a failed hr from the server is thrown as
	 * a MAPIException too. In practice only one branch runs, because only one target is set.
	 */
	void Unadvise() throws MAPIException {
		if (store != null) {
			MsgStore_Unadvise_arg arg = new MsgStore_Unadvise_arg();
			MsgStore_Unadvise_res res;

			arg.obj = store.obj;
			arg.connObj = obj;
			try {
				res = store.clnt().MsgStore_Unadvise_1(arg);
			} catch (IOException e) {
				throw new MAPIException(e);
			} catch (OncRpcException e) {
				throw new MAPIException(e);
			}
			if (JUMAPI.FAILED(res.hr)) {
				throw new MAPIException(res.hr);
			}
		}

		if (table != null) {
			MAPITable_Unadvise_arg arg = new MAPITable_Unadvise_arg();
			MAPITable_Unadvise_res res;

			arg.obj = table.obj;
			arg.connObj = obj;
			try {
				res = table.clnt().MAPITable_Unadvise_1(arg);
			} catch (IOException e) {
				throw new MAPIException(e);
			} catch (OncRpcException e) {
				throw new MAPIException(e);
			}
			if (JUMAPI.FAILED(res.hr)) {
				throw new MAPIException(res.hr);
			}
		}
	}

	public void OnNotify(NOTIFICATION[] lpNotifications) {
		sink.OnNotify(lpNotifications);
	}
}
