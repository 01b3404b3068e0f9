/*
 * Gathers the integer codes of the remote operations, one constant per operation, plus
 * ASERV_PROGRAM and ASERV_VERSION. Every operation name ends in _1, which matches the version
 * value. Codes are grouped by hundreds per area, e.g. MAPIProp 300–308, MsgStore 400–414 and
 * MAPITable 1000–1022. The constants are declared in no value order, so look them up by name. No
 * two operation codes share a value; only the two ASERV constants coincide.
 */
package de.cyvavel.jumapi;

/**
 * Declares no methods, so any class can implement it or refer to the fields through the interface
 * name.
 */
public interface MAPIRPC {
    /**
     * MAPITable codes fill 1000–1022 with no gaps, from GetLastError at 1000 to Unadvise here at
     * 1022; Advise sits just below at 1021.
     */
    public static final int MAPITable_Unadvise_1 = 1022;
    /**
     * MsgStore codes run 400–414 with no gaps; the three receive-folder calls take 402, 403 and
     * 404.
     */
    public static final int MsgStore_GetReceiveFolderTable_1 = 404;
    public static final int MsgStore_GetReceiveFolder_1 = 403;
    /**
     * MsgSync codes span 2100–2107: Configure at 2100, export steps 2101–2104, import 2105–2106
     * and OpenMessage at 2107.
     */
    public static final int MsgSync_ConfirmLastExport_1 = 2103;
    /**
     * Session codes start at 106 (GetVersion) and run without gaps to 120; nothing here uses
     * 100–105.
     */
    public static final int Session_GetLoginName_1 = 111;
    public static final int MAPITable_SetCollapseState_1 = 1020;
    /**
     * MAPIContainer holds only 500–504: two table calls, OpenEntry, and the set and get
     * search-criteria pair.
     */
    public static final int MAPIContainer_GetHierarchyTable_1 = 501;
    /**
     * FldSync repeats the MsgSync layout one hundred higher, 2200–2207, with ExportNextFolder and
     * OpenFolder in the slots of the message calls.
     */
    public static final int FldSync_BeginImport_1 = 2205;
    /**
     * Admin user codes sit at 1200–1210 and end with the GetGroupsFirst and GetGroupsNext pair at
     * 1209 and 1210.
     */
    public static final int Admin_UserGetGroupsNext_1 = 1210;
    public static final int Admin_UserCreate_1 = 1200;
    /**
     * Base_Close is the only code in the 200 block.
     */
    public static final int Base_Close_1 = 200;
    /**
     * SimpleStream uses 900–905: plain Read and Write at 900 and 901, then Begin/End pairs for
     * writing (902, 903) and reading (904, 905).
     */
    public static final int SimpleStream_Read_1 = 900;
    public static final int MAPIFolder_GetMessageStatus_1 = 607;
    public static final int MAPITable_QueryColumns_1 = 1003;
    /**
     * Admin folder codes take 1400–1405, with GetFirst and GetNext at 1400 and 1401.
     */
    public static final int Admin_FolderGetRights_1 = 1404;
    public static final int MsgSync_BeginImport_1 = 2105;
    public static final int Admin_UserAddGroup_1 = 1207;
    public static final int Admin_UserSetPassword_1 = 1206;
    /**
     * Admin_LicensePut alone fills the 1800 block, the highest Admin code.
     */
    public static final int Admin_LicensePut_1 = 1800;
    public static final int ModifyTable_GetLastError_1 = 2000;
    public static final int Session_ABGetChangeTime_1 = 117;
    public static final int MAPIFolder_CreateFolder_1 = 603;
    /**
     * MsgImp codes 2300–2305 cover created, changed, read-state change, deleted, and both move
     * directions.
     */
    public static final int MsgImp_MessageMovedFrom_1 = 2304;
    public static final int MsgStore_NotifyNewMail_1 = 410;
    /**
     * Admin config codes take 1700–1704.
     */
    public static final int Admin_ConfigPut_1 = 1700;
    public static final int FldSync_EndExport_1 = 2204;
    public static final int MAPITable_SortTable_1 = 1012;
    /**
     * ASERV_PROGRAM and ASERV_VERSION are both 1; they are not operation codes and carry no _1
     * suffix.
     */
    public static final int ASERV_PROGRAM    = 1;
    public static final int MsgStore_OpenEntry_1 = 401;
    /**
     * Admin trace codes are 1600–1602; no Admin code uses the 1500 block.
     */
    public static final int Admin_TraceWrite_1 = 1600;
    public static final int MAPITable_SeekRowApprox_1 = 1006;
    public static final int MsgStore_SetWrappedEID_1 = 412;
    public static final int MAPIContainer_SetSearchCriteria_1 = 503;
    public static final int MAPITable_SetColumns_1 = 1002;
    public static final int Message_AddRecipient_1 = 805;
    /**
     * FldImp has only 2400–2402, the highest codes in this interface.
     */
    public static final int FldImp_FolderDeleted_1 = 2401;
    public static final int MAPIFolder_SetReadFlags_1 = 606;
    public static final int Session_AdmLogon_1 = 108;
    public static final int MAPIContainer_OpenEntry_1 = 502;
    /**
     * MAPIProp codes fill 300–308; OpenProperty and SetProps share their names with the
     * OpenProperty_res and SetProps_arg/_res classes of this package.
     */
    public static final int MAPIProp_OpenProperty_1 = 304;
    public static final int Message_DeleteAttach_1 = 803;
    public static final int MAPIProp_GetProps_1 = 302;
    public static final int Admin_ConfigGet_1 = 1701;
    public static final int Admin_FolderGetAcl_1 = 1402;
    public static final int SimpleStream_EndWrite_1 = 903;
    /**
     * Admin group codes run 1300–1307 and end with the GetMembersFirst and GetMembersNext pair.
     */
    public static final int Admin_GroupDelete_1 = 1301;
    public static final int MAPITable_SeekRow_1 = 1005;
    public static final int FldSync_EndImport_1 = 2206;
    public static final int Session_GetVersion_1 = 106;
    public static final int SimpleStream_BeginWrite_1 = 902;
    public static final int MsgStore_FinishedMsg_1 = 409;
    public static final int Admin_TraceSetLevel_1 = 1601;
    public static final int MAPIFolder_CopyMessages_1 = 601;
    public static final int Admin_ConfigGetCategories_1 = 1703;
    public static final int MAPITable_QueryPosition_1 = 1007;
    public static final int Session_RegisterSyncClientID_1 = 120;
    public static final int MsgSync_ExportNextMessage_1 = 2102;
    public static final int Session_ABGetUserDataBySmtpAddress_1 = 115;
    public static final int Admin_GroupGetMembersFirst_1 = 1306;
    public static final int Session_SetPassword_1 = 113;
    public static final int MsgSync_Configure_1 = 2100;
    /**
     * Message codes run 800–809: attachment calls 800–803, recipient calls 804–807, then
     * SubmitMessage and SetReadFlag.
     */
    public static final int Message_GetAttachmentTable_1 = 800;
    public static final int Session_GetConfig_1 = 109;
    public static final int Admin_FolderGetNext_1 = 1401;
    public static final int MsgImp_MessageDeleted_1 = 2303;
    public static final int SimpleStream_EndRead_1 = 905;
    /**
     * AssignIMAP4UID stands apart at 690, while the other MAPIFolder codes run 600–610.
     */
    public static final int MAPIFolder_AssignIMAP4UID_1 = 690;
    public static final int MAPITable_GetCollapseState_1 = 1019;
    public static final int Message_CreateAttach_1 = 802;
    public static final int MAPITable_Restrict_1 = 1009;
    public static final int MsgStore_GetOrigEID_1 = 411;
    public static final int Session_RegClientCert_1 = 119;
    public static final int MAPITable_Abort_1 = 1015;
    public static final int MAPITable_QueryRows_1 = 1014;
    public static final int Admin_ConfigGetCategoryVars_1 = 1704;
    public static final int FldImp_FolderCreated_1 = 2400;
    public static final int Session_OpenStore_1 = 112;
    public static final int Admin_GroupCreate_1 = 1300;
    public static final int MAPIProp_GetNamesFromIDs_1 = 307;
    public static final int MAPIFolder_CreateMessage_1 = 600;
    public static final int Admin_UserPut_1 = 1203;
    public static final int SimpleStream_Write_1 = 901;
    public static final int FldImp_FolderChanged_1 = 2402;
    public static final int Admin_FolderGet_1 = 1405;
    public static final int Admin_ConfigDel_1 = 1702;
    public static final int MsgStore_AbortSubmit_1 = 406;
    public static final int Admin_UserGetNext_1 = 1205;
    public static final int TblData_SetTags_1 = 700;
    public static final int MAPITable_ExpandRow_1 = 1016;
    public static final int MsgStore_Advise_1 = 413;
    public static final int MAPIContainer_GetSearchCriteria_1 = 504;
    public static final int Admin_UserGet_1 = 1202;
    public static final int Admin_UserRemGroup_1 = 1208;
    public static final int MsgSync_EndExport_1 = 2104;
    public static final int MAPITable_Advise_1 = 1021;
    public static final int Admin_FolderPutAcl_1 = 1403;
    /**
     * CollapseRow 1017 and ExpandRow 1016 share their names with the MAPITable_CollapseRow and
     * MAPITable_ExpandRow request and reply classes.
     */
    public static final int MAPITable_CollapseRow_1 = 1017;
    public static final int MAPITable_CreateBookmark_1 = 1010;
    public static final int MsgImp_MessageCreated_1 = 2300;
    public static final int MAPIProp_DeleteProps_1 = 306;
    public static final int Session_InitSession_1 = 107;
    public static final int MsgImp_MessageMovedTo_1 = 2305;
    public static final int MAPIProp_GetPropList_1 = 303;
    public static final int SimpleStream_BeginRead_1 = 904;
    public static final int MsgStore_Unadvise_1 = 414;
    public static final int Admin_UserDelete_1 = 1201;
    public static final int MsgImp_MessageChanged_1 = 2301;
    public static final int FldSync_ConfirmLastExport_1 = 2203;
    public static final int Message_ModifyRecipient_1 = 806;
    public static final int Session_ABGetUserData_1 = 114;
    public static final int FldSync_BeginExport_1 = 2201;
    public static final int MsgStore_SetReceiveFolder_1 = 402;
    public static final int Admin_GroupPut_1 = 1303;
    public static final int Admin_UserGetGroupsFirst_1 = 1209;
    public static final int Admin_UserGetFirst_1 = 1204;
    public static final int MAPIFolder_EmptyFolder_1 = 610;
    public static final int MAPIFolder_SaveContentsSort_1 = 609;
    public static final int MAPITable_QuerySortOrder_1 = 1013;
    public static final int MAPIContainer_GetContentsTable_1 = 500;
    public static final int FldSync_Configure_1 = 2200;
    public static final int Session_Logon2_1 = 110;
    public static final int MAPITable_GetLastError_1 = 1000;
    public static final int MsgSync_BeginExport_1 = 2101;
    public static final int Admin_FolderGetFirst_1 = 1400;
    public static final int TblData_GetRows_1 = 702;
    public static final int MsgStore_StoreLogoff_1 = 405;
    public static final int MAPIProp_GetLastError_1 = 300;
    public static final int MAPITable_GetStatus_1 = 1001;
    public static final int MAPIFolder_SetMessageStatus_1 = 608;
    public static final int Admin_GroupGet_1 = 1302;
    public static final int MAPITable_FreeBookmark_1 = 1011;
    public static final int MsgStore_GetOutgoingQueue_1 = 407;
    public static final int Admin_GroupGetFirst_1 = 1304;
    /**
     * Admin_AdmSetPassword is the only code in the 1100 block.
     */
    public static final int Admin_AdmSetPassword_1 = 1100;
    public static final int MAPIProp_SetProps_1 = 305;
    public static final int MsgImp_ReadStateChanged_1 = 2302;
    public static final int Admin_GroupGetNext_1 = 1305;
    public static final int Message_DeleteRecipient_1 = 807;
    public static final int MsgSync_OpenMessage_1 = 2107;
    public static final int MAPIProp_SaveChanges_1 = 301;
    public static final int MsgStore_SetLockState_1 = 408;
    public static final int MAPITable_WaitForCompletion_1 = 1018;
    public static final int Session_ABGetUserDataByInternalAddress_1 = 116;
    public static final int Admin_TraceSetFlags_1 = 1602;
    public static final int TblData_GetTags_1 = 701;
    public static final int MsgStore_CompareEntryIDs_1 = 400;
    public static final int FldSync_ExportNextFolder_1 = 2202;
    public static final int ModifyTable_GetTable_1 = 2001;
    public static final int Message_SetReadFlag_1 = 809;
    public static final int MAPITable_FindRow_1 = 1008;
    public static final int Message_GetRecipientTable_1 = 804;
    public static final int MAPIFolder_CopyFolder_1 = 604;
    public static final int MAPIProp_GetIDsFromNames_1 = 308;
    public static final int MsgSync_EndImport_1 = 2106;
    public static final int Admin_GroupGetMembersNext_1 = 1307;
    public static final int ASERV_VERSION    = 1;
    public static final int MAPITable_GetRowCount_1 = 1004;
    public static final int FldSync_OpenFolder_1 = 2207;
    public static final int Message_OpenAttach_1 = 801;
    public static final int Session_ABGetUserList_1 = 118;
    public static final int MAPIFolder_DeleteFolder_1 = 605;
    public static final int ModifyTable_ModifyRow_1 = 2002;
    public static final int MAPIFolder_DeleteMessages_1 = 602;
    public static final int Message_SubmitMessage_1 = 808;
}
// End of MAPIRPC.java
