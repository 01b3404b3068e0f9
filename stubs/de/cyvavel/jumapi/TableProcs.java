/*
 * Part of the stand-in for the store server (the real one can't be had): contents tables with
 * columns, sort, restriction, cursor and bookmarks; the row readers of hierarchy, recipient and
 * attachment tables; and the events sent to Advise sinks.
 */
package de.cyvavel.jumapi;

import static de.cyvavel.jumapi.StoreServer.on;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

import de.cyvavel.jumapi.StoreModel.Folder;
import de.cyvavel.jumapi.StoreModel.Item;
import de.cyvavel.jumapi.StoreModel.Message;
import de.cyvavel.jumapi.StoreModel.Subscription;
import de.cyvavel.jumapi.StoreServer.StoreError;

class TableProcs implements MAPIRPC {

    /** Rows read one batch after another (hierarchy, recipient, attachment and rule tables). */
    static class Reader {
        int[] cols;
        final List<? extends Item> rows;
        int pos;

        Reader(int[] cols, List<? extends Item> rows) {
            this.cols = cols;
            this.rows = rows;
        }
    }

    /** A folder's contents table: a live view of its messages. */
    static class ContentsTable {
        final Folder folder;
        int[] cols = { JUMAPI.PR_INSTANCE_KEY, JUMAPI.PR_ENTRYID, JUMAPI.PR_SUBJECT_W, JUMAPI.PR_MESSAGE_FLAGS,
            JUMAPI.PR_MESSAGE_CLASS_W, JUMAPI.PR_LAST_MODIFICATION_TIME };
        SSortOrderSet sort;
        SRestriction res;
        int pos;
        final Map<Integer, Message> bookmarks = new HashMap<>();
        final Map<Integer, Integer> bookmarkPos = new HashMap<>();
        int nextBookmark = 3;

        ContentsTable(Folder folder) {
            this.folder = folder;
            this.sort = folder.contentsSort;
        }

        List<Message> rows() {
            List<Message> rows = new ArrayList<>();
            for (Message m : folder.msgs)
                if (Restrictions.matches(res, m))
                    rows.add(m);
            if (sort != null && sort.aSort != null)
                rows.sort((x, y) -> {
                    for (SSortOrder o : sort.aSort) {
                        int d = Restrictions.compare(x.get(o.ulPropTag), y.get(o.ulPropTag));
                        if (d != 0)
                            return o.ulOrder == JUMAPI.TABLE_SORT_DESCEND ? -d : d;
                    }
                    return 0;
                });
            return rows;
        }

        SRow row(Message m) {
            SRow r = new SRow();
            r.lpProps = new SPropValue[cols.length];
            for (int i = 0; i < cols.length; i++)
                r.lpProps[i] = m.getOrError(cols[i]);
            return r;
        }

        /** The row position a bookmark stands for. */
        int origin(int bk, int count) throws StoreError {
            switch (bk) {
            case JUMAPI.BOOKMARK_BEGINNING:
                return 0;
            case JUMAPI.BOOKMARK_CURRENT:
                return Math.min(pos, count);
            case JUMAPI.BOOKMARK_END:
                return count;
            }
            if (!bookmarkPos.containsKey(bk))
                throw new StoreError(JUMAPI.MAPI_E_INVALID_BOOKMARK);
            Message m = bookmarks.get(bk);
            int i = m == null ? -1 : rows().indexOf(m);
            return i >= 0 ? i : Math.min(bookmarkPos.get(bk), count);
        }
    }

    static SRowSet rowSet(List<SRow> rows) {
        return new SRowSet(rows.toArray(new SRow[0]));
    }

