/*
 * Part of the stand-in for the store server (the real one can't be had): incremental sync of
 * folders and messages, their importers, and the rules table.
 */
package de.cyvavel.jumapi;

import de.cyvavel.jumapi.StoreServer.Conn;
import de.cyvavel.jumapi.StoreServer.StoreError;

class SyncProcs implements MAPIRPC {

    static void register() {
    }

    /** OpenProperty of a synchronizer or the rules table; null for anything else. */
    static Object[] openProperty(Conn c, Object target, int tag) throws StoreError {
        return null;
    }
}
