/*
 * Part of the stand-in for the store server (the real one can't be had): the session procedures,
 * logon, stores, configuration and the address book.
 */
package de.cyvavel.jumapi;

import static de.cyvavel.jumapi.StoreServer.on;

import java.util.Date;

import de.cyvavel.jumapi.StoreServer.StoreError;

class SessionProcs implements MAPIRPC {
    /** Logon flags of an MTA: IS_MTA | INTERNAL. */
    static final int MTA_LOGON = 0x03000008;

    static void register() {
        on(Session_GetVersion_1, Session_GetVersion_arg::new, Session_GetVersion_res::new, (c, a, r) -> {
            r.ulVersion = 10;
        });
        on(Session_InitSession_1, Session_InitSession_arg::new, Session_InitSession_res::new, (c, a, r) -> {
            r.obj = c.handle(c);
            c.session = r.obj.value.value;
            c.server.sessions.put(c.session, c);
        });
        on(Session_Logon2_1, Session_Logon2_arg::new, Session_Logon2_res::new, (c, a, r) -> {
            StoreModel.User u = c.model().user(a.pwszUser.value == null ? "" : a.pwszUser.value);
            String pw = a.pwszPassword.value == null ? "" : a.pwszPassword.value;
            boolean mta = (a.ulSessionFlags & MTA_LOGON) == MTA_LOGON && pw.equals(SECRET.getPrivilegedData());
            if (u == null || !(mta || pw.equals(u.password)))
                throw new StoreError(JUMAPI.MAPI_E_NO_ACCESS);
            c.user = u;
        });
        on(Session_OpenStore_1, Session_OpenStore_arg::new, Session_OpenStore_res::new, (c, a, r) -> {
            c.requireLogon();
            StoreModel.Store s = c.user.store;
            if (a.bIsPublic != 0)
                s = c.model().publicStore;
            else if (a.pwszStoreUser.value != null) {
                StoreModel.User other = c.model().user(a.pwszStoreUser.value);
                if (other == null)
                    throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
                if (other != c.user && !c.user.name.equals(COMMON.superuser))
                    throw new StoreError(JUMAPI.MAPI_E_NO_ACCESS);
                s = other.store;
            }
            r.ulObjType = JUMAPI.MAPI_STORE;
            r.obj = c.handle(s);
        });
        on(Session_GetConfig_1, Session_GetConfig_arg::new, Session_GetConfig_res::new, (c, a, r) -> {
            String v = c.model().config.get(a.pszCategory.value + "/" + a.pszID.value);
            if (v == null)
                throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
            SPropValue p = StoreModel.pv(JUMAPI.PR_NULL);
            p.Value.lpszA = v;
            p.Value.lpszW = v;
            p.ulPropTag = (a.ulFlags & JUMAPI.MAPI_UNICODE) != 0 ? JUMAPI.PROP_TAG(JUMAPI.PT_UNICODE, 0)
                : JUMAPI.PROP_TAG(JUMAPI.PT_STRING8, 0);
            r.pValue = new LPSPropValue(p);
        });
        on(Session_RegClientCert_1, Session_RegClientCert_arg::new, Session_RegClientCert_res::new, (c, a, r) -> {
            StoreModel.User su = c.model().user(COMMON.superuser);
            if (su == null || a.pszPassword.value == null || !a.pszPassword.value.equals(su.password))
                throw new StoreError(JUMAPI.MAPI_E_NO_ACCESS);
        });
        on(Session_ABGetUserData_1, Session_ABGetUserData_arg::new, Session_ABGetUserData_res::new, (c, a, r) -> {
            r.pData = userData(c.model().userByAbEid(a.eid.lpb));
        });
        on(Session_ABGetUserDataBySmtpAddress_1, Session_ABGetUserDataBySmtpAddress_arg::new,
            Session_ABGetUserDataBySmtpAddress_res::new, (c, a, r) -> {
                StoreModel.User u = null;
                for (StoreModel.User x : c.model().users)
                    if (x.smtp.equalsIgnoreCase(a.pwszSmtpAddress.value))
                        u = x;
                r.pData = userData(u);
            });
        on(Session_ABGetUserDataByInternalAddress_1, Session_ABGetUserDataByInternalAddress_arg::new,
            Session_ABGetUserDataByInternalAddress_res::new, (c, a, r) -> {
                StoreModel.User u = null;
                for (StoreModel.User x : c.model().users)
                    if (x.internal().equalsIgnoreCase(a.pwszInternalAddress.value))
                        u = x;
                r.pData = userData(u);
            });
        on(Session_ABGetChangeTime_1, Session_ABGetChangeTime_arg::new, Session_ABGetChangeTime_res::new,
            (c, a, r) -> {
                r.ft = new FILETIME(new Date(c.model().abChangeTime));
            });
        on(Session_ABGetUserList_1, Session_ABGetUserList_arg::new, Session_ABGetUserList_res::new, (c, a, r) -> {
            ABUSERLIST head = null, last = null;
            for (StoreModel.User u : c.model().users) {
                ABUSERLIST n = new ABUSERLIST();
                n.pData = userData(u);
                if (head == null)
                    head = n;
                else
                    last.pNext = n;
                last = n;
            }
            r.pList = head;
        });
        on(Session_RegisterSyncClientID_1, Session_RegisterSyncClientID_arg::new,
            Session_RegisterSyncClientID_res::new, (c, a, r) -> {
                c.requireLogon();
            });
        on(Base_Close_1, Base_Close_arg::new, Base_Close_res::new, (c, a, r) -> {
            // closing an unknown or already closed handle is harmless
            if (a.obj.value.value != c.session)
                c.handles.remove(a.obj.value.value);
        });
    }

    /** The address book's entry for a user; MAPI_E_NOT_FOUND for none. */
    static ABUSERDATA userData(StoreModel.User u) throws StoreError {
        if (u == null)
            throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
        ABUSERDATA d = new ABUSERDATA();
        d.pwszId = new LPWSTR(u.name);
        d.pwszDisplay = new LPWSTR(u.display);
        d.pwszAdrType = new LPWSTR("SMTP");
        d.pwszSmtpAdr = new LPWSTR(u.smtp);
        d.pwszIntAdr = new LPWSTR(u.internal());
        d.eid = new SBinary(u.abEid());
        d.searchKey = new SBinary(("SMTP:" + u.smtp.toUpperCase()).concat("\0").getBytes());
        return d;
    }
}
