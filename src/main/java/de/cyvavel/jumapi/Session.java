package de.cyvavel.jumapi;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrVoid;
import org.acplt.oncrpc.server.OncRpcCallInformation;
import org.acplt.oncrpc.server.OncRpcDispatchable;
import org.acplt.oncrpc.server.OncRpcTcpConnectionServerTransport;
import org.acplt.oncrpc.server.OncRpcTcpServerTransport;

/**
 * <b><em>!!! DO NOT USE DIRECTLY !!!</em></b>
 * 
 * A Session class represents a MAPI session, it's main purpose is to be object factory method.
 * The class itself is package local. It is not a wrapper for MAPIRPCClient but 
 * a wrapper for unified MAPI calls. 
 *
 */
class Session implements  OncRpcDispatchable {
	private  String host; /*server*/
	private  int port;
	private  SSLRpcClient sslClient;
	private  MAPIRPCClient client;
	private  HOBJECT obj;
	private  int evuid;
	private  Socket evsock;
	private  OncRpcTcpConnectionServerTransport evserv;
	HashMap<Integer, EventSubscription> evsubmap;
	FILETIME userlchange;
	List<ADDRESS> userllist;
	/**
	 * Default constructor of new session object. It uses the server given by COMMON.getHost().
	 * It is not recommended to create more session objects, better to use one instace for more tasks.
	 * When the session is done it must be closed.
	 * @throws MAPIException error with message
	 */
	public Session() throws MAPIException {
		this(COMMON.getHost());
	}
	
	/**
	 * Constructor of new session object. It uses the MAPIJAVA server from server parameter value.
	 * It is not recommended to create more session objects, better to use one instace for more tasks.
	 * When the session is done it must be closed.
	 * @throws MAPIException error with message
	 */
	public Session(String server) throws MAPIException {
		this(COMMON.getHostName(server), COMMON.getPort(server));
	}

	/**
	 * Order matters here. The version check runs before InitSession, the session handle exists
	 * before the event connection, and the handle is sent only after the listener runs. Any failure
	 * at any step calls close() to release what was already opened.
	 */
	private Session(String host, int port) throws MAPIException {
		int version;
		this.host=host;
		this.port=port;
		try {
			sslClient = new SSLRpcClient(InetAddress.getByName(host),MAPIRPC.ASERV_PROGRAM,MAPIRPC.ASERV_VERSION,port);
			// 300000 ms is 5 minutes. SetTimeout can change it later for every call of this
			// session.
			sslClient.setTimeout(300000);
			client = new MAPIRPCClient(sslClient);
			// GetVersion sends no object handle, so it works before the session is initialised.
			version = GetVersion(0);
			// Only exactly 10 is accepted; an older or a newer server both fail with
			// MAPI_E_VERSION.
			if(version!=10) {
				String msg = "server version ";
				msg += Integer.toString(version);
				msg += " does not match  client version ";
				msg += Integer.toString(10); // version
				throw new MAPIException(msg,JUMAPI.MAPI_E_VERSION);
			}
			Session_InitSession_arg arg = new Session_InitSession_arg();
			arg.pwszArgs=new LPWSTR();
			Session_InitSession_res res;
			// open session
			try {
				res = client.Session_InitSession_1(arg);
			} catch (IOException e) {
				throw new MAPIException(e);
			} catch (OncRpcException e) {
				throw new MAPIException(e);
			}
			if(JUMAPI.FAILED(res.hr)) {
				throw new MAPIException(res.hr);
			}
			// The map must exist before listen() starts, because dispatchOncRpcCall locks on it as
			// soon as events arrive.
			evuid=0; // event id sequence
			evsubmap = new HashMap<Integer, EventSubscription>(); // event subscription container
			// create event connection
			evsock =new Socket(host,this.port+1); // second socket to server port+1
			evsock =SSLRpcClient.wrapSSL(evsock, host, this.port); // is it necesary
			// This session is the dispatcher, so every call the server makes on this socket lands
			// in dispatchOncRpcCall, with an 8192 byte buffer.
			// The transport takes its character encoding from a parent, which must not be null; a
			// closed server transport lends it.
			OncRpcTcpServerTransport evparent = new OncRpcTcpServerTransport(this,0,1,1,8192);
			evparent.close();
			evserv =new OncRpcTcpConnectionServerTransport(this,evsock,1,1,8192,evparent,10);
			// Incoming calls are handled on the listener's own thread, concurrently with callers
			// of this session, hence the locking on evsubmap.
			evserv.listen(); // and go
			// send the session object handle over the event connection
			obj= res.obj;
			// Handle is sent as 8 bytes, most significant first, e.g. 0x0102030405060708 goes out
			// as 01 02 03 04 05 06 07 08.
			byte[] objb=new byte[8];
			long objv=obj.value.value;
			objb[0]=(byte)((objv>>56) &0xFF);
			objb[1]=(byte)((objv>>48) &0xFF);
			objb[2]=(byte)((objv>>40) &0xFF);
			objb[3]=(byte)((objv>>32) &0xFF);
			objb[4]=(byte)((objv>>24) &0xFF);
			objb[5]=(byte)((objv>>16) &0xFF);
			objb[6]=(byte)((objv>> 8) &0xFF);
			objb[7]=(byte)( objv&0xFF);
			// The listener is already running when the handle is written, so calls the server
			// sends on this socket right after are dispatched.
			evsock.getOutputStream().write(objb);
		} catch (UnknownHostException e) {
			// close() null-checks each resource, so it is fine to call here when only some were
			// opened.
			close();
			throw new MAPIException("unknown host="+host,e);
		} catch (IOException e) {
			close();
			throw new MAPIException("host="+host,e);
		} catch (OncRpcException e) {
			close();
			throw new MAPIException("host="+host,e);
		} catch (MAPIException e) {
			close();
			throw e;
		}
	}

