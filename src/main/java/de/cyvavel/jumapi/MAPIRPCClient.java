/*
 * Typed client for one ONC RPC program. Each public method sends one remote procedure call through
 * the Remote Tea library and returns the decoded reply. The constructors only pass host, program,
 * version, port and transport up to OncRpcClientStub, which builds the inherited client that every
 * method uses. Each method makes an empty result object and hands four things to client.call: the
 * procedure number from MAPIRPC, a version, the caller's argument and that result. It then returns
 * the result once the reply has been decoded into it. The code enforces no calling order, keeps no
 * state beyond the inherited client and checks no argument or reply content, so a caller must keep
 * any order the server expects, and failures surface only as OncRpcException or IOException.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.net.InetAddress;

import org.acplt.oncrpc.OncRpcClient;
import org.acplt.oncrpc.OncRpcClientStub;
import org.acplt.oncrpc.OncRpcException;

/**
 * The stub declares no fields of its own; every method works through the protected client field
 * inherited from OncRpcClientStub. Sharing one instance is therefore only as safe as sharing that
 * client. The Javadoc blocks below group the methods by the prefix of their procedure names, and
 * the code treats all groups alike.
 */
public class MAPIRPCClient extends OncRpcClientStub {

  /**
   * transport is a Remote Tea protocol constant such as OncRpcProtocols.ONCRPC_TCP or ONCRPC_UDP.
   * The superclass builds the client during construction, so with port 0 the portmapper query runs
   * here, and an unreachable host or an unregistered program fails at construction rather than on
   * the first call.
   */
  public MAPIRPCClient( InetAddress host, int transport ) throws OncRpcException, IOException {
    // Fixes program ASERV_PROGRAM and version ASERV_VERSION. Port 0 makes Remote Tea ask the
    // portmapper on host for the server's port, so this form works only when the server is
    // registered there. Otherwise use the constructor that takes a port.
    super( host, MAPIRPC.ASERV_PROGRAM, MAPIRPC.ASERV_VERSION, 0, transport);
  }

  /**
   * Use this form when the server's port is already known, for example from configuration. A wrong
   * port shows up as a failure at construction or on the first call, depending on how the chosen
   * transport connects.
   */
  public MAPIRPCClient( InetAddress host, int port, int transport ) throws OncRpcException, IOException {
    // Same fixed program and version, but port is used as given and no portmapper is asked
    // unless port is 0.
    super( host, MAPIRPC.ASERV_PROGRAM, MAPIRPC.ASERV_VERSION, port, transport);
  }

  /**
   * Timeout and authentication are settings of the given OncRpcClient, so they carry over to this
   * stub. Several stubs built on one client share its connection and its settings.
   */
  public MAPIRPCClient( OncRpcClient client ) throws OncRpcException, IOException {
    // Host, program, version and transport all come from the given client, and every call goes
    // through it. Each method still passes ASERV_VERSION to call, whatever version that client
    // was built for.
    super( client );
  }

  /**
   * Lets the caller pick the program number, for example to reach another registration of the same
   * service. Only the program and version used to set up the connection change; the procedure
   * constants used below do not.
   */
  public MAPIRPCClient( InetAddress host, int program, int version, int transport ) throws OncRpcException, IOException {
    // Program and version are chosen by the caller, but the procedure numbers and the version
    // passed in each method are fixed. The target program must accept the same numbering. Port 0
    // again means a portmapper lookup.
    super( host, program, version, 0, transport);
  }

  /**
   * The most general form. The other host-based constructors make this same superclass call with
   * some arguments fixed, so all host-based constructors end in one path.
   */
  public MAPIRPCClient( InetAddress host, int program, int version, int port, int transport ) throws OncRpcException, IOException {
    super( host, program, version, port, transport);
  }

  /** 
   * Session Object
   *
   */

  public Session_GetVersion_res Session_GetVersion_1( Session_GetVersion_arg arg ) throws OncRpcException, IOException {
    // Every method creates a new result object, because client.call decodes the reply into the
    // object it is given. A fresh one keeps each reply apart from earlier calls and other callers.
    Session_GetVersion_res result = new Session_GetVersion_res();
    // Every method passes ASERV_VERSION (1) as the version argument to call, whatever version the
    // constructor was given. A stub built through the program/version constructors for another
    // version still sends version 1 on each call. The _1 suffix on each method name matches it.
    // The other arguments are the procedure number, the argument to encode and the object the
    // reply is decoded into.
    client.call(MAPIRPC.Session_GetVersion_1, MAPIRPC.ASERV_VERSION, arg, result );
    // Reached only when call finished without an exception. On a timeout or RPC error the
    // exception propagates, and this object is dropped without ever being returned.
    return result;
  }