    static void register() {
        on(MAPIContainer_GetContentsTable_1, MAPIContainer_GetContentsTable_arg::new,
            MAPIContainer_GetContentsTable_res::new, (c, a, r) -> {
                r.ulObjType = JUMAPI.MAPI_TABLE;
                r.obj = c.handle(new ContentsTable(c.get(a.obj, Folder.class)));
            });
        on(TblData_GetRows_1, TblData_GetRows_arg::new, TblData_GetRows_res::new, (c, a, r) -> {
            Reader t = c.get(a.obj, Reader.class);
            List<SRow> rows = new ArrayList<>();
            for (; rows.size() < a.cRows && t.pos < t.rows.size(); t.pos++) {
                SRow row = new SRow();
                row.lpProps = new SPropValue[t.cols.length];
                for (int i = 0; i < t.cols.length; i++)
                    row.lpProps[i] = t.rows.get(t.pos).getOrError(t.cols[i]);
                rows.add(row);
            }
            r.pRows = new LPSRowSet(rowSet(rows));
        });
        on(TblData_GetTags_1, TblData_GetTags_arg::new, TblData_GetTags_res::new, (c, a, r) -> {
            r.pTags = new LPSPropTagArray(new SPropTagArray(c.get(a.obj, Reader.class).cols));
        });
        on(TblData_SetTags_1, TblData_SetTags_arg::new, TblData_SetTags_res::new, (c, a, r) -> {
            c.get(a.obj, Reader.class).cols = a.pTags.value.aulPropTag;
        });

        on(MAPITable_SetColumns_1, MAPITable_SetColumns_arg::new, MAPITable_SetColumns_res::new, (c, a, r) -> {
            ContentsTable t = c.get(a.obj, ContentsTable.class);
            if (a.pTags.value == null || a.pTags.value.aulPropTag.length == 0)
                throw new StoreError(JUMAPI.MAPI_E_INVALID_PARAMETER);
            t.cols = a.pTags.value.aulPropTag;
        });
        on(MAPITable_QueryColumns_1, MAPITable_QueryColumns_arg::new, MAPITable_QueryColumns_res::new, (c, a, r) -> {
            ContentsTable t = c.get(a.obj, ContentsTable.class);
            int[] cols = t.cols;
            if ((a.ulFlags & JUMAPI.TBL_ALL_COLUMNS) != 0) {
                List<Integer> all = new ArrayList<>();
                for (int col : cols)
                    all.add(col);
                for (Message m : t.folder.msgs)
                    for (int tag : m.tags())
                        if (!all.contains(tag))
                            all.add(tag);
                cols = PropProcs.tagArray(all);
            }
            r.pTags = new LPSPropTagArray(new SPropTagArray(cols));
        });
        on(MAPITable_GetRowCount_1, MAPITable_GetRowCount_arg::new, MAPITable_GetRowCount_res::new, (c, a, r) -> {
            r.ulCount = c.get(a.obj, ContentsTable.class).rows().size();
        });
        on(MAPITable_SeekRow_1, MAPITable_SeekRow_arg::new, MAPITable_SeekRow_res::new, (c, a, r) -> {
            ContentsTable t = c.get(a.obj, ContentsTable.class);
            int n = t.rows().size(), from = t.origin(a.bkOrigin, n);
            t.pos = Math.max(0, Math.min(n, from + a.lRowCount));
            r.lRowsSought = t.pos - from;
        });
        on(MAPITable_SeekRowApprox_1, MAPITable_SeekRowApprox_arg::new, MAPITable_SeekRowApprox_res::new,
            (c, a, r) -> {
                ContentsTable t = c.get(a.obj, ContentsTable.class);
                if (a.ulDenominator == 0)
                    throw new StoreError(JUMAPI.MAPI_E_INVALID_PARAMETER);
                t.pos = (int) ((long) t.rows().size() * a.ulNumerator / a.ulDenominator);
            });
        on(MAPITable_QueryPosition_1, MAPITable_QueryPosition_arg::new, MAPITable_QueryPosition_res::new,
            (c, a, r) -> {
                ContentsTable t = c.get(a.obj, ContentsTable.class);
                int n = t.rows().size();
                r.ulRow = Math.min(t.pos, n);
                r.ulNumerator = r.ulRow;
                r.ulDenominator = n;
            });
        on(MAPITable_FindRow_1, MAPITable_FindRow_arg::new, MAPITable_FindRow_res::new, (c, a, r) -> {
            ContentsTable t = c.get(a.obj, ContentsTable.class);
            List<Message> rows = t.rows();
            int from = t.origin(a.bkOrigin, rows.size());
            boolean back = (a.ulFlags & JUMAPI.DIR_BACKWARD) != 0;
            for (int i = back ? from - 1 : from; i >= 0 && i < rows.size(); i += back ? -1 : 1)
                if (Restrictions.matches(a.lpRestriction.value, rows.get(i))) {
                    t.pos = i;
                    return;
                }
            throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
        });
        on(MAPITable_Restrict_1, MAPITable_Restrict_arg::new, MAPITable_Restrict_res::new, (c, a, r) -> {
            ContentsTable t = c.get(a.obj, ContentsTable.class);
            t.res = a.lpRestriction.value;
            t.pos = 0;
        });
        on(MAPITable_SortTable_1, MAPITable_SortTable_arg::new, MAPITable_SortTable_res::new, (c, a, r) -> {
            ContentsTable t = c.get(a.obj, ContentsTable.class);
            t.sort = a.lpSortCriteria.value;
            t.pos = 0;
        });
        on(MAPITable_QuerySortOrder_1, MAPITable_QuerySortOrder_arg::new, MAPITable_QuerySortOrder_res::new,
            (c, a, r) -> {
                SSortOrderSet s = c.get(a.obj, ContentsTable.class).sort;
                if (s == null) {
                    s = new SSortOrderSet();
                    s.aSort = new SSortOrder[0];
                }
                r.lpSortCriteria = new LPSSortOrderSet(s);
            });
        on(MAPITable_QueryRows_1, MAPITable_QueryRows_arg::new, MAPITable_QueryRows_res::new, (c, a, r) -> {
            ContentsTable t = c.get(a.obj, ContentsTable.class);
            List<Message> rows = t.rows();
            int at = Math.min(t.pos, rows.size());
            int from = a.lRowCount >= 0 ? at : Math.max(0, at + a.lRowCount);
            int to = a.lRowCount >= 0 ? Math.min(rows.size(), at + a.lRowCount) : at;
            List<SRow> out = new ArrayList<>();
            for (int i = from; i < to; i++)
                out.add(t.row(rows.get(i)));
            if ((a.ulFlags & JUMAPI.TBL_NOADVANCE) == 0)
                t.pos = a.lRowCount >= 0 ? to : from;
            r.lpRows = new LPSRowSet(rowSet(out));
        });
        on(MAPITable_CreateBookmark_1, MAPITable_CreateBookmark_arg::new, MAPITable_CreateBookmark_res::new,
            (c, a, r) -> {
                ContentsTable t = c.get(a.obj, ContentsTable.class);
                List<Message> rows = t.rows();
                r.bkPosition = t.nextBookmark++;
                t.bookmarks.put(r.bkPosition, t.pos < rows.size() ? rows.get(t.pos) : null);
                t.bookmarkPos.put(r.bkPosition, t.pos);
            });
        on(MAPITable_FreeBookmark_1, MAPITable_FreeBookmark_arg::new, MAPITable_FreeBookmark_res::new, (c, a, r) -> {
            ContentsTable t = c.get(a.obj, ContentsTable.class);
            if (t.bookmarkPos.remove(a.bkPosition) == null)
                throw new StoreError(JUMAPI.MAPI_E_INVALID_BOOKMARK);
            t.bookmarks.remove(a.bkPosition);
        });
        on(MAPITable_Abort_1, MAPITable_Abort_arg::new, MAPITable_Abort_res::new, (c, a, r) -> {
            // Abort only checks the handle and succeeds; in MAPI it stops asynchronous table
            // operations, which these tables never run.
            c.get(a.obj, ContentsTable.class);
        });
        on(MAPITable_GetStatus_1, MAPITable_GetStatus_arg::new, MAPITable_GetStatus_res::new, (c, a, r) -> {
            c.get(a.obj, ContentsTable.class);
            // Status and type are fixed values here, whereas MAPI tables can report states such as
            // sorting or restricting while asynchronous work is running.
            r.ulTableStatus = JUMAPI.TBLSTAT_COMPLETE;
            r.ulTableType = JUMAPI.TBLTYPE_DYNAMIC;
        });
        on(MAPITable_WaitForCompletion_1, MAPITable_WaitForCompletion_arg::new,
            MAPITable_WaitForCompletion_res::new, (c, a, r) -> {
                c.get(a.obj, ContentsTable.class);
                r.ulTableStatus = JUMAPI.TBLSTAT_COMPLETE;
            });
        // The tables have no categories: no row expands or collapses, and the collapse state is
        // the cursor position.
        on(MAPITable_ExpandRow_1, MAPITable_ExpandRow_arg::new, MAPITable_ExpandRow_res::new, (c, a, r) -> {
            c.get(a.obj, ContentsTable.class);
            r.lpRows = new LPSRowSet(rowSet(new ArrayList<>()));
        });
        on(MAPITable_CollapseRow_1, MAPITable_CollapseRow_arg::new, MAPITable_CollapseRow_res::new, (c, a, r) -> {
            c.get(a.obj, ContentsTable.class);
        });
        on(MAPITable_GetCollapseState_1, MAPITable_GetCollapseState_arg::new,
            MAPITable_GetCollapseState_res::new, (c, a, r) -> {
                r.state = ByteBuffer.allocate(4).putInt(c.get(a.obj, ContentsTable.class).pos).array();
            });
        on(MAPITable_SetCollapseState_1, MAPITable_SetCollapseState_arg::new,
            MAPITable_SetCollapseState_res::new, (c, a, r) -> {
                ContentsTable t = c.get(a.obj, ContentsTable.class);
                if (a.state == null || a.state.length != 4)
                    throw new StoreError(JUMAPI.MAPI_E_INVALID_PARAMETER);
                t.pos = ByteBuffer.wrap(a.state).getInt();
                List<Message> rows = t.rows();
                r.bkLocation = t.nextBookmark++;
                t.bookmarks.put(r.bkLocation, t.pos < rows.size() ? rows.get(t.pos) : null);
                t.bookmarkPos.put(r.bkLocation, t.pos);
            });
        on(MAPITable_GetLastError_1, MAPITable_GetLastError_arg::new, MAPITable_GetLastError_res::new,
            (c, a, r) -> {
                c.get(a.obj, ContentsTable.class);
                MAPIERROR e = PropProcs.lastError(a.hResult);
                r.lpMapiErrorA = new LPMAPIERROR_A(e);
                r.lpMapiErrorW = new LPMAPIERROR_W(e);
            });
        on(MAPITable_Advise_1, MAPITable_Advise_arg::new, MAPITable_Advise_res::new, (c, a, r) -> {
            Subscription s = new Subscription();
            s.conn = c;
            s.table = c.get(a.obj, ContentsTable.class);
            s.mask = a.ulEventMask;
            s.clientId = a.ulClientID;
            c.model().subscriptions.add(s);
            r.obj = c.handle(s);
        });
        on(MAPITable_Unadvise_1, MAPITable_Unadvise_arg::new, MAPITable_Unadvise_res::new, (c, a, r) -> {
            c.get(a.obj, ContentsTable.class);
            c.model().subscriptions.remove(c.get(a.connObj, Subscription.class));
        });
    }

