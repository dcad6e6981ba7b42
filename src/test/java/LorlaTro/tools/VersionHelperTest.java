/*
 * Checks compareVersions on two major, minor, patch triples: it gives 1 when the second is newer,
 * -1 when the first is, and 0 when they are equal, and major outranks minor, which outranks patch.
 */
package LorlaTro.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionHelperTest
{
	@Test
	public void olderNewerAndEqualVersionsAreTold()
	{
		assertEquals( 0, VersionHelper.compareVersions( 1, 2, 3, 1, 2, 3 ) );
		assertEquals( 1, VersionHelper.compareVersions( 1, 2, 3, 1, 2, 4 ) );
		assertEquals( -1, VersionHelper.compareVersions( 1, 3, 0, 1, 2, 9 ) );
		assertEquals( -1, VersionHelper.compareVersions( 2, 0, 0, 1, 9, 9 ) );
	}
}
