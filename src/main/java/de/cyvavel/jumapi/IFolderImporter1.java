/*
 * Callback set for folder import events: creation, deletion, name or parent changes and property
 * updates, each named by the folder's key.
 */
package de.cyvavel.jumapi;

public interface IFolderImporter1 {

	void FolderCreated(byte[] folderKey, IMAPIFolder newfolder,
			byte[] parentKey, String display_name, int folder_type);

	void FolderDeleted(byte[] folderKey, byte[] parentkey);

	void FolderChanged(byte[] folderKey, String new_display_name,
			byte[] oldParentKey, byte[] newParentKey);

	void FolderPropSet(byte[] folderKey, IMAPIFolder folder);

}