    /** Tells the tables of folder f that message m was added, deleted or modified. */
    static void rowEvent(StoreModel model, Folder f, Message m, int event) {
        for (Subscription s : model.subscriptions) {
            if (s.table == null || s.table.folder != f || (s.mask & JUMAPI.fnevTableModified) == 0)
                continue;
            TABLE_NOTIFICATION n = new TABLE_NOTIFICATION();
            n.ulTableEvent = event;
            n.propIndex = m.get(JUMAPI.PR_INSTANCE_KEY);
            n.propPrior = StoreModel.pv(JUMAPI.PR_NULL);
            n.row = new SRow();
            n.row.lpProps = new SPropValue[0];
            if (event != JUMAPI.TABLE_ROW_DELETED) {
                List<Message> rows = s.table.rows();
                int i = rows.indexOf(m);
                if (i < 0)
                    continue;
                if (i > 0)
                    n.propPrior = rows.get(i - 1).get(JUMAPI.PR_INSTANCE_KEY);
                n.row = s.table.row(m);
            }
            s.conn.sendEvent(s.clientId, JUMAPI.fnevTableModified, n);
        }
    }

    /** Store subscriptions on the store of parent (or on item or parent itself) hear of item. */
    static void objectEvent(StoreModel model, int type, StoreModel.Changing item, Folder parent) {
        for (Subscription s : model.subscriptions) {
            if (s.table != null || s.store != parent.store || (s.mask & type) == 0
                || s.target != null && s.target != item && s.target != parent)
                continue;
            byte[] eid = item.eid(), peid = parent.eid();
            int objType = item instanceof Folder ? JUMAPI.MAPI_FOLDER : JUMAPI.MAPI_MESSAGE;
            s.conn.sendEvent(s.clientId, type, new Body(x -> {
                x.xdrEncodeDynamicOpaque(eid);
                x.xdrEncodeInt(objType);
                x.xdrEncodeDynamicOpaque(peid);
                // The old entry ID and old parent ID are always sent empty, and the tag array
                // below is a bare LPSPropTagArray, even for moved or copied objects, where MAPI
                // fills in the old IDs.
                x.xdrEncodeDynamicOpaque(new byte[0]);
                x.xdrEncodeDynamicOpaque(new byte[0]);
                new LPSPropTagArray().xdrEncode(x);
            }));
        }
    }