	/**
	 * the close is called if it is needed
	 */
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}

	/**
	 *  close the session, it is also called by finalize as backup 
	 */
	public void close() {
		if(evsock!=null) {
			try {
				evsock.close();
			} catch (IOException e) {
				// ignored
			}
		}
		if(client!=null) {
			try {
				client.close();
			} catch (OncRpcException e) {
				// ignored
			}
		}
		evsubmap=null;
		evsock=null;
		client=null;
	}

	/**
	 *  Dispatch method for getting calls from other socket
	 */
	public void dispatchOncRpcCall(OncRpcCallInformation call, int program,int version, int procedure) 
	throws OncRpcException,IOException {
		// Procedure 0 is a ping answered with void. Procedure 1 carries a ClientEvent; only type 0
		// is routed, other types are read and dropped, and either is answered with void. Unknown
		// procedures reach failProcedureUnavailable.
		switch(procedure) {
		case 0: {
			XdrVoid v = new XdrVoid();
			call.retrieveCall(v);
			call.reply(v);
			return;
		}
		case 1: {
			ClientEvent e = new ClientEvent();
			call.retrieveCall(e);
			switch(e.type) {
				case ClientEvType.CLEV_MAPI:
					synchronized (evsubmap){
						// ulConn is the ulClientID given in Advise. Events for ids that were never
						// advised or already unadvised are dropped.
						EventSubscription sub = evsubmap.get(e.mapi.ulConn);
						if(sub!=null) {
							// OnNotify runs on the listener thread while holding the map lock, so
							// Advise and Unadvise in other threads wait until it returns.
							sub.OnNotify(e.mapi.notif);
						}
					}
				break;
				default:
					
			}
			call.reply(new XdrVoid());
			return;
		}
		default:
		}
		call.failProcedureUnavailable();
	}
	/**
	 * a MAPIRPCClient direct access is needed in lower objects
	 */
	public MAPIRPCClient clnt() {
		// Null after close().
		return client;
	}
	/**
	 * direct access to the session timeout in ms used in Transport
	 */
	public void SetTimeout(int ms) {
		sslClient.setTimeout(ms);
	}
	/**
	 * Logon2 method from extended MAPI
	 */
	public void Logon2(String pwszUser,String pwszPassword,int ulSessionFlags,int ulCodePage,int ulLocaleID) throws MAPIException {
		// pszHost is the host name this session connected to.
		Session_Logon2_arg arg = new Session_Logon2_arg();
		Session_Logon2_res res;
		arg.obj=obj;
		arg.pszHost=new LPSTR(host);
		arg.pwszUser=new LPWSTR(pwszUser);
		arg.pwszPassword=new LPWSTR(pwszPassword);
		arg.ulSessionFlags=ulSessionFlags;
		arg.ulCodePage=ulCodePage;
		arg.ulLocaleID=ulLocaleID;
		try {
			res = client.Session_Logon2_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
	}
	/**
	 * open store method like as in MAPI
	 */
	public IMsgStore OpenStore(int ulFlags,String pwszUser,boolean bPublic) throws MAPIException {
		Session_OpenStore_arg arg = new Session_OpenStore_arg();
		Session_OpenStore_res res;
		arg.obj=obj;
		arg.pwszStoreUser=new LPWSTR(pwszUser);
		arg.ulFlags=ulFlags;
		// The server takes the boolean as an int, 1 or 0.
		arg.bIsPublic=bPublic?1:0;
		try {
			res = client.Session_OpenStore_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return new IMsgStore(res.obj,this);
	}
	/**
	 * This is headache of jumapi, to hide all class as in MAPI.
	 */
	public int Advise(IMsgStore store,byte[] eid,int ulMask,IMAPIAdviseSink sink) throws MAPIException {
		// Counter step, server call and map insert share the lock. A notification the server sends
		// before put waits in dispatch and is then found, not lost. A failed call still consumes
		// its id.
		synchronized (evsubmap){
			MsgStore_Advise_arg arg = new MsgStore_Advise_arg();
			MsgStore_Advise_res res;
			evuid++; // correct session level object function only
			arg.obj=store.obj;
			arg.eid=new SBinary(eid);
			arg.ulEventMask=ulMask;
			arg.ulClientID=evuid; // the idea, each event will have unique id with in connection
			try {
				res = store.clnt().MsgStore_Advise_1(arg);
			} catch (IOException e) {
				throw new MAPIException(e);
			} catch (OncRpcException e) {
				throw new MAPIException(e);
			}
			if(JUMAPI.FAILED(res.hr)) {
				throw new MAPIException(res.hr);
			}
			EventSubscription sub = new EventSubscription(store,sink,res.obj);
			evsubmap.put(evuid, sub); 
			// The returned id is the key later passed to Unadvise.
			return evuid;
		}
	}
	/**
	 * This is headache of jumapi, to hide all class as in MAPI.
	 */
	public int Advise(IMAPITable table,int ulMask,IMAPIAdviseSink sink) throws MAPIException {
		synchronized (evsubmap){
			MAPITable_Advise_arg arg = new MAPITable_Advise_arg();
			MAPITable_Advise_res res;
			evuid++; // correct session level object function only
			arg.obj=table.obj;
			arg.ulEventMask=ulMask;
			arg.ulClientID=evuid; // the idea, each event will have unique id with in connection
			try {
				res = table.clnt().MAPITable_Advise_1(arg);
			} catch (IOException e) {
				throw new MAPIException(e);
			} catch (OncRpcException e) {
				throw new MAPIException(e);
			}
			if(JUMAPI.FAILED(res.hr)) {
				throw new MAPIException(res.hr);
			}
			EventSubscription sub = new EventSubscription(table,sink,res.obj);
			evsubmap.put(evuid, sub); 
			return evuid;
		}
	}
	/**
	 * This is headache of extended jumapi, to hide all class as in MAPI. And the user of this class
	 * needs to unadvise in case of exception him self, to avoid headache in middle. 
	 */
	public void Unadvise(int ulConnection) {
		synchronized (evsubmap) {
			EventSubscription sub = evsubmap.get(ulConnection);
			try {
				if(sub!=null) {
					sub.Unadvise();
				}
			} catch (MAPIException e) {
				// ignored, the subscription is removed anyway
			} finally {
				evsubmap.remove(ulConnection);
			}
		}
	}
	/**
	 * reading of configuration file on the server host
	 */
	public String GetConfig(String pszCategory,String pszID,int ulFlags) throws MAPIException {
		Session_GetConfig_arg arg = new Session_GetConfig_arg();
		Session_GetConfig_res res;
		arg.obj=obj;
		arg.pszCategory=new LPSTR(pszCategory);
		arg.pszID=new LPSTR(pszID);
		arg.ulFlags=ulFlags;
		try {
			res = client.Session_GetConfig_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		// Only the string field selected by bit 31 of ulFlags is returned.
		if((ulFlags & JUMAPI.MAPI_UNICODE)!=0) { // unicode flag
			return res.pValue.value.Value.lpszW;
		}
		return res.pValue.value.Value.lpszA;
	}
	/**
	 * as GetConfig but special for the not found, it return null, man return is not needed in this case
	 */
	public String GetConfigNull(String pszCategory,String pszID, int ulFlags) throws MAPIException {
		try {
			return GetConfig(pszCategory,pszID,ulFlags);
		} catch (MAPIException e) {
			if(e.hr==JUMAPI.MAPI_E_NOT_FOUND) {
				return null;
			}
			throw e;
		}
	}
	/**
	 * version control to check client-server back compatibility
	 */
	public int GetVersion(int ulFlags) throws MAPIException {
		Session_GetVersion_arg arg = new Session_GetVersion_arg();
		Session_GetVersion_res res;
		arg.ulFlags=ulFlags;
		try {
			res = client.Session_GetVersion_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.ulVersion;
	}
	/**
	 * A mature interface it returns all addressbook information about single user
	 */
	public ABUSERDATA ABGetUserData(byte[] eid) throws MAPIException {
		Session_ABGetUserData_arg arg = new Session_ABGetUserData_arg();
		Session_ABGetUserData_res res;
		arg.obj=obj;
		arg.eid=new SBinary(eid);
		try {
			res = client.Session_ABGetUserData_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.pData;
	}
	/**
	 * A mature interface it returns all addressbook information about single user
	 */
	public ABUSERDATA ABGetUserDataBySmtpAddress(String adr) throws MAPIException {
		Session_ABGetUserDataBySmtpAddress_arg arg = new Session_ABGetUserDataBySmtpAddress_arg();
		Session_ABGetUserDataBySmtpAddress_res res;
		arg.obj=obj;
		arg.pwszSmtpAddress=new LPWSTR(adr);
		try {
			res = client.Session_ABGetUserDataBySmtpAddress_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.pData;
	}
	/**
	 * A mature interface it returns all addressbook information about single user
	 */
	public ABUSERDATA ABGetUserDataByInternalAddress(String adr) throws MAPIException {
		Session_ABGetUserDataByInternalAddress_arg arg = new Session_ABGetUserDataByInternalAddress_arg();
		Session_ABGetUserDataByInternalAddress_res res;
		arg.obj=obj;
		arg.pwszInternalAddress=new LPWSTR(adr);
		try {
			res = client.Session_ABGetUserDataByInternalAddress_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.pData;
	}
	/**
	 * A mature interface it returns FILETIME of last USERLIST ab change
	 */
	public FILETIME ABGetChangeTime() throws MAPIException {
		Session_ABGetChangeTime_arg arg = new Session_ABGetChangeTime_arg();
		Session_ABGetChangeTime_res res;
		arg.obj=obj;
		try {
			res = client.Session_ABGetChangeTime_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.ft;
	}
	/**
	 * A mature interface to get address book as list in ABUSERLIST
	 */
	public ABUSERLIST ABGetUserList() throws MAPIException {
		Session_ABGetUserList_arg arg = new Session_ABGetUserList_arg();
		Session_ABGetUserList_res res;
		arg.obj=obj;
		try {
			res = client.Session_ABGetUserList_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.pList;
	}
	private byte[] makeSearchKey(String prefix,String address) throws MAPIException {
		String ks = prefix+":"+address;
		byte[] kb;
		try {
			kb = ks.toUpperCase().getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new MAPIException(e.getMessage());
		}
		byte[] ret = new byte[kb.length+1];
		System.arraycopy(kb, 0, ret, 0, kb.length);
		ret[kb.length]=0;
		return ret;
	}
	/**
	 * for given EntryID of internal or external user it returns ADDRESS, ... the same algorithm as in 
	 * the ResolveName from the ABProvider interface. there is implemented support for one off entries
	 * and other external entries,
	 */
	public ADDRESS ResolveEntryID(byte[] eid) throws MAPIException {
		ADDRESS ret= new ADDRESS();
		if(OneOff.isOneOffEntryID(eid)) {
			OneOff one = new OneOff(eid,"utf-8"); // convert to oneoff class
			String address = one.getEmailAddress();
			String type = one.getAddressType();
			String display = one.getDisplayName();
			// first lookup in ab for internal address
			try {
				ABUSERDATA dat;
				if(type.equalsIgnoreCase("ex")) {
					dat = ABGetUserDataByInternalAddress(address);
				} else if(type.equalsIgnoreCase("smtp")) {
					dat = ABGetUserDataBySmtpAddress(address);
				} else {
					// throw the expetion and make oneoff as result
					throw new MAPIException(JUMAPI.MAPI_E_NOT_FOUND); 
				}
				ret.eid=dat.eid.lpb;
				ret.displayName=dat.pwszDisplay.value;
				ret.internalAddress=dat.pwszIntAdr.value;
				ret.addrType=dat.pwszAdrType.value;
				ret.smtpAddress=dat.pwszSmtpAdr.value;
				ret.searchKey=dat.searchKey.lpb;
			} catch (MAPIException e) {
				if(e.hr!=JUMAPI.MAPI_E_NOT_FOUND) {
					throw e;
				}
				// latest know unsuported external address types - should be all possible types?
				ret.eid=eid;
				ret.displayName=display;
				ret.addrType=type;
				ret.smtpAddress=address;
				ret.searchKey=makeSearchKey(type,address);
			}
		} else { // standard single Entry
			ABUSERDATA dat = ABGetUserData(eid);
			ret.eid=dat.eid.lpb;
			ret.displayName=dat.pwszDisplay.value;
			ret.internalAddress=dat.pwszIntAdr.value;
			ret.addrType=dat.pwszAdrType.value;
			ret.smtpAddress=dat.pwszSmtpAdr.value;
			ret.searchKey=dat.searchKey.lpb;
		}
		return ret;
	}
	/**
	 * for given Entry for InternalAddress of empty return empty display name
	 */
	public ADDRESS ResolveInternalAddress(String intadr) throws MAPIException {
		ADDRESS ret= new ADDRESS();
		ABUSERDATA dat = ABGetUserDataByInternalAddress(intadr);
		ret.eid=dat.eid.lpb;
		ret.displayName=dat.pwszDisplay.value;
		ret.internalAddress=dat.pwszIntAdr.value;
		ret.addrType=dat.pwszAdrType.value;
		ret.smtpAddress=dat.pwszSmtpAdr.value;
		ret.searchKey=dat.searchKey.lpb;
		return ret;
	}
	/**
	 * for given smtp address return the same address if it is not in database as one off EntryID, 
	 * if displayName for new address is not given, it is set as smtp address or the old one
	 * 
	 */
	public ADDRESS ResolveSmtpAddress(String smtpaddress, String displayname) throws MAPIException {
		ADDRESS ret= new ADDRESS();
		try {
			ABUSERDATA dat =  ABGetUserDataBySmtpAddress(smtpaddress);
			ret.eid=dat.eid.lpb;
			ret.displayName=dat.pwszDisplay.value;
			ret.internalAddress=dat.pwszIntAdr.value;
			ret.addrType=dat.pwszAdrType.value;
			ret.smtpAddress=dat.pwszSmtpAdr.value;
			ret.searchKey=dat.searchKey.lpb;
		} catch (MAPIException e) {
			if(e.hr != JUMAPI.MAPI_E_NOT_FOUND) {
				throw e;
			}
			if(displayname==null) {
				displayname=smtpaddress;
			}
			OneOff one = new OneOff(displayname,"SMTP",smtpaddress,0,"utf-8");
			ret.eid=one.getEntryID();
			ret.displayName=displayname;
			ret.addrType=one.getAddressType();
			ret.smtpAddress=smtpaddress;
			ret.searchKey=makeSearchKey(ret.addrType,ret.smtpAddress);
		}
		return ret;
	}
	/**
	 * the same method as ABGetUserList but return list<ADDRESS> instead of internal ABUSERLIST
	 */
	List<ADDRESS> GetUserList() throws MAPIException {
		FILETIME changeTime = ABGetChangeTime();
		if(userlchange==null 
		|| userlchange.dwHighDateTime!=changeTime.dwHighDateTime
		|| userlchange.dwLowDateTime!=changeTime.dwLowDateTime) {
			List<ADDRESS> ret = new LinkedList<ADDRESS>();
		
			ABUSERLIST entry = ABGetUserList();
			// A null list from the server yields an empty result.
			while(entry!=null) {
				ADDRESS adr = new ADDRESS();
				adr.eid=entry.pData.eid.lpb;
				adr.displayName=entry.pData.pwszDisplay.value;
				adr.internalAddress=entry.pData.pwszIntAdr.value;
				adr.addrType=entry.pData.pwszAdrType.value;
				adr.smtpAddress=entry.pData.pwszSmtpAdr.value;
				adr.searchKey=entry.pData.searchKey.lpb;
				ret.add(adr);
				entry=entry.pNext;
			}
			// Cache and time are stored only after the whole list is built, so a failed fetch
			// keeps the old cache and the next call retries.
			userlchange=changeTime;
			userllist=ret;
		}
		return userllist;
	}
	/**
	 *  The method for creating managed representation of RPC returned OBJ value. Some object are 
	 *  for management is needed their parent or string handler. This is the jumapi way for creating
	 *  managed MAPI objects
	 */
	public IBase CreateObject(IBase parent,HOBJECT obj,int ulObjType,GUID iid,int ulPropTag) throws MAPIException {
		switch(ulObjType) {
		case JUMAPI.MAPI_FOLDER:
			// Exact class match; any other parent, subclasses included, must be a folder whose
			// store is reused.
			if(parent.getClass()==IMsgStore.class) {
				return new IMAPIFolder(obj,(IMsgStore)parent);
			}
			return new IMAPIFolder(obj,((IMAPIFolder)parent).GetStore());
		case JUMAPI.MAPI_MESSAGE:
			return new IMessage(obj,parent);
		case JUMAPI.MAPI_ATTACH:
			return new IAttach(obj,(IMessage)parent);
		case JUMAPI.MAPI_SIMPLESTREAM:
			return new IStream(obj,parent,ulPropTag);
		case JUMAPI.MAPI_TABLE:
			return new IMAPITable(obj,(IMAPIFolder)parent);
		case JUMAPI.MAPI_MODIFYTABLE:
			return new IModifyTable(obj,(IMAPIFolder)parent);
		case JUMAPI.MAPI_TABLEREADER:
			return new IMAPITableReader(obj,parent);
		case JUMAPI.MAPI_MSGSYNC:
			return new IMessageSynchronizer(obj,(IMAPIFolder)parent);
		case JUMAPI.MAPI_FLDSYNC:
			return new IFolderSynchronizer(obj,(IMsgStore)parent);
		case JUMAPI.MAPI_FLDIMP:
			return new IFolderImporter2(obj,(IFolderSynchronizer)parent);
		case JUMAPI.MAPI_MSGIMP:
			return new IMessageImporter2(obj,(IMessageSynchronizer)parent);
		default:
			System.out.print("unknow type ");
			System.out.print(ulObjType);
			System.out.println();
			throw new MAPIException(JUMAPI.MAPI_E_BAD_VALUE);
		}
	}
	/**
	 *  The method for creating managed representation of RPC returned OBJ value. Some object are 
	 *  for management is needed their parent or string handler. This is the jumapi way for creating
	 *  managed MAPI objects
	 */
	public  IBase CreateObject(IBase parent,HOBJECT obj,int ulObjType,GUID iid) throws MAPIException{
		// PR_NULL as property tag for objects that need none.
		return CreateObject(parent, obj, ulObjType, iid, JUMAPI.PR_NULL);
	}
	/**
	 * this client cert chain veryfy method of server side in RPC as jumapi way. It is needed to run it 
	 * beafore any other calls, to get enshure-d connection.
	 */
	public void RegClientCert(String password) throws MAPIException {
		Session_RegClientCert_arg arg = new Session_RegClientCert_arg();
		Session_RegClientCert_res res;
		arg.pszPassword=new LPSTR(password);
		arg.usage=0;
		try {
			res = client.Session_RegClientCert_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		
	}
	
	/**
	 * Sets the sync client ID
	 */
	public void RegisterSyncClientID(byte[] id) throws MAPIException {
		Session_RegisterSyncClientID_arg arg = new Session_RegisterSyncClientID_arg();
		Session_RegisterSyncClientID_res res;
		arg.obj=obj;
		arg.id=new SBinary(id);
		try {
			res = client.Session_RegisterSyncClientID_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
	}
}
