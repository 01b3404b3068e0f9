package de.cyvavel.jumapi;

public class IAttach extends IMAPIProp {

    /* package private */
    IAttach(HOBJECT obj, IMessage msg) {
        // Uses the parent message's session, so the attachment talks through the same RPC client.
        super(obj, msg.session);
    }
}
// End of IAttach.java