    /** New mail in a store: its fnevNewMail subscriptions hear of it. */
    static void newMail(StoreModel model, Message m) {
        for (Subscription s : model.subscriptions) {
            if (s.table != null || s.store != m.folder.store || (s.mask & JUMAPI.fnevNewMail) == 0
                || s.target != null && s.target != m.folder)
                continue;
            byte[] eid = m.eid(), peid = m.folder.eid();
            String cls = m.get(JUMAPI.PR_MESSAGE_CLASS_W).Value.lpszW;
            int flags = m.flags();
            s.conn.sendEvent(s.clientId, JUMAPI.fnevNewMail, new Body(x -> {
                x.xdrEncodeDynamicOpaque(eid);
                x.xdrEncodeDynamicOpaque(peid);
                x.xdrEncodeInt(JUMAPI.MAPI_UNICODE);
                new LPWSTR(cls).xdrEncode(x);
                x.xdrEncodeInt(flags);
            }));
        }
    }

    interface Encoder {
        void encode(XdrEncodingStream x) throws org.acplt.oncrpc.OncRpcException, java.io.IOException;
    }

    /** An event body written by hand, for notification classes that only decode. */
    static class Body implements XdrAble {
        final Encoder encoder;

        Body(Encoder encoder) {
            this.encoder = encoder;
        }

        public void xdrEncode(XdrEncodingStream x) throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
            encoder.encode(x);
        }

        public void xdrDecode(XdrDecodingStream x) {
            throw new UnsupportedOperationException();
        }
    }
}
