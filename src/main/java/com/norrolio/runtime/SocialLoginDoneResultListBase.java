/*
 * Declares what a list of social-login-done results offers: appending, unlinking, size, and
 * forward or reverse link iterators, each handed back through doneIterating once the caller is
 * finished.
 */
package com.norrolio.runtime;

import LorlaTro.events.SocialLoginDoneEventHandler.SocialLoginDoneResult;

public interface SocialLoginDoneResultListBase extends GenericIterable<SocialLoginDoneResult> {

	public void doneIterating(SocialLoginDoneResultLinkIterator it);

	public int getSize();

	public SocialLoginDoneResultLinkIterator linkIterator();

	public SocialLoginDoneResultLink pushBack(SocialLoginDoneResult object);

	public SocialLoginDoneResultLinkIterator reverseLinkIterator();

	public void unlink(SocialLoginDoneResultLink link);

}
