/*
 * Ranks two major.minor.release versions, most significant field first: 0 when equal, 1 when A is
 * lower than B, -1 when A is higher.
 */
package LorlaTro.tools;

public class VersionHelper
{
	public static int compareVersions( int majorA, int minorA, int releaseA, int majorB, int minorB, int releaseB )
	{
		if ( majorA == majorB && minorA == minorB && releaseA == releaseB )
		{
			return 0;
		}

		if ( majorA <= majorB )
		{
			if ( majorA == majorB && minorA > minorB )
			{
				return -1;
			}

			if ( majorA == majorB && minorA == minorB && releaseA > releaseB )
			{
				return -1;
			}

			return 1;
		}

		return -1;
	}
}