  /**
   * Same pattern with procedure MAPIRPC.Session_InitSession_1. The stub keeps nothing from the
   * reply, so any value the caller needs for later calls must be taken from the returned result
   * and kept by the caller.
   */
  public Session_InitSession_res Session_InitSession_1( Session_InitSession_arg arg ) throws OncRpcException, IOException {
    Session_InitSession_res result = new Session_InitSession_res();
    client.call(MAPIRPC.Session_InitSession_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * arg is encoded exactly as given, and no field of it is checked here. The request carries only
   * whatever authentication the inherited client was set up with; this method adds none.
   */
  public Session_AdmLogon_res Session_AdmLogon_1( Session_AdmLogon_arg arg ) throws OncRpcException, IOException {
    Session_AdmLogon_res result = new Session_AdmLogon_res();
    client.call(MAPIRPC.Session_AdmLogon_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Blocks the calling thread until the reply is decoded, or until the inherited client's timeout
   * ends the wait with an OncRpcException.
   */
  public Session_GetConfig_res Session_GetConfig_1( Session_GetConfig_arg arg ) throws OncRpcException, IOException {
    Session_GetConfig_res result = new Session_GetConfig_res();
    client.call(MAPIRPC.Session_GetConfig_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses procedure MAPIRPC.Session_Logon2_1. The argument and result classes must match what the
   * server encodes for that number, or encoding or decoding fails with an exception instead of
   * returning a result.
   */
  public Session_Logon2_res Session_Logon2_1( Session_Logon2_arg arg ) throws OncRpcException, IOException {
    Session_Logon2_res result = new Session_Logon2_res();
    client.call(MAPIRPC.Session_Logon2_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * An error that the server reports inside a normal reply comes back here as an ordinary return
   * value. Only transport and RPC-level failures become exceptions, so the caller must inspect the
   * result.
   */
  public Session_GetLoginName_res Session_GetLoginName_1( Session_GetLoginName_arg arg ) throws OncRpcException, IOException {
    Session_GetLoginName_res result = new Session_GetLoginName_res();
    client.call(MAPIRPC.Session_GetLoginName_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Nothing is retried or reconnected here. After an IOException or OncRpcException the connection
   * is left in whatever state the inherited client reached.
   */
  public Session_OpenStore_res Session_OpenStore_1( Session_OpenStore_arg arg ) throws OncRpcException, IOException {
    Session_OpenStore_res result = new Session_OpenStore_res();
    client.call(MAPIRPC.Session_OpenStore_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * arg goes out as the XDR bytes its own class encodes, with no transformation here. How those
   * bytes travel is decided by the transport and authentication chosen when the client was built.
   */
  public Session_SetPassword_res Session_SetPassword_1( Session_SetPassword_arg arg ) throws OncRpcException, IOException {
    Session_SetPassword_res result = new Session_SetPassword_res();
    client.call(MAPIRPC.Session_SetPassword_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * The result starts with only its constructor defaults. Its fields hold server data only after
   * call has decoded the reply into it.
   */
  public Session_ABGetUserData_res Session_ABGetUserData_1( Session_ABGetUserData_arg arg ) throws OncRpcException, IOException {
    Session_ABGetUserData_res result = new Session_ABGetUserData_res();
    client.call(MAPIRPC.Session_ABGetUserData_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Same flow as the address-book lookup above. Only the procedure number and the argument and
   * result classes differ.
   */
  public Session_ABGetUserDataBySmtpAddress_res Session_ABGetUserDataBySmtpAddress_1( Session_ABGetUserDataBySmtpAddress_arg arg ) throws OncRpcException, IOException {
    Session_ABGetUserDataBySmtpAddress_res result = new Session_ABGetUserDataBySmtpAddress_res();
    client.call(MAPIRPC.Session_ABGetUserDataBySmtpAddress_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Differs from the method above only in the constant
   * MAPIRPC.Session_ABGetUserDataByInternalAddress_1. Sending a request with the wrong constant is
   * not caught locally; the mismatch would appear only on the server side or when decoding the
   * reply.
   */
  public Session_ABGetUserDataByInternalAddress_res Session_ABGetUserDataByInternalAddress_1( Session_ABGetUserDataByInternalAddress_arg arg ) throws OncRpcException, IOException {
    Session_ABGetUserDataByInternalAddress_res result = new Session_ABGetUserDataByInternalAddress_res();
    client.call(MAPIRPC.Session_ABGetUserDataByInternalAddress_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * The whole reply is decoded before the method returns. The caller gets either a fully decoded
   * result or an exception, never a partly filled object.
   */
  public Session_ABGetChangeTime_res Session_ABGetChangeTime_1( Session_ABGetChangeTime_arg arg ) throws OncRpcException, IOException {
    Session_ABGetChangeTime_res result = new Session_ABGetChangeTime_res();
    client.call(MAPIRPC.Session_ABGetChangeTime_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * However many entries the reply holds, they arrive in this single call and this single result.
   * Any size limit comes from the transport and the result's decoder, not from this method.
   */
  public Session_ABGetUserList_res Session_ABGetUserList_1( Session_ABGetUserList_arg arg ) throws OncRpcException, IOException {
    Session_ABGetUserList_res result = new Session_ABGetUserList_res();
    client.call(MAPIRPC.Session_ABGetUserList_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Exactly one client.call per invocation, so calling the method twice sends two separate
   * requests.
   */
  public Session_RegClientCert_res Session_RegClientCert_1( Session_RegClientCert_arg arg ) throws OncRpcException, IOException {
    Session_RegClientCert_res result = new Session_RegClientCert_res();
    client.call(MAPIRPC.Session_RegClientCert_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Like the rest of the Session group, sends version ASERV_VERSION whatever version the stub was
   * built with.
   */
  public Session_RegisterSyncClientID_res Session_RegisterSyncClientID_1( Session_RegisterSyncClientID_arg arg ) throws OncRpcException, IOException {
    Session_RegisterSyncClientID_res result = new Session_RegisterSyncClientID_res();
    client.call(MAPIRPC.Session_RegisterSyncClientID_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * Base Object
   *
   */

  public Base_Close_res Base_Close_1( Base_Close_arg arg ) throws OncRpcException, IOException {
    // Only sends this procedure to the server. The inherited OncRpcClient stays open for further
    // calls; releasing the connection is the job of the stub's inherited close().
    Base_Close_res result = new Base_Close_res();
    client.call(MAPIRPC.Base_Close_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * MAPIProp Object
   *
   */

  public MAPIProp_GetLastError_res MAPIProp_GetLastError_1( MAPIProp_GetLastError_arg arg ) throws OncRpcException, IOException {
    // A new result object again, so nothing decoded from an earlier reply carries into this one.
    // Any link between this call and earlier ones exists only on the server.
    MAPIProp_GetLastError_res result = new MAPIProp_GetLastError_res();
    client.call(MAPIRPC.MAPIProp_GetLastError_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Each request is sent as soon as the method runs, and call waits for its reply. Calls made one
   * after another on this client therefore reach the server in the order the caller makes them;
   * the stub neither queues nor batches.
   */
  public MAPIProp_SaveChanges_res MAPIProp_SaveChanges_1( MAPIProp_SaveChanges_arg arg ) throws OncRpcException, IOException {
    MAPIProp_SaveChanges_res result = new MAPIProp_SaveChanges_res();
    client.call(MAPIRPC.MAPIProp_SaveChanges_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * arg and result are XdrAble objects. call serialises arg through its xdrEncode and fills result
   * through xdrDecode, so the wire format lives entirely in those two classes.
   */
  public MAPIProp_GetProps_res MAPIProp_GetProps_1( MAPIProp_GetProps_arg arg ) throws OncRpcException, IOException {
    MAPIProp_GetProps_res result = new MAPIProp_GetProps_res();
    client.call(MAPIRPC.MAPIProp_GetProps_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Returns the decoded reply as is. An empty list in the reply gives an empty result rather than
   * an exception, as far as this method is concerned.
   */
  public MAPIProp_GetPropList_res MAPIProp_GetPropList_1( MAPIProp_GetPropList_arg arg ) throws OncRpcException, IOException {
    MAPIProp_GetPropList_res result = new MAPIProp_GetPropList_res();
    client.call(MAPIRPC.MAPIProp_GetPropList_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MAPIProp_OpenProperty_1. The stub creates no local object per opened item; the
   * caller keeps whatever the reply returns.
   */
  public MAPIProp_OpenProperty_res MAPIProp_OpenProperty_1( MAPIProp_OpenProperty_arg arg ) throws OncRpcException, IOException {
    MAPIProp_OpenProperty_res result = new MAPIProp_OpenProperty_res();
    client.call(MAPIRPC.MAPIProp_OpenProperty_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * The values to store travel inside arg. Nothing is cached locally, so a later read goes back to
   * the server.
   */
  public MAPIProp_SetProps_res MAPIProp_SetProps_1( MAPIProp_SetProps_arg arg ) throws OncRpcException, IOException {
    MAPIProp_SetProps_res result = new MAPIProp_SetProps_res();
    client.call(MAPIRPC.MAPIProp_SetProps_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Sent and answered synchronously, like every method here. A failure during the call leaves no
   * local trace beyond the thrown exception.
   */
  public MAPIProp_DeleteProps_res MAPIProp_DeleteProps_1( MAPIProp_DeleteProps_arg arg ) throws OncRpcException, IOException {
    MAPIProp_DeleteProps_res result = new MAPIProp_DeleteProps_res();
    client.call(MAPIRPC.MAPIProp_DeleteProps_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses procedure MAPIRPC.MAPIProp_GetNamesFromIDs_1. Its counterpart below uses a separate
   * constant, and the stub does not relate the two.
   */
  public MAPIProp_GetNamesFromIDs_res MAPIProp_GetNamesFromIDs_1( MAPIProp_GetNamesFromIDs_arg arg ) throws OncRpcException, IOException {
    MAPIProp_GetNamesFromIDs_res result = new MAPIProp_GetNamesFromIDs_res();
    client.call(MAPIRPC.MAPIProp_GetNamesFromIDs_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * A plain forward to MAPIRPC.MAPIProp_GetIDsFromNames_1. Any mapping the reply carries is not
   * cached here, so asking again makes another round trip.
   */
  public MAPIProp_GetIDsFromNames_res MAPIProp_GetIDsFromNames_1( MAPIProp_GetIDsFromNames_arg arg ) throws OncRpcException, IOException {
    MAPIProp_GetIDsFromNames_res result = new MAPIProp_GetIDsFromNames_res();
    client.call(MAPIRPC.MAPIProp_GetIDsFromNames_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * MsgStore Object
   *
   */

  public MsgStore_CompareEntryIDs_res MsgStore_CompareEntryIDs_1( MsgStore_CompareEntryIDs_arg arg ) throws OncRpcException, IOException {
    // Any comparison happens on the server. This method only carries arg out and the decoded
    // answer back.
    MsgStore_CompareEntryIDs_res result = new MsgStore_CompareEntryIDs_res();
    client.call(MAPIRPC.MsgStore_CompareEntryIDs_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MsgStore_OpenEntry_1. The container group has a same-named operation with its own
   * constant, MAPIContainer_OpenEntry_1, and the two are separate procedures on the wire.
   */
  public MsgStore_OpenEntry_res MsgStore_OpenEntry_1( MsgStore_OpenEntry_arg arg ) throws OncRpcException, IOException {
    MsgStore_OpenEntry_res result = new MsgStore_OpenEntry_res();
    client.call(MAPIRPC.MsgStore_OpenEntry_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Returns after the server's reply is decoded. A missing reply within the client's timeout
   * throws instead of returning.
   */
  public MsgStore_SetReceiveFolder_res MsgStore_SetReceiveFolder_1( MsgStore_SetReceiveFolder_arg arg ) throws OncRpcException, IOException {
    MsgStore_SetReceiveFolder_res result = new MsgStore_SetReceiveFolder_res();
    client.call(MAPIRPC.MsgStore_SetReceiveFolder_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses procedure MAPIRPC.MsgStore_GetReceiveFolder_1, the reading side to the method above. The
   * stub links the two only by naming.
   */
  public MsgStore_GetReceiveFolder_res MsgStore_GetReceiveFolder_1( MsgStore_GetReceiveFolder_arg arg ) throws OncRpcException, IOException {
    MsgStore_GetReceiveFolder_res result = new MsgStore_GetReceiveFolder_res();
    client.call(MAPIRPC.MsgStore_GetReceiveFolder_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * The whole table the server returns arrives inside one decoded result object.
   */
  public MsgStore_GetReceiveFolderTable_res MsgStore_GetReceiveFolderTable_1( MsgStore_GetReceiveFolderTable_arg arg ) throws OncRpcException, IOException {
    MsgStore_GetReceiveFolderTable_res result = new MsgStore_GetReceiveFolderTable_res();
    client.call(MAPIRPC.MsgStore_GetReceiveFolderTable_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * This sends a request only and does not close the RPC connection. The same stub can still make
   * further calls afterwards.
   */
  public MsgStore_StoreLogoff_res MsgStore_StoreLogoff_1( MsgStore_StoreLogoff_arg arg ) throws OncRpcException, IOException {
    MsgStore_StoreLogoff_res result = new MsgStore_StoreLogoff_res();
    client.call(MAPIRPC.MsgStore_StoreLogoff_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * No local bookkeeping of what was submitted, so the arguments must identify everything the
   * server needs.
   */
  public MsgStore_AbortSubmit_res MsgStore_AbortSubmit_1( MsgStore_AbortSubmit_arg arg ) throws OncRpcException, IOException {
    MsgStore_AbortSubmit_res result = new MsgStore_AbortSubmit_res();
    client.call(MAPIRPC.MsgStore_AbortSubmit_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MsgStore_GetOutgoingQueue_1 and returns whatever the server encodes in reply.
   */
  public MsgStore_GetOutgoingQueue_res MsgStore_GetOutgoingQueue_1( MsgStore_GetOutgoingQueue_arg arg ) throws OncRpcException, IOException {
    MsgStore_GetOutgoingQueue_res result = new MsgStore_GetOutgoingQueue_res();
    client.call(MAPIRPC.MsgStore_GetOutgoingQueue_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Whatever state the server changes lives only on the server. The stub records nothing, so the
   * caller must track what it set.
   */
  public MsgStore_SetLockState_res MsgStore_SetLockState_1( MsgStore_SetLockState_arg arg ) throws OncRpcException, IOException {
    MsgStore_SetLockState_res result = new MsgStore_SetLockState_res();
    client.call(MAPIRPC.MsgStore_SetLockState_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Same single-call pattern, using procedure MAPIRPC.MsgStore_FinishedMsg_1.
   */
  public MsgStore_FinishedMsg_res MsgStore_FinishedMsg_1( MsgStore_FinishedMsg_arg arg ) throws OncRpcException, IOException {
    MsgStore_FinishedMsg_res result = new MsgStore_FinishedMsg_res();
    client.call(MAPIRPC.MsgStore_FinishedMsg_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * A plain request and reply. No notification is delivered through this stub; it only sends the
   * request and decodes the answer.
   */
  public MsgStore_NotifyNewMail_res MsgStore_NotifyNewMail_1( MsgStore_NotifyNewMail_arg arg ) throws OncRpcException, IOException {
    MsgStore_NotifyNewMail_res result = new MsgStore_NotifyNewMail_res();
    client.call(MAPIRPC.MsgStore_NotifyNewMail_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MsgStore_GetOrigEID_1. The result's class alone decides how the returned bytes
   * are decoded.
   */
  public MsgStore_GetOrigEID_res MsgStore_GetOrigEID_1( MsgStore_GetOrigEID_arg arg ) throws OncRpcException, IOException {
    MsgStore_GetOrigEID_res result = new MsgStore_GetOrigEID_res();
    client.call(MAPIRPC.MsgStore_GetOrigEID_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Pairs by name with the call above but shares no code or state with it.
   */
  public MsgStore_SetWrappedEID_res MsgStore_SetWrappedEID_1( MsgStore_SetWrappedEID_arg arg ) throws OncRpcException, IOException {
    MsgStore_SetWrappedEID_res result = new MsgStore_SetWrappedEID_res();
    client.call(MAPIRPC.MsgStore_SetWrappedEID_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * A synchronous request only. The stub opens no listener and registers no callback, so nothing
   * in this class ever receives notifications.
   */
  public MsgStore_Advise_res MsgStore_Advise_1( MsgStore_Advise_arg arg ) throws OncRpcException, IOException {
    MsgStore_Advise_res result = new MsgStore_Advise_res();
    client.call(MAPIRPC.MsgStore_Advise_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MsgStore_Unadvise_1. Any registration handle it needs must come from the caller
   * inside arg.
   */
  public MsgStore_Unadvise_res MsgStore_Unadvise_1( MsgStore_Unadvise_arg arg ) throws OncRpcException, IOException {
    MsgStore_Unadvise_res result = new MsgStore_Unadvise_res();
    client.call(MAPIRPC.MsgStore_Unadvise_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * MAPIContainer Object
   *
   */

  public MAPIContainer_GetContentsTable_res MAPIContainer_GetContentsTable_1( MAPIContainer_GetContentsTable_arg arg ) throws OncRpcException, IOException {
    // The table itself stays on the server. The result carries only what the reply encodes, and
    // further table calls go through the MAPITable methods below.
    MAPIContainer_GetContentsTable_res result = new MAPIContainer_GetContentsTable_res();
    client.call(MAPIRPC.MAPIContainer_GetContentsTable_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Same shape as the contents-table call, using procedure
   * MAPIRPC.MAPIContainer_GetHierarchyTable_1.
   */
  public MAPIContainer_GetHierarchyTable_res MAPIContainer_GetHierarchyTable_1( MAPIContainer_GetHierarchyTable_arg arg ) throws OncRpcException, IOException {
    MAPIContainer_GetHierarchyTable_res result = new MAPIContainer_GetHierarchyTable_res();
    client.call(MAPIRPC.MAPIContainer_GetHierarchyTable_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * A separate procedure from MsgStore_OpenEntry_1, even though both are named OpenEntry.
   */
  public MAPIContainer_OpenEntry_res MAPIContainer_OpenEntry_1( MAPIContainer_OpenEntry_arg arg ) throws OncRpcException, IOException {
    MAPIContainer_OpenEntry_res result = new MAPIContainer_OpenEntry_res();
    client.call(MAPIRPC.MAPIContainer_OpenEntry_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Criteria are encoded from arg as given and checked only by the server.
   */
  public MAPIContainer_SetSearchCriteria_res MAPIContainer_SetSearchCriteria_1( MAPIContainer_SetSearchCriteria_arg arg ) throws OncRpcException, IOException {
    MAPIContainer_SetSearchCriteria_res result = new MAPIContainer_SetSearchCriteria_res();
    client.call(MAPIRPC.MAPIContainer_SetSearchCriteria_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Returns the decoded reply for MAPIRPC.MAPIContainer_GetSearchCriteria_1 without any local
   * interpretation.
   */
  public MAPIContainer_GetSearchCriteria_res MAPIContainer_GetSearchCriteria_1( MAPIContainer_GetSearchCriteria_arg arg ) throws OncRpcException, IOException {
    MAPIContainer_GetSearchCriteria_res result = new MAPIContainer_GetSearchCriteria_res();
    client.call(MAPIRPC.MAPIContainer_GetSearchCriteria_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * MAPIFolder Object
   *
   */

  public MAPIFolder_CreateMessage_res MAPIFolder_CreateMessage_1( MAPIFolder_CreateMessage_arg arg ) throws OncRpcException, IOException {
    // Whether the new item lasts beyond this call is up to the server. The stub only relays the
    // request and the reply.
    MAPIFolder_CreateMessage_res result = new MAPIFolder_CreateMessage_res();
    client.call(MAPIRPC.MAPIFolder_CreateMessage_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Copying runs entirely on the server in one request. A large copy is still bounded by the
   * client's timeout.
   */
  public MAPIFolder_CopyMessages_res MAPIFolder_CopyMessages_1( MAPIFolder_CopyMessages_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_CopyMessages_res result = new MAPIFolder_CopyMessages_res();
    client.call(MAPIRPC.MAPIFolder_CopyMessages_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MAPIFolder_DeleteMessages_1. If the reply does not arrive in time, the request
   * may still have taken effect on the server even though an exception is thrown here.
   */
  public MAPIFolder_DeleteMessages_res MAPIFolder_DeleteMessages_1( MAPIFolder_DeleteMessages_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_DeleteMessages_res result = new MAPIFolder_DeleteMessages_res();
    client.call(MAPIRPC.MAPIFolder_DeleteMessages_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Same single request and decoded reply, for procedure MAPIRPC.MAPIFolder_CreateFolder_1.
   */
  public MAPIFolder_CreateFolder_res MAPIFolder_CreateFolder_1( MAPIFolder_CreateFolder_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_CreateFolder_res result = new MAPIFolder_CreateFolder_res();
    client.call(MAPIRPC.MAPIFolder_CreateFolder_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Like CopyMessages, all work happens in one server-side call bounded by the client's timeout.
   */
  public MAPIFolder_CopyFolder_res MAPIFolder_CopyFolder_1( MAPIFolder_CopyFolder_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_CopyFolder_res result = new MAPIFolder_CopyFolder_res();
    client.call(MAPIRPC.MAPIFolder_CopyFolder_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MAPIFolder_DeleteFolder_1. A timeout only means no reply arrived in time; it says
   * nothing about whether the server carried out the request.
   */
  public MAPIFolder_DeleteFolder_res MAPIFolder_DeleteFolder_1( MAPIFolder_DeleteFolder_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_DeleteFolder_res result = new MAPIFolder_DeleteFolder_res();
    client.call(MAPIRPC.MAPIFolder_DeleteFolder_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Sends every flag change in one request, so it costs one round trip however many items arg
   * lists.
   */
  public MAPIFolder_SetReadFlags_res MAPIFolder_SetReadFlags_1( MAPIFolder_SetReadFlags_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_SetReadFlags_res result = new MAPIFolder_SetReadFlags_res();
    client.call(MAPIRPC.MAPIFolder_SetReadFlags_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Returns the decoded status as sent; no value is cached locally.
   */
  public MAPIFolder_GetMessageStatus_res MAPIFolder_GetMessageStatus_1( MAPIFolder_GetMessageStatus_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_GetMessageStatus_res result = new MAPIFolder_GetMessageStatus_res();
    client.call(MAPIRPC.MAPIFolder_GetMessageStatus_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * The write counterpart of the call above, using procedure
   * MAPIRPC.MAPIFolder_SetMessageStatus_1.
   */
  public MAPIFolder_SetMessageStatus_res MAPIFolder_SetMessageStatus_1( MAPIFolder_SetMessageStatus_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_SetMessageStatus_res result = new MAPIFolder_SetMessageStatus_res();
    client.call(MAPIRPC.MAPIFolder_SetMessageStatus_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MAPIFolder_SaveContentsSort_1 and passes arg through unchanged.
   */
  public MAPIFolder_SaveContentsSort_res MAPIFolder_SaveContentsSort_1( MAPIFolder_SaveContentsSort_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_SaveContentsSort_res result = new MAPIFolder_SaveContentsSort_res();
    client.call(MAPIRPC.MAPIFolder_SaveContentsSort_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * One request; whatever it affects on the server is not reflected in any local state, since the
   * stub keeps none.
   */
  public MAPIFolder_EmptyFolder_res MAPIFolder_EmptyFolder_1( MAPIFolder_EmptyFolder_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_EmptyFolder_res result = new MAPIFolder_EmptyFolder_res();
    client.call(MAPIRPC.MAPIFolder_EmptyFolder_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses procedure MAPIRPC.MAPIFolder_AssignIMAP4UID_1 with the fixed version ASERV_VERSION.
   */
  public MAPIFolder_AssignIMAP4UID_res MAPIFolder_AssignIMAP4UID_1( MAPIFolder_AssignIMAP4UID_arg arg ) throws OncRpcException, IOException {
    MAPIFolder_AssignIMAP4UID_res result = new MAPIFolder_AssignIMAP4UID_res();
    client.call(MAPIRPC.MAPIFolder_AssignIMAP4UID_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * TblData Object
   *
   */

  public TblData_SetTags_res TblData_SetTags_1( TblData_SetTags_arg arg ) throws OncRpcException, IOException {
    // Sends the tags in arg to the server. The stub does not remember them for the later TblData
    // calls.
    TblData_SetTags_res result = new TblData_SetTags_res();
    client.call(MAPIRPC.TblData_SetTags_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Returns what the server holds now, not anything cached from an earlier SetTags call.
   */
  public TblData_GetTags_res TblData_GetTags_1( TblData_GetTags_arg arg ) throws OncRpcException, IOException {
    TblData_GetTags_res result = new TblData_GetTags_res();
    client.call(MAPIRPC.TblData_GetTags_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Row data comes back decoded in one result. The number of rows is whatever the server encoded
   * in that reply.
   */
  public TblData_GetRows_res TblData_GetRows_1( TblData_GetRows_arg arg ) throws OncRpcException, IOException {
    TblData_GetRows_res result = new TblData_GetRows_res();
    client.call(MAPIRPC.TblData_GetRows_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * Message Object
   *
   */

  public Message_GetAttachmentTable_res Message_GetAttachmentTable_1( Message_GetAttachmentTable_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Message_GetAttachmentTable_1. Reading the returned table goes through further
    // calls on this stub.
    Message_GetAttachmentTable_res result = new Message_GetAttachmentTable_res();
    client.call(MAPIRPC.Message_GetAttachmentTable_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Same single-call pattern. The caller is responsible for whatever the reply identifies.
   */
  public Message_OpenAttach_res Message_OpenAttach_1( Message_OpenAttach_arg arg ) throws OncRpcException, IOException {
    Message_OpenAttach_res result = new Message_OpenAttach_res();
    client.call(MAPIRPC.Message_OpenAttach_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses procedure MAPIRPC.Message_CreateAttach_1 and adds nothing to arg.
   */
  public Message_CreateAttach_res Message_CreateAttach_1( Message_CreateAttach_arg arg ) throws OncRpcException, IOException {
    Message_CreateAttach_res result = new Message_CreateAttach_res();
    client.call(MAPIRPC.Message_CreateAttach_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * A plain forward. Failure shows either as an exception or as whatever error the server encodes
   * in the result.
   */
  public Message_DeleteAttach_res Message_DeleteAttach_1( Message_DeleteAttach_arg arg ) throws OncRpcException, IOException {
    Message_DeleteAttach_res result = new Message_DeleteAttach_res();
    client.call(MAPIRPC.Message_DeleteAttach_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.Message_GetRecipientTable_1 and returns the reply object filled by call.
   */
  public Message_GetRecipientTable_res Message_GetRecipientTable_1( Message_GetRecipientTable_arg arg ) throws OncRpcException, IOException {
    Message_GetRecipientTable_res result = new Message_GetRecipientTable_res();
    client.call(MAPIRPC.Message_GetRecipientTable_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * The recipient data in arg is sent as encoded; this method does no checks on it.
   */
  public Message_AddRecipient_res Message_AddRecipient_1( Message_AddRecipient_arg arg ) throws OncRpcException, IOException {
    Message_AddRecipient_res result = new Message_AddRecipient_res();
    client.call(MAPIRPC.Message_AddRecipient_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.Message_ModifyRecipient_1, a separate procedure from Add and Delete even though
   * the argument shapes may look alike.
   */
  public Message_ModifyRecipient_res Message_ModifyRecipient_1( Message_ModifyRecipient_arg arg ) throws OncRpcException, IOException {
    Message_ModifyRecipient_res result = new Message_ModifyRecipient_res();
    client.call(MAPIRPC.Message_ModifyRecipient_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * One request and one reply, same as its neighbours.
   */
  public Message_DeleteRecipient_res Message_DeleteRecipient_1( Message_DeleteRecipient_arg arg ) throws OncRpcException, IOException {
    Message_DeleteRecipient_res result = new Message_DeleteRecipient_res();
    client.call(MAPIRPC.Message_DeleteRecipient_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Sends the request and waits only for the server's reply to this call. Anything the server does
   * afterwards is not observed here.
   */
  public Message_SubmitMessage_res Message_SubmitMessage_1( Message_SubmitMessage_arg arg ) throws OncRpcException, IOException {
    Message_SubmitMessage_res result = new Message_SubmitMessage_res();
    client.call(MAPIRPC.Message_SubmitMessage_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.Message_SetReadFlag_1 for one item, where MAPIFolder_SetReadFlags_1 sends a list
   * in one call.
   */
  public Message_SetReadFlag_res Message_SetReadFlag_1( Message_SetReadFlag_arg arg ) throws OncRpcException, IOException {
    Message_SetReadFlag_res result = new Message_SetReadFlag_res();
    client.call(MAPIRPC.Message_SetReadFlag_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * SimpleStream Object
   *
   */

  public SimpleStream_Read_res SimpleStream_Read_1( SimpleStream_Read_arg arg ) throws OncRpcException, IOException {
    // Returns one reply's worth of data. The stub does not loop, so reading more data takes
    // further calls from the caller.
    SimpleStream_Read_res result = new SimpleStream_Read_res();
    client.call(MAPIRPC.SimpleStream_Read_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public SimpleStream_Write_res SimpleStream_Write_1( SimpleStream_Write_arg arg ) throws OncRpcException, IOException {
    // The data to write travels inside arg. A large payload is limited by the transport, for
    // example by datagram size over UDP.
    SimpleStream_Write_res result = new SimpleStream_Write_res();
    client.call(MAPIRPC.SimpleStream_Write_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public SimpleStream_BeginWrite_res SimpleStream_BeginWrite_1( SimpleStream_BeginWrite_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.SimpleStream_BeginWrite_1. The stub keeps no open-stream state between this
    // call and later writes.
    SimpleStream_BeginWrite_res result = new SimpleStream_BeginWrite_res();
    client.call(MAPIRPC.SimpleStream_BeginWrite_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public SimpleStream_EndWrite_res SimpleStream_EndWrite_1( SimpleStream_EndWrite_arg arg ) throws OncRpcException, IOException {
    // Same single-call pattern. Matching Begin and End calls is left to the caller.
    SimpleStream_EndWrite_res result = new SimpleStream_EndWrite_res();
    client.call(MAPIRPC.SimpleStream_EndWrite_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public SimpleStream_BeginRead_res SimpleStream_BeginRead_1( SimpleStream_BeginRead_arg arg ) throws OncRpcException, IOException {
    // Uses procedure MAPIRPC.SimpleStream_BeginRead_1 and passes arg through unchanged.
    SimpleStream_BeginRead_res result = new SimpleStream_BeginRead_res();
    client.call(MAPIRPC.SimpleStream_BeginRead_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public SimpleStream_EndRead_res SimpleStream_EndRead_1( SimpleStream_EndRead_arg arg ) throws OncRpcException, IOException {
    // Sends MAPIRPC.SimpleStream_EndRead_1. No local stream object is closed here because none
    // exists.
    SimpleStream_EndRead_res result = new SimpleStream_EndRead_res();
    client.call(MAPIRPC.SimpleStream_EndRead_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * MAPITable Object
   *
   */

  public MAPITable_GetLastError_res MAPITable_GetLastError_1( MAPITable_GetLastError_arg arg ) throws OncRpcException, IOException {
    // Same procedure name as MAPIProp_GetLastError_1 but a distinct constant,
    // MAPIRPC.MAPITable_GetLastError_1.
    MAPITable_GetLastError_res result = new MAPITable_GetLastError_res();
    client.call(MAPIRPC.MAPITable_GetLastError_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MAPITable_GetStatus_res MAPITable_GetStatus_1( MAPITable_GetStatus_arg arg ) throws OncRpcException, IOException {
    // Returns whatever status the server encodes. Nothing here polls or waits for a change.
    MAPITable_GetStatus_res result = new MAPITable_GetStatus_res();
    client.call(MAPIRPC.MAPITable_GetStatus_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Column choices live on the server after this call. Later QueryRows calls depend on them only
   * through server state.
   */
  public MAPITable_SetColumns_res MAPITable_SetColumns_1( MAPITable_SetColumns_arg arg ) throws OncRpcException, IOException {
    MAPITable_SetColumns_res result = new MAPITable_SetColumns_res();
    client.call(MAPIRPC.MAPITable_SetColumns_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Reads back the server's current columns, not a local copy of what SetColumns sent.
   */
  public MAPITable_QueryColumns_res MAPITable_QueryColumns_1( MAPITable_QueryColumns_arg arg ) throws OncRpcException, IOException {
    MAPITable_QueryColumns_res result = new MAPITable_QueryColumns_res();
    client.call(MAPIRPC.MAPITable_QueryColumns_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * The count is decoded from the reply. Rows may change on the server after it is sent, and
   * nothing here refreshes it.
   */
  public MAPITable_GetRowCount_res MAPITable_GetRowCount_1( MAPITable_GetRowCount_arg arg ) throws OncRpcException, IOException {
    MAPITable_GetRowCount_res result = new MAPITable_GetRowCount_res();
    client.call(MAPIRPC.MAPITable_GetRowCount_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MAPITable_SeekRow_1. Any table position exists only on the server.
   */
  public MAPITable_SeekRow_res MAPITable_SeekRow_1( MAPITable_SeekRow_arg arg ) throws OncRpcException, IOException {
    MAPITable_SeekRow_res result = new MAPITable_SeekRow_res();
    client.call(MAPIRPC.MAPITable_SeekRow_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Same flow as SeekRow with its own constant, MAPIRPC.MAPITable_SeekRowApprox_1.
   */
  public MAPITable_SeekRowApprox_res MAPITable_SeekRowApprox_1( MAPITable_SeekRowApprox_arg arg ) throws OncRpcException, IOException {
    MAPITable_SeekRowApprox_res result = new MAPITable_SeekRowApprox_res();
    client.call(MAPIRPC.MAPITable_SeekRowApprox_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Reports the server's position in the decoded result. This stub tracks no position of its own.
   */
  public MAPITable_QueryPosition_res MAPITable_QueryPosition_1( MAPITable_QueryPosition_arg arg ) throws OncRpcException, IOException {
    MAPITable_QueryPosition_res result = new MAPITable_QueryPosition_res();
    client.call(MAPIRPC.MAPITable_QueryPosition_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * The search runs on the server, and one reply carries its outcome.
   */
  public MAPITable_FindRow_res MAPITable_FindRow_1( MAPITable_FindRow_arg arg ) throws OncRpcException, IOException {
    MAPITable_FindRow_res result = new MAPITable_FindRow_res();
    client.call(MAPIRPC.MAPITable_FindRow_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MAPITable_Restrict_1, with the restriction encoded entirely by arg's class.
   */
  public MAPITable_Restrict_res MAPITable_Restrict_1( MAPITable_Restrict_arg arg ) throws OncRpcException, IOException {
    MAPITable_Restrict_res result = new MAPITable_Restrict_res();
    client.call(MAPIRPC.MAPITable_Restrict_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Any bookmark the reply returns must be kept by the caller and later passed to FreeBookmark in
   * its argument.
   */
  public MAPITable_CreateBookmark_res MAPITable_CreateBookmark_1( MAPITable_CreateBookmark_arg arg ) throws OncRpcException, IOException {
    MAPITable_CreateBookmark_res result = new MAPITable_CreateBookmark_res();
    client.call(MAPIRPC.MAPITable_CreateBookmark_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MAPITable_FreeBookmark_1. Freeing happens only on the server, and the stub
   * releases nothing locally.
   */
  public MAPITable_FreeBookmark_res MAPITable_FreeBookmark_1( MAPITable_FreeBookmark_arg arg ) throws OncRpcException, IOException {
    MAPITable_FreeBookmark_res result = new MAPITable_FreeBookmark_res();
    client.call(MAPIRPC.MAPITable_FreeBookmark_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Sorting runs on the server within a single request.
   */
  public MAPITable_SortTable_res MAPITable_SortTable_1( MAPITable_SortTable_arg arg ) throws OncRpcException, IOException {
    MAPITable_SortTable_res result = new MAPITable_SortTable_res();
    client.call(MAPIRPC.MAPITable_SortTable_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Returns the server's current sort order as decoded, with no local caching.
   */
  public MAPITable_QuerySortOrder_res MAPITable_QuerySortOrder_1( MAPITable_QuerySortOrder_arg arg ) throws OncRpcException, IOException {
    MAPITable_QuerySortOrder_res result = new MAPITable_QuerySortOrder_res();
    client.call(MAPIRPC.MAPITable_QuerySortOrder_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * All rows the server sends for this request arrive in one result. Fetching more means calling
   * again.
   */
  public MAPITable_QueryRows_res MAPITable_QueryRows_1( MAPITable_QueryRows_arg arg ) throws OncRpcException, IOException {
    MAPITable_QueryRows_res result = new MAPITable_QueryRows_res();
    client.call(MAPIRPC.MAPITable_QueryRows_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MAPITable_Abort_1. This call does not interrupt any other call that is still
   * waiting on the same client.
   */
  public MAPITable_Abort_res MAPITable_Abort_1( MAPITable_Abort_arg arg ) throws OncRpcException, IOException {
    MAPITable_Abort_res result = new MAPITable_Abort_res();
    client.call(MAPIRPC.MAPITable_Abort_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * One request and reply, using procedure MAPIRPC.MAPITable_ExpandRow_1.
   */
  public MAPITable_ExpandRow_res MAPITable_ExpandRow_1( MAPITable_ExpandRow_arg arg ) throws OncRpcException, IOException {
    MAPITable_ExpandRow_res result = new MAPITable_ExpandRow_res();
    client.call(MAPIRPC.MAPITable_ExpandRow_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * The counterpart by name to ExpandRow, with its own constant MAPIRPC.MAPITable_CollapseRow_1.
   */
  public MAPITable_CollapseRow_res MAPITable_CollapseRow_1( MAPITable_CollapseRow_arg arg ) throws OncRpcException, IOException {
    MAPITable_CollapseRow_res result = new MAPITable_CollapseRow_res();
    client.call(MAPIRPC.MAPITable_CollapseRow_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Still bounded by the inherited client's timeout. If the server answers later than that, call
   * throws OncRpcException even though the server may finish afterwards.
   */
  public MAPITable_WaitForCompletion_res MAPITable_WaitForCompletion_1( MAPITable_WaitForCompletion_arg arg ) throws OncRpcException, IOException {
    MAPITable_WaitForCompletion_res result = new MAPITable_WaitForCompletion_res();
    client.call(MAPIRPC.MAPITable_WaitForCompletion_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Any collapse state the reply returns must be held by the caller to use later with
   * SetCollapseState.
   */
  public MAPITable_GetCollapseState_res MAPITable_GetCollapseState_1( MAPITable_GetCollapseState_arg arg ) throws OncRpcException, IOException {
    MAPITable_GetCollapseState_res result = new MAPITable_GetCollapseState_res();
    client.call(MAPIRPC.MAPITable_GetCollapseState_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Sends state the caller got back from GetCollapseState; the stub doesn't store it in between.
   */
  public MAPITable_SetCollapseState_res MAPITable_SetCollapseState_1( MAPITable_SetCollapseState_arg arg ) throws OncRpcException, IOException {
    MAPITable_SetCollapseState_res result = new MAPITable_SetCollapseState_res();
    client.call(MAPIRPC.MAPITable_SetCollapseState_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * As with MsgStore_Advise_1, only a request and reply. No callback endpoint is set up by this
   * class.
   */
  public MAPITable_Advise_res MAPITable_Advise_1( MAPITable_Advise_arg arg ) throws OncRpcException, IOException {
    MAPITable_Advise_res result = new MAPITable_Advise_res();
    client.call(MAPIRPC.MAPITable_Advise_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /**
   * Uses MAPIRPC.MAPITable_Unadvise_1 and passes arg through unchanged.
   */
  public MAPITable_Unadvise_res MAPITable_Unadvise_1( MAPITable_Unadvise_arg arg ) throws OncRpcException, IOException {
    MAPITable_Unadvise_res result = new MAPITable_Unadvise_res();
    client.call(MAPIRPC.MAPITable_Unadvise_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * Admin
   *
   */

  public Admin_AdmSetPassword_res Admin_AdmSetPassword_1( Admin_AdmSetPassword_arg arg ) throws OncRpcException, IOException {
    // The password in arg is sent as encoded by its class. This method adds no protection beyond
    // what the transport and client authentication provide.
    Admin_AdmSetPassword_res result = new Admin_AdmSetPassword_res();
    client.call(MAPIRPC.Admin_AdmSetPassword_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * AdminUser
   *
   */

  public Admin_UserCreate_res Admin_UserCreate_1( Admin_UserCreate_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Admin_UserCreate_1. Creation happens on the server, and the stub keeps no
    // record of created users.
    Admin_UserCreate_res result = new Admin_UserCreate_res();
    client.call(MAPIRPC.Admin_UserCreate_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_UserDelete_res Admin_UserDelete_1( Admin_UserDelete_arg arg ) throws OncRpcException, IOException {
    // One request and one decoded reply, for procedure MAPIRPC.Admin_UserDelete_1.
    Admin_UserDelete_res result = new Admin_UserDelete_res();
    client.call(MAPIRPC.Admin_UserDelete_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_UserGet_res Admin_UserGet_1( Admin_UserGet_arg arg ) throws OncRpcException, IOException {
    // Returns the user data exactly as decoded from the reply.
    Admin_UserGet_res result = new Admin_UserGet_res();
    client.call(MAPIRPC.Admin_UserGet_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_UserPut_res Admin_UserPut_1( Admin_UserPut_arg arg ) throws OncRpcException, IOException {
    // The write counterpart to UserGet, with data taken entirely from arg.
    Admin_UserPut_res result = new Admin_UserPut_res();
    client.call(MAPIRPC.Admin_UserPut_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_UserGetFirst_res Admin_UserGetFirst_1( Admin_UserGetFirst_arg arg ) throws OncRpcException, IOException {
    // Each First and Next call is a separate stateless request from the stub's side. Whatever the
    // server keeps between them is not tracked here.
    Admin_UserGetFirst_res result = new Admin_UserGetFirst_res();
    client.call(MAPIRPC.Admin_UserGetFirst_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_UserGetNext_res Admin_UserGetNext_1( Admin_UserGetNext_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Admin_UserGetNext_1. The stub does not detect when there are no more entries;
    // the caller must tell that from the result.
    Admin_UserGetNext_res result = new Admin_UserGetNext_res();
    client.call(MAPIRPC.Admin_UserGetNext_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_UserSetPassword_res Admin_UserSetPassword_1( Admin_UserSetPassword_arg arg ) throws OncRpcException, IOException {
    // Uses procedure MAPIRPC.Admin_UserSetPassword_1, separate from Admin_AdmSetPassword_1 and
    // from Session_SetPassword_1.
    Admin_UserSetPassword_res result = new Admin_UserSetPassword_res();
    client.call(MAPIRPC.Admin_UserSetPassword_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_UserAddGroup_res Admin_UserAddGroup_1( Admin_UserAddGroup_arg arg ) throws OncRpcException, IOException {
    // Sends the membership change in arg in one request.
    Admin_UserAddGroup_res result = new Admin_UserAddGroup_res();
    client.call(MAPIRPC.Admin_UserAddGroup_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_UserRemGroup_res Admin_UserRemGroup_1( Admin_UserRemGroup_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Admin_UserRemGroup_1, the counterpart by name to UserAddGroup.
    Admin_UserRemGroup_res result = new Admin_UserRemGroup_res();
    client.call(MAPIRPC.Admin_UserRemGroup_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_UserGetGroupsFirst_res Admin_UserGetGroupsFirst_1( Admin_UserGetGroupsFirst_arg arg ) throws OncRpcException, IOException {
    // Starts a First and Next sequence, as with UserGetFirst. No iterator object is created
    // locally.
    Admin_UserGetGroupsFirst_res result = new Admin_UserGetGroupsFirst_res();
    client.call(MAPIRPC.Admin_UserGetGroupsFirst_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_UserGetGroupsNext_res Admin_UserGetGroupsNext_1( Admin_UserGetGroupsNext_arg arg ) throws OncRpcException, IOException {
    // Same single-call pattern, using procedure MAPIRPC.Admin_UserGetGroupsNext_1.
    Admin_UserGetGroupsNext_res result = new Admin_UserGetGroupsNext_res();
    client.call(MAPIRPC.Admin_UserGetGroupsNext_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * AdminGroup
   *
   */

  public Admin_GroupCreate_res Admin_GroupCreate_1( Admin_GroupCreate_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Admin_GroupCreate_1. As with the user calls, nothing is recorded locally.
    Admin_GroupCreate_res result = new Admin_GroupCreate_res();
    client.call(MAPIRPC.Admin_GroupCreate_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_GroupDelete_res Admin_GroupDelete_1( Admin_GroupDelete_arg arg ) throws OncRpcException, IOException {
    // One request and reply for MAPIRPC.Admin_GroupDelete_1.
    Admin_GroupDelete_res result = new Admin_GroupDelete_res();
    client.call(MAPIRPC.Admin_GroupDelete_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_GroupGet_res Admin_GroupGet_1( Admin_GroupGet_arg arg ) throws OncRpcException, IOException {
    // Returns the group data as decoded, without local checks.
    Admin_GroupGet_res result = new Admin_GroupGet_res();
    client.call(MAPIRPC.Admin_GroupGet_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_GroupPut_res Admin_GroupPut_1( Admin_GroupPut_arg arg ) throws OncRpcException, IOException {
    // Writes the group data given in arg.
    Admin_GroupPut_res result = new Admin_GroupPut_res();
    client.call(MAPIRPC.Admin_GroupPut_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_GroupGetFirst_res Admin_GroupGetFirst_1( Admin_GroupGetFirst_arg arg ) throws OncRpcException, IOException {
    // Begins the group listing. Continuing it means calling GroupGetNext until the result signals
    // the end.
    Admin_GroupGetFirst_res result = new Admin_GroupGetFirst_res();
    client.call(MAPIRPC.Admin_GroupGetFirst_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_GroupGetNext_res Admin_GroupGetNext_1( Admin_GroupGetNext_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Admin_GroupGetNext_1. The stub never loops on its own.
    Admin_GroupGetNext_res result = new Admin_GroupGetNext_res();
    client.call(MAPIRPC.Admin_GroupGetNext_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_GroupGetMembersFirst_res Admin_GroupGetMembersFirst_1( Admin_GroupGetMembersFirst_arg arg ) throws OncRpcException, IOException {
    // Same First and Next shape as above, applied to MAPIRPC.Admin_GroupGetMembersFirst_1.
    Admin_GroupGetMembersFirst_res result = new Admin_GroupGetMembersFirst_res();
    client.call(MAPIRPC.Admin_GroupGetMembersFirst_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_GroupGetMembersNext_res Admin_GroupGetMembersNext_1( Admin_GroupGetMembersNext_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Admin_GroupGetMembersNext_1, one step per call.
    Admin_GroupGetMembersNext_res result = new Admin_GroupGetMembersNext_res();
    client.call(MAPIRPC.Admin_GroupGetMembersNext_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * AdminFolder
   *
   */

  public Admin_FolderGetFirst_res Admin_FolderGetFirst_1( Admin_FolderGetFirst_arg arg ) throws OncRpcException, IOException {
    // Begins the folder listing with MAPIRPC.Admin_FolderGetFirst_1.
    Admin_FolderGetFirst_res result = new Admin_FolderGetFirst_res();
    client.call(MAPIRPC.Admin_FolderGetFirst_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_FolderGetNext_res Admin_FolderGetNext_1( Admin_FolderGetNext_arg arg ) throws OncRpcException, IOException {
    // One step of the listing per call, as with the user and group Next calls.
    Admin_FolderGetNext_res result = new Admin_FolderGetNext_res();
    client.call(MAPIRPC.Admin_FolderGetNext_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_FolderGetAcl_res Admin_FolderGetAcl_1( Admin_FolderGetAcl_arg arg ) throws OncRpcException, IOException {
    // Returns the access list exactly as the reply encodes it.
    Admin_FolderGetAcl_res result = new Admin_FolderGetAcl_res();
    client.call(MAPIRPC.Admin_FolderGetAcl_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_FolderPutAcl_res Admin_FolderPutAcl_1( Admin_FolderPutAcl_arg arg ) throws OncRpcException, IOException {
    // Sends the access list in arg. The stub neither merges it with nor compares it against what
    // GetAcl returned.
    Admin_FolderPutAcl_res result = new Admin_FolderPutAcl_res();
    client.call(MAPIRPC.Admin_FolderPutAcl_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_FolderGetRights_res Admin_FolderGetRights_1( Admin_FolderGetRights_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Admin_FolderGetRights_1 and returns the decoded reply.
    Admin_FolderGetRights_res result = new Admin_FolderGetRights_res();
    client.call(MAPIRPC.Admin_FolderGetRights_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_FolderGet_res Admin_FolderGet_1( Admin_FolderGet_arg arg ) throws OncRpcException, IOException {
    // One request and reply, using procedure MAPIRPC.Admin_FolderGet_1.
    Admin_FolderGet_res result = new Admin_FolderGet_res();
    client.call(MAPIRPC.Admin_FolderGet_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * AdminTrace
   *
   */

  public Admin_TraceWrite_res Admin_TraceWrite_1( Admin_TraceWrite_arg arg ) throws OncRpcException, IOException {
    // The text to write goes out inside arg, and nothing is written locally.
    Admin_TraceWrite_res result = new Admin_TraceWrite_res();
    client.call(MAPIRPC.Admin_TraceWrite_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_TraceSetLevel_res Admin_TraceSetLevel_1( Admin_TraceSetLevel_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Admin_TraceSetLevel_1. The value comes only from arg, with no range check here.
    Admin_TraceSetLevel_res result = new Admin_TraceSetLevel_res();
    client.call(MAPIRPC.Admin_TraceSetLevel_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_TraceSetFlags_res Admin_TraceSetFlags_1( Admin_TraceSetFlags_arg arg ) throws OncRpcException, IOException {
    // Same single-call pattern, using MAPIRPC.Admin_TraceSetFlags_1.
    Admin_TraceSetFlags_res result = new Admin_TraceSetFlags_res();
    client.call(MAPIRPC.Admin_TraceSetFlags_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * AdminConfig
   *
   */

  public Admin_ConfigPut_res Admin_ConfigPut_1( Admin_ConfigPut_arg arg ) throws OncRpcException, IOException {
    // Stores the configuration carried in arg on the server. The stub keeps no local
    // configuration.
    Admin_ConfigPut_res result = new Admin_ConfigPut_res();
    client.call(MAPIRPC.Admin_ConfigPut_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_ConfigGet_res Admin_ConfigGet_1( Admin_ConfigGet_arg arg ) throws OncRpcException, IOException {
    // Reads configuration fresh from the server on every call.
    Admin_ConfigGet_res result = new Admin_ConfigGet_res();
    client.call(MAPIRPC.Admin_ConfigGet_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_ConfigDel_res Admin_ConfigDel_1( Admin_ConfigDel_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Admin_ConfigDel_1 and passes arg through unchanged.
    Admin_ConfigDel_res result = new Admin_ConfigDel_res();
    client.call(MAPIRPC.Admin_ConfigDel_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_ConfigGetCategories_res Admin_ConfigGetCategories_1( Admin_ConfigGetCategories_arg arg ) throws OncRpcException, IOException {
    // Returns the categories as one decoded result.
    Admin_ConfigGetCategories_res result = new Admin_ConfigGetCategories_res();
    client.call(MAPIRPC.Admin_ConfigGetCategories_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public Admin_ConfigGetCategoryVars_res Admin_ConfigGetCategoryVars_1( Admin_ConfigGetCategoryVars_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.Admin_ConfigGetCategoryVars_1, one category's variables per request as arg
    // specifies.
    Admin_ConfigGetCategoryVars_res result = new Admin_ConfigGetCategoryVars_res();
    client.call(MAPIRPC.Admin_ConfigGetCategoryVars_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * AdminLicense
   *
   */

  public Admin_LicensePut_res Admin_LicensePut_1( Admin_LicensePut_arg arg ) throws OncRpcException, IOException {
    Admin_LicensePut_res result = new Admin_LicensePut_res();
    // Unlike every other method, the procedure number and version are written as literals rather
    // than read from MAPIRPC. Changing the constants there leaves this call unchanged. The version
    // literal is 1, the same value as ASERV_VERSION.
    client.call(1800, 1, arg, result );
    return result;
  }

  /** 
   * ModifyTable Object
   *
   */

  public ModifyTable_GetLastError_res ModifyTable_GetLastError_1( ModifyTable_GetLastError_arg arg ) throws OncRpcException, IOException {
    // A third GetLastError procedure, with its own constant MAPIRPC.ModifyTable_GetLastError_1.
    ModifyTable_GetLastError_res result = new ModifyTable_GetLastError_res();
    client.call(MAPIRPC.ModifyTable_GetLastError_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public ModifyTable_GetTable_res ModifyTable_GetTable_1( ModifyTable_GetTable_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.ModifyTable_GetTable_1 and returns the decoded reply.
    ModifyTable_GetTable_res result = new ModifyTable_GetTable_res();
    client.call(MAPIRPC.ModifyTable_GetTable_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public ModifyTable_ModifyRow_res ModifyTable_ModifyRow_1( ModifyTable_ModifyRow_arg arg ) throws OncRpcException, IOException {
    // Sends the row changes in one request, encoded from arg.
    ModifyTable_ModifyRow_res result = new ModifyTable_ModifyRow_res();
    client.call(MAPIRPC.ModifyTable_ModifyRow_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * MsgSync Object
   *
   */

  public MsgSync_Configure_res MsgSync_Configure_1( MsgSync_Configure_arg arg ) throws OncRpcException, IOException {
    // Configuration lives on the server. The later MsgSync calls depend on it only through server
    // state.
    MsgSync_Configure_res result = new MsgSync_Configure_res();
    client.call(MAPIRPC.MsgSync_Configure_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgSync_BeginExport_res MsgSync_BeginExport_1( MsgSync_BeginExport_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.MsgSync_BeginExport_1. The stub tracks no export in progress.
    MsgSync_BeginExport_res result = new MsgSync_BeginExport_res();
    client.call(MAPIRPC.MsgSync_BeginExport_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgSync_ExportNextMessage_res MsgSync_ExportNextMessage_1( MsgSync_ExportNextMessage_arg arg ) throws OncRpcException, IOException {
    // Returns one reply per call. A loop over all changes is up to the caller.
    MsgSync_ExportNextMessage_res result = new MsgSync_ExportNextMessage_res();
    client.call(MAPIRPC.MsgSync_ExportNextMessage_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgSync_ConfirmLastExport_res MsgSync_ConfirmLastExport_1( MsgSync_ConfirmLastExport_arg arg ) throws OncRpcException, IOException {
    // Same single-call pattern, using procedure MAPIRPC.MsgSync_ConfirmLastExport_1.
    MsgSync_ConfirmLastExport_res result = new MsgSync_ConfirmLastExport_res();
    client.call(MAPIRPC.MsgSync_ConfirmLastExport_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgSync_EndExport_res MsgSync_EndExport_1( MsgSync_EndExport_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.MsgSync_EndExport_1. Nothing local is released, since no export state is held
    // here.
    MsgSync_EndExport_res result = new MsgSync_EndExport_res();
    client.call(MAPIRPC.MsgSync_EndExport_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgSync_BeginImport_res MsgSync_BeginImport_1( MsgSync_BeginImport_arg arg ) throws OncRpcException, IOException {
    // Begins an import on the server in one request.
    MsgSync_BeginImport_res result = new MsgSync_BeginImport_res();
    client.call(MAPIRPC.MsgSync_BeginImport_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgSync_EndImport_res MsgSync_EndImport_1( MsgSync_EndImport_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.MsgSync_EndImport_1. Matching Begin and End calls is left to the caller.
    MsgSync_EndImport_res result = new MsgSync_EndImport_res();
    client.call(MAPIRPC.MsgSync_EndImport_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgSync_OpenMessage_res MsgSync_OpenMessage_1( MsgSync_OpenMessage_arg arg ) throws OncRpcException, IOException {
    // One request and reply, using procedure MAPIRPC.MsgSync_OpenMessage_1.
    MsgSync_OpenMessage_res result = new MsgSync_OpenMessage_res();
    client.call(MAPIRPC.MsgSync_OpenMessage_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * FldSync Object
   *
   */

  public FldSync_Configure_res FldSync_Configure_1( FldSync_Configure_arg arg ) throws OncRpcException, IOException {
    // Mirrors MsgSync_Configure_1 with its own constant, MAPIRPC.FldSync_Configure_1.
    FldSync_Configure_res result = new FldSync_Configure_res();
    client.call(MAPIRPC.FldSync_Configure_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public FldSync_BeginExport_res FldSync_BeginExport_1( FldSync_BeginExport_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.FldSync_BeginExport_1. As with MsgSync, the stub holds no export state.
    FldSync_BeginExport_res result = new FldSync_BeginExport_res();
    client.call(MAPIRPC.FldSync_BeginExport_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public FldSync_ExportNextFolder_res FldSync_ExportNextFolder_1( FldSync_ExportNextFolder_arg arg ) throws OncRpcException, IOException {
    // Returns one decoded reply per call; stepping through all entries takes repeated calls.
    FldSync_ExportNextFolder_res result = new FldSync_ExportNextFolder_res();
    client.call(MAPIRPC.FldSync_ExportNextFolder_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public FldSync_ConfirmLastExport_res FldSync_ConfirmLastExport_1( FldSync_ConfirmLastExport_arg arg ) throws OncRpcException, IOException {
    // Uses procedure MAPIRPC.FldSync_ConfirmLastExport_1 and passes arg through unchanged.
    FldSync_ConfirmLastExport_res result = new FldSync_ConfirmLastExport_res();
    client.call(MAPIRPC.FldSync_ConfirmLastExport_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public FldSync_EndExport_res FldSync_EndExport_1( FldSync_EndExport_arg arg ) throws OncRpcException, IOException {
    // Same single-call pattern, using MAPIRPC.FldSync_EndExport_1.
    FldSync_EndExport_res result = new FldSync_EndExport_res();
    client.call(MAPIRPC.FldSync_EndExport_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public FldSync_BeginImport_res FldSync_BeginImport_1( FldSync_BeginImport_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.FldSync_BeginImport_1; the server keeps whatever import state exists.
    FldSync_BeginImport_res result = new FldSync_BeginImport_res();
    client.call(MAPIRPC.FldSync_BeginImport_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public FldSync_EndImport_res FldSync_EndImport_1( FldSync_EndImport_arg arg ) throws OncRpcException, IOException {
    // One request and reply, using MAPIRPC.FldSync_EndImport_1.
    FldSync_EndImport_res result = new FldSync_EndImport_res();
    client.call(MAPIRPC.FldSync_EndImport_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public FldSync_OpenFolder_res FldSync_OpenFolder_1( FldSync_OpenFolder_arg arg ) throws OncRpcException, IOException {
    // Uses MAPIRPC.FldSync_OpenFolder_1 and returns the decoded reply.
    FldSync_OpenFolder_res result = new FldSync_OpenFolder_res();
    client.call(MAPIRPC.FldSync_OpenFolder_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * MsgImp Object
   *
   */

  public MsgImp_MessageCreated_res MsgImp_MessageCreated_1( MsgImp_MessageCreated_arg arg ) throws OncRpcException, IOException {
    MsgImp_MessageCreated_res result = new MsgImp_MessageCreated_res();
    // Reports a creation to the server using MAPIRPC.MsgImp_MessageCreated_1. The details are
    // taken entirely from arg.
    client.call(MAPIRPC.MsgImp_MessageCreated_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgImp_MessageChanged_res MsgImp_MessageChanged_1( MsgImp_MessageChanged_arg arg ) throws OncRpcException, IOException {
    MsgImp_MessageChanged_res result = new MsgImp_MessageChanged_res();
    // Same single-call pattern, using procedure MAPIRPC.MsgImp_MessageChanged_1.
    client.call(MAPIRPC.MsgImp_MessageChanged_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgImp_ReadStateChanged_res MsgImp_ReadStateChanged_1( MsgImp_ReadStateChanged_arg arg ) throws OncRpcException, IOException {
    MsgImp_ReadStateChanged_res result = new MsgImp_ReadStateChanged_res();
    // Uses MAPIRPC.MsgImp_ReadStateChanged_1, one request per change reported.
    client.call(MAPIRPC.MsgImp_ReadStateChanged_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgImp_MessageDeleted_res MsgImp_MessageDeleted_1( MsgImp_MessageDeleted_arg arg ) throws OncRpcException, IOException {
    MsgImp_MessageDeleted_res result = new MsgImp_MessageDeleted_res();
    // One request and reply, using procedure MAPIRPC.MsgImp_MessageDeleted_1.
    client.call(MAPIRPC.MsgImp_MessageDeleted_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgImp_MessageMovedFrom_res MsgImp_MessageMovedFrom_1( MsgImp_MessageMovedFrom_arg arg ) throws OncRpcException, IOException {
    MsgImp_MessageMovedFrom_res result = new MsgImp_MessageMovedFrom_res();
    // The From and To calls are separate procedures. The stub does not pair them; each is sent
    // only when the caller makes it.
    client.call(MAPIRPC.MsgImp_MessageMovedFrom_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public MsgImp_MessageMovedTo_res MsgImp_MessageMovedTo_1( MsgImp_MessageMovedTo_arg arg ) throws OncRpcException, IOException {
    MsgImp_MessageMovedTo_res result = new MsgImp_MessageMovedTo_res();
    // Uses MAPIRPC.MsgImp_MessageMovedTo_1 and returns the decoded reply.
    client.call(MAPIRPC.MsgImp_MessageMovedTo_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  /** 
   * FldImp Object
   *
   */

  public FldImp_FolderCreated_res FldImp_FolderCreated_1( FldImp_FolderCreated_arg arg ) throws OncRpcException, IOException {
    FldImp_FolderCreated_res result = new FldImp_FolderCreated_res();
    // Folder-level counterpart to the MsgImp calls, using MAPIRPC.FldImp_FolderCreated_1.
    client.call(MAPIRPC.FldImp_FolderCreated_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public FldImp_FolderDeleted_res FldImp_FolderDeleted_1( FldImp_FolderDeleted_arg arg ) throws OncRpcException, IOException {
    FldImp_FolderDeleted_res result = new FldImp_FolderDeleted_res();
    // One request and reply, using procedure MAPIRPC.FldImp_FolderDeleted_1.
    client.call(MAPIRPC.FldImp_FolderDeleted_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }

  public FldImp_FolderChanged_res FldImp_FolderChanged_1( FldImp_FolderChanged_arg arg ) throws OncRpcException, IOException {
    FldImp_FolderChanged_res result = new FldImp_FolderChanged_res();
    // Uses MAPIRPC.FldImp_FolderChanged_1, the last procedure in the stub. Like every method here,
    // it relays one request and returns the reply decoded into a fresh result.
    client.call(MAPIRPC.FldImp_FolderChanged_1, MAPIRPC.ASERV_VERSION, arg, result );
    return result;
  }
}
