package LorlaTro.tools.collision;

/**
* The class which implements the basics of the Separating Axis Theorem (a.k.a SAT).
* Classes implementing the Projectable interface can be tested against each other to prove or disprove collision for arbitrarily transformed shapes.
*/
public class SATChecker 
{
	/**
	 * Shared static scratch segments avoid allocation but make collidesOn() unsafe to call from
	 * several threads at once.
	 */
	private static final Segment projection1 = new Segment(0, 0);
	private static final Segment projection2 = new Segment(0, 0);
	
	/**
	 * Returns true if the two objects, objectA and objectB are colliding, testing against the supplied axes.
	 * objectA and objectB are both projected to every normal in the supplied axes.
	 * If projected shapes don't intersect for any normal, return value is false, and the two objects are not colliding.
	 * Otherwise, return value is true.
	 * @param objectA
	 * @param objectB
	 * @param axes
	 * @return True if and only if objectA and objectB project to every one of the axes' given
	 * normal vectors to segments which intersect with their counterparts in the suppied axes.
	 */
	public static final boolean collidesOn(Projectable objectA, Projectable objectB, Point[] axes)
	{
		boolean collides = true;
		
		// Stops at the first separating axis; an empty axes array reports a collision.
		for(int i = 0; i < axes.length; ++i)
		{
			Point normal = axes[i];
			objectA.projectTo(normal, projection1);
			objectB.projectTo(normal, projection2);
			
			if (!projection1.intersectsWith(projection2))
			{
				collides = false;
				break;
			}
		}
		
		return collides;
	}
	
}
